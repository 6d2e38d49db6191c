/*
 * Shares the current image by loading the bitmap from the icon URL in the UI state, saving it as a
 * JPEG in the cache directory and opening a system chooser with a send intent. If either the load
 * or the save returns null, it returns without sharing.
 */
package app.imagegen

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import app.image.BitmapUtils
import app.image.ImageLoader
import app.image.UiUtils
import app.image.ViewUtils
import com.xagz.camera.baibian.R

class ShareBitmapAction(
    private val viewModel: PaintFinishViewModel,
    private val context: Context
) {
    suspend operator fun invoke() {
        val imgUrl = viewModel.uiState.value.icon
        val bitmap = ImageLoader.loadBitmap(imgUrl) ?: return
        val cacheDir = ViewUtils.getCacheDirPath(context)
        val file = BitmapUtils.saveJpeg(bitmap, cacheDir) ?: return
        // From Android N on, plain file URIs cannot be handed to other apps, so a FileProvider
        // content URI under the package's fileProvider authority is used there.
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(context, "${context.packageName}.fileProvider", file)
        } else {
            Uri.fromFile(file)
        }
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, uri)
        }
        context.startActivity(Intent.createChooser(intent, UiUtils.getString(R.string.common_share)))
    }
}
