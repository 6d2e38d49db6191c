/*
 * Runs one video export on behalf of a VideoOutDialogFragment, taking its inputs from
 * VideoOutDialogFragment.sLogger and returning at once if that is null. Mp4Helper processes the
 * sources into a new timestamped file under the app's "video_result" directory, pushing progress
 * into the fragment's text and progress bar. VideoExporter then writes the result. On success it
 * empties the exporter cache, bumps MemberPreferences.freeTrialCount, opens MakeResultActivity
 * with the file path and dismisses the dialog. On any Exception it shows a failure toast if a
 * context remains, then dismisses.
 */
package app.avatar.result

import android.content.Intent
import android.os.SystemClock
import app.image.isLogEnabled
import app.image.showToast
import app.log.Logger
import app.media.source.Mp4Helper
import app.member.MemberPreferences
import app.mediaedit.MediaItem
import app.util2.AppUtilsKt.Companion.getAppContext
import app.video2.VideoExporter
import com.valnonix.ai.camera.ui.result.MakeResultActivity
import com.xagz.camera.baibian.R
import java.io.File
import kotlin.io.walkBottomUp
import kotlin.math.roundToInt

class VideoExportTask(
    private val ownerFragment: VideoOutDialogFragment)
{

    suspend fun execute(){
       val param=VideoOutDialogFragment.sLogger?:return
       val fragment=ownerFragment
        val limitedMillis=param.id

        // uptimeMillis makes the name, e.g. ".../video_result/123456.mp4", so repeated exports
        // write distinct files.
        val filePath=StringBuilder().append(getAppContext().getExternalFilesDir("video_result")?.path!!)
            .append("/").append(SystemClock.uptimeMillis()).append(".mp4").toString()
        val stopFile = File(filePath)

        try {
            val processed = Mp4Helper.processVideoSources(getAppContext(), param, stopFile) { progress ->
                val progressVal = (progress.toFloat() * 100).roundToInt()
                val processMsg = fragment.requireContext().getString(R.string.video_out_making, progressVal)

                fragment.binding.tvVideoOutMaking.text = processMsg
                fragment.binding.progressBar.progress = progressVal
            }
            getAppContext()
            VideoExporter.exportVideo(param, processed, stopFile)

            // This item is only used in the success log message below.
            val freshMediaItem=MediaItem(stopFile.path,System.currentTimeMillis(),5,param.level,false,limitedMillis)


            // Bottom-up order deletes each directory's children before the directory, so the
            // directories are empty by the time delete runs on them.
            VideoExporter.cacheDir.walkBottomUp().forEach { it.delete() }
            //累计成功视频使用次数
            val times=MemberPreferences.freeTrialCount+1
            MemberPreferences.freeTrialCount = times

            // If the fragment has no activity, navigation is skipped but the dialog is still
            // dismissed below.
            fragment.activity?.let {
                val path = stopFile.path
                val intent = Intent(it, MakeResultActivity::class.java)
                intent.putExtra("video_url", path)
                intent.putExtra("param_url_type", 2)
                it.startActivity(intent)
            }

            if (isLogEnabled()) {
                val message = "doWork: make video success, $freshMediaItem"
                Logger.tag("XXXXXXXXXXXXXX")
                Logger.debug("[" + Thread.currentThread().name + "] " + message)
            }
            fragment.dismissSafely()
        } catch (e: Exception) {
            if (isLogEnabled()) {
                Logger.tag("XXXXXXXXXXXXXX")
                Logger.error(e, "[" + Thread.currentThread().name + "] " + "doWork: make video Fail")
            }
            // A null context means the fragment is detached, so the toast is skipped.
            val context = fragment.context
            if (context != null) {
                showToast(context, R.string.video_out_fail)
            }
            fragment.dismissSafely()
        }

    }
}
