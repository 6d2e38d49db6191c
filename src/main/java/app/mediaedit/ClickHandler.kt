/*
 * Routes a click by the integer kind. Kind 0 treats the owner as a TextStyleFragment and flips
 * italics on its current text style. Any other kind treats the owner as a SubInfoActivity and runs
 * the subscription-cancel coroutine in that activity's lifecycle scope.
 */
package app.mediaedit

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.pay.subscribeCancelCoroutine
import com.tools.pay.ui.SubInfoActivity
import kotlinx.coroutines.launch

class ClickHandler(
    private val kind: Int,
    private val owner: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // Toggle italics on the current text style and mirror it on the button
                val fragment = owner as TextStyleFragment
                // With no edit session or no text style, the click returns early and the button
                // state is left as it was.
                val style = fragment.editSession?.textStyle ?: return
                style.setItalic(!style.isItalics)
                fragment.binding.italicToggle.isSelected = style.isItalics
                fragment.activityViewModel.postTimestamp()
            }
            else -> {
                // The owner must match the kind, because a mismatched owner makes this cast throw.
                val activity = owner as SubInfoActivity
                activity.lifecycleScope.launch { subscribeCancelCoroutine(activity) }
            }
        }
    }
}
