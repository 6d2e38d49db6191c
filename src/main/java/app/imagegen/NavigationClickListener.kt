/*
 * Opens MainActivity from the paint finish screen when action is 0; other actions do nothing.
 */
package app.imagegen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.valnonix.ai.camera.ui.home.MainActivity
import com.valnonix.ai.camera.ui.paint.finish.PaintFinishActivity

/**
 * Click listener: [action] 0 opens the home screen.
 */
class NavigationClickListener
constructor(val action: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // The cast throws unless target is a PaintFinishActivity.
                val context: Context = target as PaintFinishActivity
                val intent = Intent(context, MainActivity::class.java)
                // A new task is needed only when starting from a non-Activity context. Clearing
                // the task then leaves MainActivity as its only screen.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                context.startActivity(intent)
            }
        }
    }
}
