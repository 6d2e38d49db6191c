/*
 * Downloads a URL into a cache directory and returns the local path, reusing a file already there
 * under the same name. The body streams into a temporary file that is renamed only after the copy
 * finishes.
 */
package app.media.download

import android.content.Context
import android.text.TextUtils
import app.api.AuroApiConfig
import app.api.CommonService
import app.api.ServiceRegistry
import okio.Buffer
import java.io.File
import okio.sink

class CacheFileDownloader(private val appContext: Context, private val cacheDir: String, private val url: String) {
    suspend fun download(): String {
        File(cacheDir).let { dir -> if (!dir.exists()) dir.mkdirs() }
        // An empty cacheDir falls back to the app's external files directory.
        val dirPath: String = if (TextUtils.isEmpty(cacheDir)) appContext.getExternalFilesDir(null)!!.path else cacheDir
        // Drop any query string, then take the last path segment as the file name
        val fileName: String = (if (url.contains("?")) url.split("?")[0].split("/") else url.split("/")).last()
        val out = File("$dirPath/$fileName")
        if (out.exists()) {
            return out.path
        }
        val body = ServiceRegistry.getService(CommonService::class.java, AuroApiConfig::class.java).downloadImage(url)
        val source = body.source()
        // Writing to a .tmp name keeps a partly copied body from being found and returned by the
        // exists check above.
        val tmp = File("$dirPath/$fileName.tmp")
        val sink = tmp.sink()
        val buffer = Buffer()
        var readCount: Long
        sink.use {
            source.use {
                // Copies chunks of up to 2048 bytes until read returns -1 at the end of the
                // stream.
                while (source.read(buffer, 2 * 1024L).also { readCount = it } != -1L) {
                    sink.write(buffer, readCount)
                }
                sink.flush()
            }
        }
        tmp.renameTo(out)
        return out.path
    }
}
