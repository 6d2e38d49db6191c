/*
 * Passes each observed value unchanged to the callback; kinds 0, 1, 2 and any other value all call
 * it the same way.
 */
package app.member

import androidx.lifecycle.Observer

class LambdaObserver(private val kind: Int, private val callback: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> callback(value)
            1 -> callback(value)
            2 -> callback(value)
            else -> callback(value)
        }
    }
}
