package app.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

/** Background scopes for frame work: a failing child does not cancel the scope. */
object JobUtils {
    @JvmStatic fun createScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    @JvmStatic fun newScope(): CoroutineScope = createScope()
    @JvmStatic fun isActive(scope: CoroutineScope): Boolean = scope.isActive
    @JvmStatic fun cancel(scope: CoroutineScope) = scope.cancel()
    @JvmStatic fun cancelScope(scope: CoroutineScope) = scope.cancel()
}
