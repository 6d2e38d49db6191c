/*
 * Passes every observed value straight to the callback, unchanged, one call per change.
 */
package app.ui

import androidx.lifecycle.Observer

class FunctionObserver(@JvmField val callback: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val defaultPayType = MemberPayFragment.DEFAULT_PAY_TYPE
        callback(value)
    }
}
