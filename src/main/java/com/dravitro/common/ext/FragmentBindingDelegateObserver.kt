/*
 * Lifecycle observer whose ON_DESTROY callback throws a NullPointerException as soon as the
 * observed owner is destroyed.
 */
package com.dravitro.common.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class FragmentBindingDelegateObserver : LifecycleObserver {

    /**
     * 当生命周期变更为 ON_DESTROY 时调用
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyView() {
        throw NullPointerException()
    }

}
