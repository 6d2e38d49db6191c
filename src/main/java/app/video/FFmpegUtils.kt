/*
 * Singleton around FFmpegKit whose initialisation disables FFmpegKit's output redirection and sets
 * initState to 1. execute runs a command synchronously and returns the session on code 0 or 255,
 * cancelling the native session on 255 and throwing otherwise. transcode prepares the output
 * folder and runs a plain input-to-output conversion through execute.
 */
package app.video

import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.arthenica.ffmpegkit.FFmpegSession
import java.io.File

object FFmpegUtils {
  const val SUCCESS_CODE = 0

  /** 1 once the FFmpeg SDK is set up (AppUtils.awaitSdkInit gates the export on it). */
  @Volatile
  var initState = 0

  init {
    FFmpegKitConfig.disableRedirection()
    initState = 1
  }

  fun execute(command: String): FFmpegSession {
    val session = FFmpegKit.execute(command)
    val returnCode = session.returnCode
    return if (returnCode != null && SUCCESS_CODE == returnCode.value) {
      session
    } else if (returnCode != null && 255 == returnCode.value) {
      FFmpegKitConfig.nativeFFmpegCancel(session.sessionId)
      session
    } else {
      throw Exception(session.failStackTrace)
    }
  }

  fun transcode(inputFile: File, outFile: File) {
    // A bare file name has no parent, so no folder is created.
    val outParent = outFile.parent
    if (outParent != null) {
      val folder = File(outParent)
      if (!folder.exists()) {
        folder.mkdirs()
      }
    }
    // -y makes FFmpeg overwrite an existing output file instead of prompting.
    execute("-i \"${inputFile.path}\" \"${outFile.path}\" -y")
  }
}
