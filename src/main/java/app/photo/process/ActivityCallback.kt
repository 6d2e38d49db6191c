package app.photo.process

import android.content.Intent
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.action.ActionCatalog
import app.action.SettingsHost
import app.action.TransformSession
import app.editor.EditorFragment
import app.event.ActionDispatcher
import app.photo.PhotoProcessingParams
import com.valnonix.ai.camera.ui.photo.TransformImageActivity

/**
 * kind picks how invoke treats target and value; onActivityResult always expects a
 * TransformImageActivity.
 */
class ActivityCallback(
    private val kind: Int,
    private val target: Any
) : ActivityResultCallback<Any?>, ActionDispatcher.Listener {

    /* Opens a new TransformImageActivity for the image path returned by the picker */
    override fun onActivityResult(result: Any?) {
        // Both casts throw ClassCastException if the target or result has another type.
        val activity = target as TransformImageActivity
        val activityResult = result as ActivityResult
        val imagePath = activityResult.data?.getStringExtra("param:image_path")
        // A missing or empty path starts nothing.
        if (!TextUtils.isEmpty(imagePath)) {
            // The new screen keeps the current process type; only the image changes.
            val params = PhotoProcessingParams.create(activity.params.processType, imagePath!!)
            activity.startActivity(
                Intent(activity, TransformImageActivity::class.java).apply {
                    putExtra("photo_processing_params", params)
                }
            )
        }
    }

    /* kind == 1 expects a SettingsHost target; any other kind leaves the target unused */
    override fun invoke(value: Any?) {
        when (kind) {
            1 -> {
                val settingsHost = target as SettingsHost
                val binder = value as ActionCatalog.ActionBinder
                val session: TransformSession = settingsHost.session
                binder.handle()
            }
            else -> (value as EditorFragment).refresh()
        }
    }
}
