/*
 * Resolves app-specific external storage directories and reads Intent extras with fallbacks.
 */
package app.image

import android.app.ActivityThread
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import app.util2.AppUtilsKt
import java.io.File

object StorageUtils {

/**
 * 获取视频切片缓存目录
 */
fun getVideoSegmentDirPath(): String = (AppUtilsKt.getAppContext() ?: ActivityThread.currentApplication()).getExternalFilesDir("video_segment")!!.path

/**
 * 获取下载目录
 */
fun getDownloadDirPath(): String = (AppUtilsKt.getAppContext() ?: ActivityThread.currentApplication()).getExternalFilesDir("download")!!.path

/**
 * 获取gson缓存目录
 */
fun getGsonCacheDir(): File = (AppUtilsKt.getAppContext() ?: ActivityThread.currentApplication()).getExternalFilesDir("gson_cache")!!

}

/**
 * A null intent or a missing key yields an empty string instead of null.
 */
fun getStringExtra(intent: Intent?, key: String): String {
    return intent?.getStringExtra(key) ?: ""
}

@Suppress("DEPRECATION")
inline fun <reified T : Parcelable> getParcelableExtra(intent: Intent?, key: String, default: T?): T? {
    // On API 33 and later, the typed overload needs a Class, which is taken from default. Here
    // default must be non-null, or the !! throws.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        intent?.getParcelableExtra(key, default!!::class.java) ?:default
    }else {
        intent?.getParcelableExtra(key)?: default
    }
}
