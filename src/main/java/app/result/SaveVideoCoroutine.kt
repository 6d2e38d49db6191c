/*
 * Downloads a video into the app's external share_video directory, copies it into a new media
 * store entry, asks the gallery to rescan that URI and shows a success toast; the class wraps this
 * as a coroutine block to launch.
 */
package app.result

import android.content.Context
import android.content.Intent
import app.image.UiUtils
import app.media.download.CacheFileDownloader
import app.storage.MediaStoreUri
import com.xagz.camera.baibian.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream

suspend fun saveVideo(url: String, context: Context, viewModel: MakeResultViewModel) {
    val videoDir = context.getExternalFilesDir("share_video")!!.path
    // The download runs on the IO dispatcher, which keeps the blocking network and file work off
    // the caller's thread.
    val videoPath = withContext(Dispatchers.IO) {
        val videoFile = CacheFileDownloader(context, videoDir, url)
        videoFile.download()!!
    }
    // The counter rises once the download returns, before the copy; LeaveConfirmCallback reads it
    // to skip its dialog.
    viewModel.savedCount.incrementAndGet()
    val srcFile = File(videoPath)
    val targetUri = MediaStoreUri.createUri(context, "", "video/mp4")
    val targetStream = context.contentResolver.openOutputStream(targetUri)
    targetStream?.use {
        FileInputStream(srcFile).use {
            it.copyTo(targetStream)
        }
    }
    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
    intent.data = targetUri
    // 广播通知相册刷新
    context.sendBroadcast(intent)
    UiUtils.showToast(R.string.common_save_success)
}

/** saveVideo as a coroutine block for launch. */
class SaveVideoCoroutine(private val context: Context, private val viewModel: MakeResultViewModel, private val url: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = saveVideo(url, context, viewModel)
}
