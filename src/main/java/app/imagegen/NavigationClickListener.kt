package app.imagegen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.valnonix.ai.camera.ui.home.MainActivity
import com.valnonix.ai.camera.ui.paint.finish.PaintFinishActivity
import com.luck.picture.lib.PictureExternalPreviewActivity
import com.luck.picture.lib.camera.view.CaptureLayout
import com.xagz.camera.baibian.R

/**
 * Shared click listener: [action] 0 opens the home screen, 1 closes the external preview
 * with its exit animation, any other value forwards the click to the [CaptureLayout] listener.
 */
class NavigationClickListener
constructor(val action: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val context: Context = target as PaintFinishActivity
                val intent = Intent(context, MainActivity::class.java)
                // target is cast to PaintFinishActivity, so context is always an Activity here and
                // the new-task flags are never added.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                context.startActivity(intent)
            }
            1 -> {
                val activity = (target as PictureExternalPreviewActivity.SimpleFragmentAdapter).`this$0`
                activity.finish()
                // Called right after finish so this fade-in and exit pair replaces the default
                // closing animation.
                activity.overridePendingTransition(R.anim.picture_anim_fade_in, R.anim.picture_anim_exit)
            }
            else -> {
                (target as CaptureLayout).clickListener?.onChange()
            }
        }
    }
}
