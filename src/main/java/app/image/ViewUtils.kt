/*
 * Java-callable static helpers for the click-throttle stamp, visibility, sizing, bitmap scaling,
 * app folders and a timed fake progress. Every folder is a named subfolder of the app's external
 * files directory, and several getters return the same folder under other names. The click stamp
 * is kept in the view's tag under R.id.last_click_time, so it lives as long as the view does.
 */
package app.image

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import com.xagz.camera.baibian.R
import kotlinx.coroutines.delay
import java.io.File
import kotlin.math.max
import kotlin.reflect.KClass
import kotlin.reflect.KType

object ViewUtils {

    /** Time of the last accepted click, kept in the view's tag; 0 before the first one. */
    @JvmStatic
    fun getLastClickTime(view: View): Long = view.getTag(R.id.last_click_time) as? Long ?: 0L

    /**
     * Stored as a boxed Long; getLastClickTime reads only a Long, so any other value under this id
     * counts as 0 and the next click passes.
     */
    @JvmStatic
    fun setLastClickTime(view: View, time: Long) = view.setTag(R.id.last_click_time, time)

    @JvmStatic
    fun show(view: View) = setVisible(view, true)

    @JvmStatic
    fun hide(view: View) = setVisible(view, false)

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun setLayoutHeight(value: Int, view: View) {
        // The view must already have layout params; assigning them back makes the view lay out
        // again.
        view.layoutParams = view.layoutParams.apply { height = value }
    }

    @JvmStatic
    fun updateSize(value: Int, view: View) = setLayoutHeight(value, view)

    @JvmStatic
    fun applyTopInset(value: Int, view: View) =
        view.setPadding(view.paddingLeft, value, view.paddingRight, view.paddingBottom)

    /**
     * Sizes view to the largest widthRatio:heightRatio box that fits in the space its parent gives it (container when
     * it has none), once container is laid out.
     */
    @JvmStatic
    fun adjustAspectRatio(view: View, widthRatio: Int, heightRatio: Int, container: View) {
        // Posted so the sizes are read after the container is laid out. Example: 16:9 in a 1080 x
        // 500 space gives height 607, which is over 500, so the height becomes 500 and the width
        // 888; fractions are cut off.
        container.post {
            val space = view.parent as? View ?: container
            // A heightRatio of 0 makes the ratio infinite and the height 0.
            val ratio = widthRatio.toFloat() / heightRatio
            var width = space.width
            var height = (width / ratio).toInt()
            if (height > space.height) {
                height = space.height
                width = (height * ratio).toInt()
            }
            view.layoutParams = view.layoutParams.apply {
                this.width = width
                this.height = height
            }
        }
    }

    @JvmStatic
    fun fitToRatio(view: View, width: Int, height: Int, container: View) =
        adjustAspectRatio(view, width, height, container)

    @JvmStatic
    fun isRtl(context: Context): Boolean =
        context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

    /** Scales bitmap so its longer side is maxSize, keeping the aspect ratio. */
    @JvmStatic
    fun scaleBitmap(bitmap: Bitmap, maxSize: Int): Bitmap {
        // Smaller bitmaps are enlarged too. Example: 4000 x 3000 with maxSize 1024 gives ratio
        // 0.256 and a 1024 x 768 result.
        val ratio = maxSize.toFloat() / max(bitmap.width, bitmap.height)
        return Bitmap.createScaledBitmap(bitmap, (bitmap.width * ratio).toInt(), (bitmap.height * ratio).toInt(), true)
    }

    /**
     * getExternalFilesDir creates the folder, and the !! throws when it returns null, such as when
     * shared storage is unavailable.
     */
    private fun dir(context: Context, name: String): String = context.getExternalFilesDir(name)!!.path

    @JvmStatic
    fun getSavePath(context: Context): String = dir(context, "save")

    @JvmStatic
    fun saveDirPath(context: Context): String = getSavePath(context)

    @JvmStatic
    fun getSaveDirPath(context: Context): String = getSavePath(context)

    @JvmStatic
    fun saveDirectory(context: Context): String = getSavePath(context)

    @JvmStatic
    fun generateFileName(context: Context): String = getSavePath(context)

    @JvmStatic
    fun getStoragePath(context: Context): String = dir(context, "image_segment")

    /** Folder of per-face segment folders (video, frames, transparent webp). */
    @JvmStatic
    fun getSegmentDir(context: Context): String = dir(context, "face_segment")

    @JvmStatic
    fun getCacheDirPath(context: Context): String = dir(context, "cache")

    @JvmStatic
    fun faceDirectory(context: Context): String = dir(context, "transparent_crop_face")

    /**
     * Named by the current millisecond; only the folder exists, and the file itself is not created
     * here.
     */
    @JvmStatic
    fun tempFilePath(context: Context): String = File(dir(context, "temp"), "${System.currentTimeMillis()}.png").path

    /** Reports a simulated progress from 1 to 100, one step every 30 ms. */
    @JvmStatic
    suspend fun collectProgress(onProgress: suspend (Int) -> Unit) {
        // About 3 seconds in all; delay is cancellable, so cancelling the caller stops the count.
        for (progress in 1..100) {
            delay(30)
            onProgress(progress)
        }
    }

    @JvmStatic
    fun kotlinClassOf(type: KType): KClass<*> =
        type.classifier as? KClass<*> ?: error("Only KClass supported as classifier, got ${type.classifier}")
}
