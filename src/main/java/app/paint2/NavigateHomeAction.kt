/*
 * Starts MainActivity from the generate screen, with that activity as the launch context; the
 * generate screen itself is not finished here.
 */
package app.paint2

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.valnonix.ai.camera.ui.home.MainActivity
import com.valnonix.ai.camera.ui.paint.generate.PaintGenerateActivity

class NavigateHomeAction(private val activity: PaintGenerateActivity) : () -> Unit {
    override fun invoke() {
        val context: Context = activity
        val intent = Intent(context, MainActivity::class.java)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        context.startActivity(intent)
    }
}
