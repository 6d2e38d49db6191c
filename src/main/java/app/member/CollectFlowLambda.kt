/*
 * Suspends in its coroutine scope, collecting every user-detail flow emission from a new
 * repository instance until the flow ends.
 */
package app.member

import app.repository.UserCenterRepository
import kotlinx.coroutines.CoroutineScope

private val CollectFlowLambda: suspend CoroutineScope.() -> Unit = {
    UserCenterRepository().userDetailFlow().collect {
        val user = it
    }
}
