/*
 * Downloads a URL into a directory and returns the local file path, or null when the response is
 * not 200 or the final rename fails; names come from the URL or a random UUID.
 */
package app.video

import android.app.ActivityThread
import android.text.TextUtils
import android.webkit.URLUtil
import app.video2.VideoExporter
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

/**
 * 下载文件
 */
class DownloadFileTask(
    private val dirPath: String?,
    private val url: String?
) {
    /**
     * 下载文件
     */
    suspend fun download(): String? {
        var dirPath = this.dirPath
        if (dirPath.isNullOrEmpty()) {
            // With no directory given, the app's external files directory is used; the !! throws
            // when it is unavailable.
            val filesDir =
                ActivityThread.currentApplication().getExternalFilesDir(null)!!
            dirPath = filesDir.path
        }
        if (!TextUtils.isEmpty(dirPath)) {
            val dirFile = File(dirPath!!)
            if (!dirFile.exists()) {
                dirFile.mkdirs()
            }
        }
        var name: String? = null
        if (URLUtil.isValidUrl(url)) {
            name = VideoExporter.lastPathSegment(url!!)
        }
        if (name == null) {
            name = UUID.randomUUID().toString()
        }
        val filePath = "$dirPath/$name"
        val file = File(filePath)
        // An existing file under that name is returned without network access.
        if (file.exists()) {
            return file.path
        }
        val conn =
            URL(url).openConnection() as HttpURLConnection
        try {
            conn.requestMethod = "GET"
            val responseCode = conn.responseCode
            return if (responseCode == HttpURLConnection.HTTP_OK) {
                // Data goes to a .tmp file renamed only after the copy finishes, so the final path
                // never holds a partial download.
                val tmpFile = File("$filePath.tmp")
                conn.inputStream.use { inputStream ->
                    FileOutputStream(tmpFile).use { fileOutputStream ->
                        inputStream.copyTo(fileOutputStream)
                    }
                }
                if (tmpFile.renameTo(file)) file.path else null
            } else null
        } finally {
            // The connection is closed on every path, while I/O exceptions still reach the caller.
            conn.disconnect()
        }
    }
}
