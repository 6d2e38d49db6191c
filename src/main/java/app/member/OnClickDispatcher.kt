package app.member

import android.view.View
import app.mediaedit.TextStyleFragment
import app.sticker.TextStyle
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity
import com.tools.pay.ui.SubInfoActivity

/**
 * 统一 OnClickListener 入口，按 kind 分发到对应目标的点击处理。
 */
class OnClickDispatcher(
    private val kind: Int,             // 0=对话框取消, 1=文字样式恢复, 其他=返回
    private val target: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // The target is cast according to kind, so a target of another type throws
            // ClassCastException.
            0 -> kindMask(target as LoginDialogFragment)
            1 -> kindMask(target as TextStyleFragment)
            else -> kindClose(target as SubInfoActivity)
        }
    }

    companion object {
        /** 关闭对话框并回调取消。 */
        @JvmStatic
        fun kindMask(dialog: LoginDialogFragment) {
            // The dialog is dismissed before onCancel runs.
            dialog.dismissSafely()
            dialog.onCancel?.invoke()
        }

        /**
         * TextStyleFragment 遮罩点击分发。
         * type 0: text color alpha; 1: text stroke color; 2: shadow color; 3: bg color。
         */
        @JvmStatic
        fun kindMask(fragment: TextStyleFragment) {
            // Nothing changes if the fragment is detached, the activity is not a
            // MediaEditActivity, there is no session style, or no saved style exists for this
            // session.
            val context = fragment.activity ?: return
            val configs = if (context is MediaEditActivity) context.stickerConfigs else null
            val style = fragment.editorSession?.textStyle ?: return
            if (configs == null) return
            // Saved styles are keyed by the session's hashCode.
            val source: TextStyle = configs[fragment.editorSession?.hashCode()]
                ?: return
            // A fromType outside 0..3 copies nothing, but the state is still refreshed and posted.
            when (fragment.fromType) {
                0 -> {
                    style.textColorAlpha = source.textColorAlpha
                    style.textColor = source.textColor
                }
                1 -> {
                    style.textStrokeColorAlpha = source.textStrokeColorAlpha
                    style.strokeColor = source.strokeColor
                    style.hasStroke = source.hasStroke
                }
                2 -> {
                    style.textShadowColorAlpha = source.textShadowColorAlpha
                    style.shadowColor = source.shadowColor
                    style.hasShadow = source.hasShadow
                }
                3 -> {
                    style.textBgColorAlpha = source.textBgColorAlpha
                    style.bgColor = source.bgColor
                    style.hasBg = source.hasBg
                }
            }
            // The refresh runs after copying, so it reflects the copied values.
            fragment.refreshState()
            fragment.activityViewModel.postTimestamp()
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
