/*
 * Routes clicks by the kind code. A kind of 0 dismisses a LoginDialogFragment and then runs its
 * onCancel callback; any other value calls onBackPressed on a SubInfoActivity.
 */
package app.member

import android.view.View
import com.tools.pay.ui.SubInfoActivity

/**
 * 统一 OnClickListener 入口，按 kind 分发到对应目标的点击处理。
 */
class OnClickDispatcher(
    private val kind: Int,             // 0=对话框取消, 其他=返回
    private val target: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // target must match the type that kind expects, or the cast throws ClassCastException.
            0 -> kindMask(target as LoginDialogFragment)
            else -> kindClose(target as SubInfoActivity)
        }
    }

    companion object {
        /** 关闭对话框并回调取消。 */
        @JvmStatic
        fun kindMask(dialog: LoginDialogFragment) {
            dialog.dismissSafely()
            dialog.onCancel?.invoke()
        }

        /**
         * SubInfoActivity 关闭按钮点击：返回上一页。
         */
        @JvmStatic
        fun kindClose(activity: SubInfoActivity) {
            activity.onBackPressed()
        }
    }
}
