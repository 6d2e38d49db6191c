/*
 * Runnable that saves a frame cache to a file through JobUtils, ignoring any exception.
 */
package app.video

import app.util.JobUtils
import app.storage2.FrameCache
import java.io.File

class FrameSaveTask(
    val frameBuf: FrameCache,
    val outFile: File
) : Runnable {
    override fun run() {
        try {
            JobUtils.saveFrame(frameBuf, outFile)
        } catch (ignore: Exception) { }
    }
}
