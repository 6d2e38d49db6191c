/*
 * Turns a finished MakingUiState into navigation. makingType 20001 opens the result screen with a
 * video URL, and 20002 opens it with the source and compare photo URLs. Any other type is only
 * logged. A non-empty result URL wins over an error message. When both are empty nothing happens,
 * so the default state is ignored.
 */
package app.making

import android.content.Intent
import app.image.UiUtils
import app.image.isLogEnabled
import com.valnonix.ai.camera.ui.make.MakingActivity
import com.valnonix.ai.camera.ui.result.MakeResultActivity
import com.xagz.camera.baibian.R
import app.log.Logger

// 按制作状态跳转结果页、提示失败，或记录未知的制作类型
class MakingResultNavigator(private val activity: MakingActivity) {
    suspend fun navigate(state: MakingUiState) {
        val makingType = state.makingType
        // For example, the default state (20001, "", "") matches here, fails both length checks
        // and neither starts an activity nor finishes.
        when {
            makingType == 20001 -> {
                val videoUrl = state.resultUrl
                if (videoUrl.length > 0) {
                    val videoIntent = Intent(activity, MakeResultActivity::class.java)
                    videoIntent.putExtra("video_url", videoUrl)
                    // URL type 2 goes with the "video_url" extra. The photo branch below sends
                    // type 1.
                    videoIntent.putExtra("param_url_type", 2)
                    activity.startActivity(videoIntent)
                    activity.finish()
                } else if (state.errorMsg.length > 0) {
                    UiUtils.showToast(R.string.making_failed)
                    activity.finish()
                }
            }
            // This catches every type except 20001 and 20002, such as 0. These are logged only,
            // and the activity stays open.
            makingType != 20002 -> {
                val tag = activity.tag
                if (isLogEnabled()) {
                    val logMsg = "未知问题：" + state
                    val logger = Logger.instance
                    // A null tag falls back to "CYLADOR_TAG".
                    logger.log("[" + (tag ?: "CYLADOR_TAG") + "] " + logMsg)
                }
            }
            else -> {
                // Reached only when makingType is exactly 20002.
                val compareUrl = state.resultUrl
                if (compareUrl.length > 0) {
                    // The source photo comes from the activity's own image path, not from the
                    // state.
                    val sourcePhotoUrl = activity.imagePath.value
                    val photoIntent = Intent(activity, MakeResultActivity::class.java)
                    photoIntent.putExtra("source_photo_url", sourcePhotoUrl)
                    photoIntent.putExtra("compare_photo_url", compareUrl)
                    photoIntent.putExtra("param_url_type", 1)
                    activity.startActivity(photoIntent)
                    activity.finish()
                } else if (state.errorMsg.length > 0) {
                    UiUtils.showToast(R.string.making_failed)
                    activity.finish()
                }
            }
        }
    }
}
