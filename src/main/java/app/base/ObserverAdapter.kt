/*
 * Adapts a lambda to a LiveData Observer, passing each changed value to the callback whatever kind
 * holds.
 */
package app.base

import androidx.lifecycle.Observer

class ObserverAdapter(
    private val kind: Int,
    private val callback: (Any?) -> Unit,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> Unit
            1 -> Unit
            else -> Unit
        }
        callback(value)
    }
}
