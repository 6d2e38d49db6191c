/*
 * Reports whether the image at a path contains a face: it compresses the file into the save
 * directory on the IO dispatcher, runs the shared analyzer on that copy, and returns true only if
 * any face box is found.
 */
package app.storage

import app.image.ViewUtils
import app.image.compressBitmapJob
import app.util2.AppUtilsKt
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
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
            if (!originalFile.exists()) return false

            val saveDir = ViewUtils.getSavePath(AppUtilsKt.getAppContext())
            // The compressed copy, not the original, is analyzed and later deleted.
            compress = withContext(Dispatchers.IO) { compressBitmapJob(originalFile, 1200, saveDir) }

            val faceBoxes = store.detectFaces(compress)
            val deleteRequired = faceBoxes.isNotEmpty()
            return deleteRequired
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure (no face, unreadable image, cancellation) keeps the gate closed.
            return false
        } finally {
            // Runs on every exit; compress stays null when compression never returned.
            compress?.delete()
        }
    }
}
