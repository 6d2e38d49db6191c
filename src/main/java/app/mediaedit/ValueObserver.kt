package app.mediaedit

import androidx.lifecycle.Observer

class ValueObserver(
    private val kind: Int,
    private val callback: (Any?) -> Unit,
) : Observer<Any?> {
    /**
     * Null values are forwarded to the callback unchanged.
     */
    override fun onChanged(value: Any?) {
        // Both kinds forward the value to the callback
        when (kind) {
            0 -> callback.invoke(value)
            else -> callback.invoke(value)
        }
    }
}
