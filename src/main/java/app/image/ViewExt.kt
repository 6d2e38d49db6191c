/*
 * Thin wrappers that send clicks, visibility, layout, toasts, logs, folder paths and bitmap work
 * on to ViewUtils, UiUtils, Logger and StorageUtils. Many functions are aliases of a base function
 * such as click, setVisible, show or hide, so changing the base changes every alias. The click
 * time lives in the view's tag through ViewUtils, so all throttling helpers on one view share one
 * stamp.
 */
package app.image

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import android.view.inputmethod.InputMethodManager
import android.widget.Checkable
import app.log.Logger
import java.io.File
import java.io.FileOutputStream

// Click throttle: one click per 300 ms per view (checkable views always pass).
fun View.getLastClickTime(): Long = ViewUtils.getLastClickTime(this)
fun View.lastClickTime(): Long = ViewUtils.getLastClickTime(this)
fun View.setLastClickTime(time: Long) = ViewUtils.setLastClickTime(this, time)
fun View.updateClickTime(time: Long) = ViewUtils.setLastClickTime(this, time)
/**
 * The JVM names keep this property's accessors from clashing with the getLastClickTime and
 * setLastClickTime functions above, which compile to the same signatures.
 */
var View.lastClickTime: Long
    @JvmName("lastClickTimeOf") get() = ViewUtils.getLastClickTime(this)
    @JvmName("lastClickTimeTo") set(value) = ViewUtils.setLastClickTime(this, value)

/**
 * Rejected taps leave the stamp unchanged, and checkable views are still stamped. Example: a click
 * accepted at 1000 ms drops a tap at 1250 (250 is not over 300) and passes one at 1301.
 */
fun <T : View> T.click(action: (T) -> Unit) = setOnClickListener {
    val now = System.currentTimeMillis()
    if (now - getLastClickTime() > 300 || this is Checkable) {
        setLastClickTime(now)
        action(this)
    }
}
fun <T : View> T.singleClick(action: (T) -> Unit) = click(action)
fun <T : View> T.onClick(action: (T) -> Unit) = click(action)
fun <T : View> T.setOnViewClickListener(action: (T) -> Unit) = click(action)
fun <T : View> T.setOnClickListenerWithDebBtn(action: (T) -> Unit) = click(action)

/** A copy of what this drawable shows, on a bitmap of its own (one Glide may free cannot be kept as a placeholder). */
fun Drawable.snapshot(resources: Resources): Drawable = BitmapDrawable(resources, toBitmap().copy(Bitmap.Config.ARGB_8888, false))

// Visibility
fun View.setVisible(isVisible: Boolean) = ViewUtils.setVisible(this, isVisible)
fun View.setVisibleState(isVisible: Boolean) = setVisible(isVisible)
fun View.setViewVisible(isVisible: Boolean) = setVisible(isVisible)
fun View.showIf(isVisible: Boolean) = setVisible(isVisible)
fun View.show() = ViewUtils.show(this)
fun View.showView() = show()
fun View.hide() = ViewUtils.hide(this)
fun View.hideView() = hide()
/**
 * Hiding always means GONE, so the view gives up its layout space.
 */
fun View.gone() = hide()

fun View.showKeyboard() {
    // Focus is requested first because the input method is shown for the view that has focus.
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

// Layout
fun View.setViewHeight(height: Int) = ViewUtils.setLayoutHeight(height, this)
fun View.adjustAspectRatio(widthRatio: Int, heightRatio: Int, container: View) =
    ViewUtils.adjustAspectRatio(this, widthRatio, heightRatio, container)

// Context values called in function form
fun screenWidth(context: Context): Int = context.screenWidth
fun getAppPackageName(context: Context): String = context.appPackageName
fun getDimensionPixelOffset2(resId: Int): Int = UiUtils.getDimensionPixelOffset(resId)
fun Int.getString2(): String = UiUtils.getString(this)

// Toasts
fun showToast(context: Context, resId: Int) = context.showToast(resId)
fun showToastText(context: Context, msg: String) = context.showToastText(msg)
fun Int.showToast() = UiUtils.showToast(this)

// Logging
fun logDebug(tag: String?, msg: String) = Logger.tag(tag).debug(msg)
fun d(tag: String?, msg: String) = Logger.tag(tag).d(msg)
fun logd(msg: String) = Logger.d(msg)
fun String?.logD(msg: String) = Logger.tag(this).d(msg)
/**
 * The tag goes into the message text, so the line itself is written under Logger's default tag.
 */
fun String?.logV(msg: String) = Logger.log("[$this] $msg")

// Folders
fun cacheDir(context: Context): String = ViewUtils.getCacheDirPath(context)
fun getCacheDirPath(context: Context): String = ViewUtils.getCacheDirPath(context)
fun galleryDir(context: Context): String = ViewUtils.getSavePath(context)
/**
 * Returns the save folder's path, the same as galleryDir, not a file name.
 */
fun generateFileName(context: Context): String = ViewUtils.generateFileName(context)
fun getFolderPath(context: Context): String = ViewUtils.getSegmentDir(context)
fun geFaceDataPath(context: Context): String = ViewUtils.getSegmentDir(context)
val DOWNLOAD_PATH: String get() = StorageUtils.getDownloadDirPath()
/**
 * The name is the current millisecond, so two calls in the same millisecond give the same file;
 * nothing is written to disk here.
 */
fun Context.createFile(): File = File(ViewUtils.getCacheDirPath(this), "${System.currentTimeMillis()}.png")

// Bitmaps
suspend fun File.compressBitmap(maxSize: Int, dstPath: String): File = compressBitmapJob(this, maxSize, dstPath)
suspend fun File.compressImage(quality: Int, targetDir: String): File = compressBitmapJob(this, quality, targetDir)
/** Scaled to fit within width x height, keeping the aspect ratio. */
fun Bitmap.toTargetWidthAndHeightBitmap(width: Int, height: Int): Bitmap {
    // Example: 4000 x 3000 into 1080 x 1920 takes scale min(0.27, 0.64) = 0.27 and yields 1080 x
    // 810; smaller bitmaps are enlarged, and each side is at least 1 pixel.
    val scale = minOf(width.toFloat() / this.width, height.toFloat() / this.height)
    return Bitmap.createScaledBitmap(this, maxOf(1, Math.round(this.width * scale)), maxOf(1, Math.round(this.height * scale)), true)
}
/**
 * The parent folder must already exist, unlike in saveBitmap below; PNG is lossless, so the
 * quality of 100 has no effect.
 */
fun File.saveBitmapAsPng(bitmap: Bitmap): File = apply {
    FileOutputStream(this).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
fun saveBitmap(bitmap: Bitmap, path: String): File = File(path).apply {
    parentFile?.mkdirs()
    FileOutputStream(this).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

// The editor's names for the same helpers
fun View.visible() = show()
fun View.visibleOrGone(isVisible: Boolean) = setVisible(isVisible)
fun setViewHeight(height: Int, view: View) = ViewUtils.setLayoutHeight(height, view)
fun View.fitVideoSize(width: Int, height: Int, container: View) = ViewUtils.fitToRatio(this, width, height, container)
/**
 * Inline, so the message lambda is built and run only while logging is on.
 */
inline fun logi(message: () -> String) { if (isLogEnabled()) Logger.log(message()) }
/**
 * Renamed on the JVM because this compiles to d(String, String), the same signature as the
 * top-level d(tag, msg).
 */
@JvmName("tagD")
fun String?.d(msg: String) = Logger.tag(this).d(msg)
fun <T : View> T.setRatioSafeClickListener(action: (T) -> Unit) = click(action)
fun updateTabVisibility(view: View, isVisible: Boolean) = ViewUtils.setVisible(view, isVisible)
fun <T : View> T.clickWithThrottle(action: (T) -> Unit) = click(action)
