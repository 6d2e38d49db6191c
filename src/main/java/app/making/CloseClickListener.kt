/*
 * Handles a close-button tap by ending whichever screen or dialog was passed in, with the numeric
 * kind choosing the cast.
 */
package app.making

import android.view.View
import app.pay.TipDialog
import com.valnonix.ai.camera.ui.make.MakingActivity
import com.valnonix.ai.camera.ui.preview.MakePreviewActivity

// 关闭按钮点击：kind=0 结束 MakingActivity，kind=1 结束 MakePreviewActivity，其余关闭 TipDialog
class CloseClickListener(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The kind must match the target's real type: for example, kind 0 with a TipDialog target
        // makes the `as` cast throw ClassCastException at click time.
        when (kind) {
            0 -> (target as MakingActivity).finish()
            1 -> (target as MakePreviewActivity).finish()
            else -> (target as TipDialog).dismiss()
        }
    }
}
