package app.photo.process

import android.content.Intent
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.photo.PhotoProcessingParams
import com.valnonix.ai.camera.ui.photo.TransformImageActivity

/**
 * onActivityResult always expects a TransformImageActivity. (Its media-editor role, on types that
 * exist nowhere, is not kept.)
 */
class ActivityCallback(
    private val kind: Int,
    private val target: Any
) : ActivityResultCallback<ActivityResult> {

    /* Opens a new TransformImageActivity for the image path returned by the picker */
    override fun onActivityResult(result: ActivityResult) {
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
}
