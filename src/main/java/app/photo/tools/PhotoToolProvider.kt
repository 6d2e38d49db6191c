/*
 * Collects colour helpers for resolving theme colours, judging lightness and layering colours,
 * plus a check on WorkerBean types. The same object acts as a CipherProvider, which lists two
 * photo tool entries and runs a PhotoTextLoader for a chosen one on DispatcherHolder.dispatcher.
 * It also acts as a Retrofit Converter that turns a response body into an Integer. Only
 * isLightColor uses state, a per-thread scratch array.
 */
package app.photo.tools

import android.content.Context
import android.graphics.Color
import android.view.View
import app.image.UiUtils
import app.mediaedit.WorkerBean
import app.selectpic.request.CipherProvider
import app.selectpic.request.PhotoTextLoader
import androidx.core.graphics.ColorUtils
import app.compat.ExecutorProvider
import retrofit2.Converter
import me.DispatcherHolder
import okhttp3.ResponseBody
import kotlinx.coroutines.withContext
import app.photo.ParseContext
import com.google.android.material.resources.MaterialAttributes

object PhotoToolProvider : CipherProvider, Converter<Any, Any> {
    /**
     * Each thread gets its own three-element buffer, so isLightColor avoids allocating on each
     * call and threads never share the array.
     */
    private val tempArray = ThreadLocal<DoubleArray>()


    /**
     * Throws when the theme does not set attr. A resource reference is resolved to its colour;
     * otherwise the attribute's raw data is returned as the colour.
     */
    @JvmStatic
    fun getThemeColor(attr: Int, view: View): Int {
        val context = view.context
        val value = MaterialAttributes.resolve(context, attr) ?: throw IllegalArgumentException("${view.javaClass.canonicalName} requires a value for the attribute $attr to be set in your app theme.")
        val resourceId = value.resourceId
        return if (resourceId != 0) ExecutorProvider.getColor(context, resourceId) else value.data
    }

    // Relative luminance of the linearised sRGB colour; true when it is above 0.5.
    @JvmStatic
    fun isLightColor(color: Int): Boolean {
        // Colour 0 returns false at once. Alpha is ignored, and only the Y entry decides the
        // result. Example: white gives Y = 100, and 1.0 > 0.5, so true; 0xFF808080 gives about
        // 0.216 per linear channel, so Y is about 21.6 and the result is false.
        if (color != 0) {
            var xyz = tempArray.get()
            if (xyz == null) {
                xyz = DoubleArray(3)
                tempArray.set(xyz)
            }
            val red = Color.red(color)
            val green = Color.green(color)
            val blue = Color.blue(color)
            if (xyz.size != 3) {
                throw IllegalArgumentException("outXyz must have a length of 3.")
            }
            val r = red / 255.0
            val rLinear = if (r < 0.04045) r / 12.92 else Math.pow((r + 0.055) / 1.055, 2.4)
            val g = green / 255.0
            val gLinear = if (g < 0.04045) g / 12.92 else Math.pow((g + 0.055) / 1.055, 2.4)
            val b = blue / 255.0
            val bLinear = if (b < 0.04045) b / 12.92 else Math.pow((b + 0.055) / 1.055, 2.4)
            xyz[0] = (0.1805 * bLinear + (0.3576 * gLinear + 0.4124 * rLinear)) * 100.0
            xyz[1] = (0.0722 * bLinear + (0.7152 * gLinear + 0.2126 * rLinear)) * 100.0
            xyz[2] = (bLinear * 0.9505 + (gLinear * 0.1192 + rLinear * 0.0193)) * 100.0
            if (xyz[1] / 100.0 > 0.5) {
                return true
            }
        }
        return false
    }

    /**
     * Uses the same resolution as getThemeColor, but an unset attribute yields defaultColor
     * instead of throwing.
     */
    @JvmStatic
    fun getThemeColorOrDefault(context: Context, attr: Int, defaultColor: Int): Int {
        val value = MaterialAttributes.resolve(context, attr)
        if (value != null) {
            val resourceId = value.resourceId
            return if (resourceId != 0) ExecutorProvider.getColor(context, resourceId) else value.data
        }
        return defaultColor
    }

    /**
     * Returns true only for types 0, 4, 5 and 7; every other type counts as not idle.
     */
    @JvmStatic
    fun isIdleState(item: WorkerBean): Boolean {
        return item.type == 0 || item.type == 4 || item.type == 5 || item.type == 7
    }

    // Draws the overlay colour, scaled by alpha, on top of the base colour.
    @JvmStatic
    fun layerColor(base: Int, alpha: Float, overlay: Int): Int {
        // Example: alpha 0.5 on an opaque overlay sets its alpha to Math.round(127.5) = 128 before
        // compositing over base.
        return ColorUtils.compositeColors(
            ColorUtils.setAlphaComponent(overlay, Math.round(Color.alpha(overlay) * alpha)),
            base
        )
    }

    // 照片修复与黑白照片上色两个入口
    override fun createModels(): ArrayList<ParseContext> {
        return arrayListOf(
            ParseContext(
                "照片修复",
                UiUtils.getDrawable(com.xagz.camera.baibian.R.drawable.ic_transform_photo_repair),
                null,
                4,
                20
            ),
            ParseContext(
                "黑白照片上色",
                UiUtils.getDrawable(com.xagz.camera.baibian.R.drawable.ic_transform_photo_coloring),
                null,
                3,
                20
            ),
        )
    }
    /**
     * Returns whatever load() yields, null included, after switching to
     * DispatcherHolder.dispatcher.
     */
    override suspend fun process(
        item: ParseContext,
        displayName: String
    ): String? = withContext(DispatcherHolder.dispatcher) {
        val face = PhotoTextLoader(item, displayName)
        face.load()
    }

    // Parses the response body text as an integer.
    override fun convert(value: Any): Any {
        // Throws ClassCastException for anything but a ResponseBody, and NumberFormatException
        // when the text is not a plain integer. Calling string() consumes the body.
        return Integer.valueOf((value as ResponseBody).string())
    }
}
