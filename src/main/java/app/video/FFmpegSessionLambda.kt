/*
 * Runs an FFmpeg command synchronously and returns its session when the return code is 0 or 255,
 * cancelling the native session by id in the 255 case. A missing or any other code throws with the
 * session's fail stack trace.
 */
package app.video

import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.arthenica.ffmpegkit.FFmpegSession
import kotlinx.coroutines.CoroutineScope

internal class FFmpegSessionLambda(private val scope: CoroutineScope, private val command: String) {
  suspend operator fun invoke(): FFmpegSession {
    val session = FFmpegKit.execute(command)
    val returnCode = session.returnCode
    if (returnCode == null || 0 != returnCode.value) {
      if (returnCode == null || 255 != returnCode.value) {
        throw Exception(session.failStackTrace)
      } else {
        FFmpegKitConfig.nativeFFmpegCancel(session.sessionId)
        return session
      }
    } else {
      return session
    }
  }
}
