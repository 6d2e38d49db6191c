/*
 * Forwards each observed value unchanged to the callback, and both branches on kind call it the
 * same way.
 */
package app.mine

import androidx.lifecycle.Observer

class CallbackObserver<T>(
    private val kind: Int,
    private val callback: (T) -> Unit
) : Observer<T> {
    override fun onChanged(value: T) {
        when (kind) {
            0 -> {
                callback(value)
            }
            else -> {
                callback(value)
            }
        }
    }
}
