package app.scope

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

/** The coroutine scope tied to an activity's or fragment's lifecycle. */
object ActivityScopes {
    @JvmStatic
    fun getActivityScope(owner: LifecycleOwner) = owner.lifecycleScope
}
