/*
 * Routes a click by mode: 0 forwards it to the HeadBar's back listener when set, 1 flips
 * MemberPayFragment's check view selection and lets the fragment react, others toggle a password
 * field between hidden and shown text.
 */
package app.ui.widgets

import android.text.method.PasswordTransformationMethod
import android.view.View
import app.ui.MemberPayFragment
import app.ui.password.PasswordFieldHolder
import com.dravitro.common.widget.HeadBar

class ClickDispatcher(val mode: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val bar = target as HeadBar
                bar.backClickListener?.onClick(v)
            }

            1 -> {
                val fragment = target as MemberPayFragment
                fragment.binding.checkView.isSelected = !fragment.binding.checkView.isSelected
                fragment.updateSelection()
            }

            else -> {
                val holder = target as PasswordFieldHolder
                val edit = holder.editText
                // With no edit text the click does nothing.
                if (edit != null) {
                    // Saved because changing the transformation method can move the cursor;
                    // selectionEnd is -1 without a selection, so it is restored only when
                    // non-negative.
                    val selection = edit.selectionEnd
                    edit.transformationMethod = if (edit.transformationMethod is PasswordTransformationMethod) null else PasswordTransformationMethod.getInstance()
                    if (selection >= 0) {
                        edit.setSelection(selection)
                    }
                    holder.updateState()
                }
            }
        }
    }
}
