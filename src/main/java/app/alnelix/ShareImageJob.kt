/*
 * Loads the bitmap at the owner's current icon path, saves it as a JPEG in the folder from
 * ViewUtils, and opens a share chooser for that file. The path is read when share runs, and share
 * returns with no message if the bitmap can't be loaded or the JPEG isn't written.
 */
package app.alnelix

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

/**
 * Job that shares the current [AlneLixViewModel.uiState] icon image.
 */
class ShareImageJob(
    private val owner: AlneLixViewModel,
    private val context: Context
) {
    /**
     * Shares the current image.
     */
    suspend fun share() {
        val path = owner.uiState.value.icon
        val bitmap = ImageLoader.loadBitmap(path) ?: return

        val folder = ViewUtils.getSaveDirPath(context)
        val jpegFile = BitmapUtils.saveJpeg(bitmap, folder)

        if (jpegFile == null) {
            return
        }

        // From Android N on, file URIs can't be handed to other apps, so a content URI from the
        // package's ".fileProvider" authority is used instead.
        val imgUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(context, context.packageName + ".fileProvider", jpegFile)
        } else {
            Uri.fromFile(jpegFile)
        }

        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, imgUri)
        }
        context.startActivity(Intent.createChooser(shareIntent, UiUtils.getString(R.string.common_share)))
    }
}
