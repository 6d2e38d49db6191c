/*
 * Handles a picked-image result for a SelectPicActivity host and opens the next editing screen for
 * the returned "param:image_path". The host's current transformType chooses the screen. Type 12
 * passes the raw path to PhotoInPaintActivity under "path". Any other type builds
 * PhotoProcessingParams from the type and path and passes them to TransformImageActivity. A result
 * with no intent, no extra or an empty string is ignored.
 */
package app.selectpic.ui

import android.content.Intent
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.photo.PhotoProcessingParams
import com.valnonix.ai.camera.ui.SelectPicActivity
import com.valnonix.ai.camera.ui.inpaint.PhotoInPaintActivity
import com.valnonix.ai.camera.ui.photo.TransformImageActivity

/**
 * kind selects the host type: 0 expects a SelectPicActivity; a mismatched host makes the cast throw.
 * (Its media-editor role, on types that exist nowhere, is not kept.)
 */
class ActivityResultHandler(
    val kind: Int,
    val host: Any,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Only kind 0 does anything; every other kind returns at once.
        when (kind) {
            0 -> {
                val activity = host as SelectPicActivity
                val data = result.data
                val stringExtra = data?.getStringExtra("param:image_path")
                if (!TextUtils.isEmpty(stringExtra)) {
                    val uiState = activity.mUiState
                    // Transform type 12 opens the inpainting screen instead of the transform screen
                    if (uiState.transformType == 12) {
                        // TextUtils.isEmpty is true for null, so the extra cannot be null past
                        // that check.
                        val path = stringExtra!!
                        val targetContext = activity
                        val targetClass = PhotoInPaintActivity::class.java
                        val intent = Intent(targetContext, targetClass)
                        intent.putExtra("path", path)
                        activity.startActivity(intent)
                    } else {
                        val path = stringExtra!!
                        val currentState = activity.mUiState
                        // The type is read from the host again at this point; it is not reused
                        // from the check above.
                        val params = PhotoProcessingParams.ParamsBuilder.build(currentState.transformType, path)
                        val targetContext = activity
                        val targetClass = TransformImageActivity::class.java
                        val intent = Intent(targetContext, targetClass)
                        intent.putExtra("photo_processing_params", params)
                        activity.startActivity(intent)
                    }
                }
            }
        }
    }
}
