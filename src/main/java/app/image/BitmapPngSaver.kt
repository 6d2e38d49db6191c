/*
 * Saves a bitmap as a PNG in a directory, naming the file by the MD5 hex of its compressed bytes
 * so that equal images share one file. The class is itself a suspend function of a coroutine
 * scope, and invoking it runs save on the caller's dispatcher.
 */
package app.image

import android.graphics.Bitmap
import okio.ByteString.Companion.toByteString
import app.log.Logger
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

class BitmapPngSaver(private val bitmap: Bitmap, private val dir: String) : suspend (kotlinx.coroutines.CoroutineScope) -> File {

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): File = save()

    fun save(): File {
        val dirFile = File(dir)
        if (!dirFile.exists()) {
            dirFile.mkdirs()
        }
        val bos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, bos) //将bitmap放入字节数组流中
        bos.flush()
        // The bitmap is compressed twice: once in memory to derive the name, and again to disk
        // only when no file with that name exists yet.
        val md5 = bos.toByteArray().toByteString().md5().hex()
        bos.close()
        val file = File(dir, "${md5}.png")
        if (file.exists()) {
            val message = "bitmap save file exists path is ${file.path}"
            if (isLogEnabled()) {
                Logger.log("[$message] BitmapExt")
            }
            return file
        }
        FileOutputStream(file).use { os ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, os)
            os.flush()
        }
        val message = "bitmap save file path is ${file.path}"
        if (isLogEnabled()) {
            Logger.log("[$message] BitmapExt")
        }
        return file
    }
}
