/*
 * Observer that passes every LiveData value straight to the callback; every kind value takes the
 * same path.
 */
package app.member

import androidx.lifecycle.Observer

class CallbackObserver(private val kind: Int, private val callback: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> callback(value)
            1 -> callback(value)
            else -> callback(value)
        }
    }
}
