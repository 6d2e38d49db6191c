/*
 * Loads an image by URL, writes it as a JPEG into the app's save directory, adds it to the gallery
 * and shows a success toast; the class wraps this as a coroutine block to launch.
 */
package app.result

import android.content.Context
import app.image.BitmapUtils
import app.image.ImageLoader
import app.image.UiUtils
import app.image.ViewUtils
import app.media.MediaUtils
import kotlinx.coroutines.CoroutineScope
import com.xagz.camera.baibian.R

suspend fun saveImage(url: String, context: Context, viewModel: MakeResultViewModel) {
    // A failed load or write returns silently, so savedCount only rises for files that were
    // written.
    val bitmap = ImageLoader.loadBitmap(url) ?: return
    val file = BitmapUtils.saveJpeg(bitmap, ViewUtils.saveDirPath(context)) ?: return
    viewModel.savedCount.incrementAndGet()
    MediaUtils.saveImageToGallery(context, file)
    UiUtils.showToast(R.string.common_save_success)
}

/** saveImage as a coroutine block for launch. */
class SaveImageCoroutine(private val context: Context, private val viewModel: MakeResultViewModel, private val url: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = saveImage(url, context, viewModel)
}
