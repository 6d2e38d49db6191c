package transform

import android.text.TextUtils
import app.image.ImageLoader
import app.image.UiUtils
import app.member.MemberPreferences
import app.photo.ParseContext
import com.valnonix.ai.camera.ui.photo.TransformImageActivity
import com.xagz.camera.baibian.R
import kotlinx.coroutines.CancellationException

/**
 * Runs the selected effect on the current picture: the result path becomes resultPath and its
 * bitmap the compare view's result; each successful result uses up one free trial.
 */
suspend fun doTransform(activity: TransformImageActivity, item: ParseContext) {
    val viewModel = activity.viewModel
    try {
        val result = viewModel.loadProcessedImage(item, activity.params.imagePath)
        // An empty result has had its message from the processor (no face, abnormal photo, network).
        if (!TextUtils.isEmpty(result)) {
            val bitmap = ImageLoader.loadBitmap(result)
            if (bitmap != null) {
                activity.resultPath = result
                viewModel.mutableProcessedBitmap.value = bitmap
                MemberPreferences.freeTrialCount++
            } else {
                UiUtils.showToast(R.string.making_failed)
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        UiUtils.showToast(R.string.making_failed)
    } finally {
        viewModel.mutableLoading.value = false
    }
}
