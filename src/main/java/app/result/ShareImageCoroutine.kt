package app.result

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
import kotlinx.coroutines.CoroutineScope

suspend fun shareImage(url: String, context: Context) {
    val bitmap = ImageLoader.loadBitmap(url) ?: return
    // EXTRA_STREAM takes a URI, so the bitmap is first written to a file.
    val shareFile = BitmapUtils.saveJpeg(bitmap, ViewUtils.saveDirPath(context)) ?: return
    val shareUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        FileProvider.getUriForFile(context, context.packageName + ".fileProvider", shareFile)
    } else {
        Uri.fromFile(shareFile)
    }
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "image/*"
    intent.putExtra(Intent.EXTRA_STREAM, shareUri)
    context.startActivity(Intent.createChooser(intent, UiUtils.getString(R.string.common_share)))
}

/** shareImage as a coroutine block for launch. */
class ShareImageCoroutine(private val url: String, private val context: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = shareImage(url, context)
}
