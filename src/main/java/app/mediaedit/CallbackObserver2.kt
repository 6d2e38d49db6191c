/*
 * Adapts a lambda to a LiveData Observer and passes each changed value to the callback, whatever
 * the type field holds.
 */
package app.mediaedit

import androidx.lifecycle.Observer

class CallbackObserver2(val type: Int, val callback: (Any?) -> Unit) :
    Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                callback.invoke(value)
            }

            else -> {
                callback.invoke(value)
            }
        }
    }
}
