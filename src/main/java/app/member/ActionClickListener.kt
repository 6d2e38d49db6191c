package app.member

import android.view.View
import app.mediaedit.ClickHandler
import app.mediaedit.TextStyleFragment
import app.pay.TipDialog
import com.tools.pay.ui.SubInfoActivity
import com.xagz.camera.baibian.R

/**
 * Shared click listener; [action] selects which handler runs on [target].
 */
class ActionClickListener(
    val action: Int,
    val target: Any,
) : View.OnClickListener {

    /**
     * The action code decides the target's type: 0 login dialog, 1 text style, anything else the
     * subscription info activity. A mismatched target throws ClassCastException.
     */
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                (target as LoginDialogFragment).run {
                    dismissSafely()
                    // The dialog is dismissed before the callback runs. A null onConfirm only
                    // dismisses.
                    onConfirm?.invoke()
                }
            }

            1 -> {
                (target as TextStyleFragment).run {
                    editorSession?.textStyle?.let {
                        // Does nothing when there is no session or style. The button's selected
                        // state follows the new bold value.
                        it.isBold = !it.isBold
                        binding.boldButton.isSelected = it.isBold
                        activityViewModel.postTimestamp()
                    }
                }
            }

            else -> {
                (target as SubInfoActivity).run {
                    TipDialog(this).apply {
                        setHtmlContent(getString(R.string.pay_sdk_cancel_sub_desc))
                        showRightButton(getString(R.string.ok), ClickHandler(1, this@run))
                        show()
                    }
                }
            }
        }
    }
}
