/*
 * Observer that passes every LiveData value unchanged to the callback; both branches on type make
 * the same call.
 */
package app.mediaedit

import androidx.lifecycle.Observer

/**
 * 将LiveData的值转发给回调
 */
class CallbackObserver(val type: Int, val callback: (t: Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (type) {
            0 -> {
                callback(t)
            }
            else -> {
                callback(t)
            }
        }
    }
}
