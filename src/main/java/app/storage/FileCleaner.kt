package app.storage

import androidx.activity.p_2
import app.error.CancelledException
import app.image.CompressBitmapJob
import app.image.ViewUtils
import com.valnonix.ai.camera.app.App
import java.io.File
import me.m0
import vision.ImageAnalyzer

class FileCleaner {
    companion object {
        val instance: FileCleaner = FileCleaner()

        //the feature finder
        private val store = ImageAnalyzer()
    }

    suspend fun cleanFile(path: String): Boolean {
        var compress: File? = null
        try {
            val originalFile = File(path)
            // A missing file returns false.
            if (!originalFile.exists()) return false

            val saveDir = ViewUtils.getSavePath(App.getInstance())
            compress = p_2.l(m0.b, CompressBitmapJob(originalFile, 1200, saveDir, null))

            val faceBoxes = store.detectFaces(compress)
            // True when at least one face is detected in the compressed copy.
            val deleteRequired = faceBoxes.isNotEmpty()
            return deleteRequired
        } catch (e: Exception) {
            e.printStackTrace()
            // Failures other than cancellation return true; cancellation returns false.
            return e is CancelledException == false
        } finally {
            // The compressed copy is deleted on every exit path.
            compress?.delete()
        }
    }
}
