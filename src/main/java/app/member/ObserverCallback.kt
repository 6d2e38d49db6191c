/*
 * Observer that forwards every value unchanged to its callback. Type 0 and any other type both
 * only read a constant first.
 */
package app.member

import androidx.lifecycle.Observer
import app.ui.MemberFragment
import com.dravitro.member.MemberActivity

private class ObserverCallback(
    private val type: Int,
    private val callback: (Any?) -> Unit
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                MemberActivity.DEFAULT_VALUE
                callback(value)
            }
            else ->{
                MemberFragment.STATE_NONE
                callback(value)
            }
        }

    }
}
