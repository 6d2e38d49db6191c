/*
 * Collects small media helpers. These include style attribute arrays, an AES-CBC encryptor that
 * puts its random IV in front of the ciphertext, and XmlPullParser checks that read the parser's
 * current event without moving it. The MediaUtils object reads video duration and size through a
 * MediaMetadataRetriever that is released on every path, and it copies an image file into a new
 * MediaStore entry.
 */
package app.media

import android.content.Context
import android.util.Size
import android.util.Log
import app.crypto.RandomBytes
import app.storage.MediaStoreUri
import com.xagz.camera.baibian.R
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

@JvmField
val cardViewAttrs = intArrayOf(android.R.attr.minWidth, android.R.attr.minHeight, R.attr.cardBackgroundColor, R.attr.cardCornerRadius, R.attr.cardElevation, R.attr.cardMaxElevation, R.attr.cardPreventCornerOverlap, R.attr.cardUseCompatPadding, R.attr.contentPadding, R.attr.contentPaddingBottom, R.attr.contentPaddingLeft, R.attr.contentPaddingRight, R.attr.contentPaddingTop)
@JvmField
val refreshLayoutAttrs = intArrayOf(R.attr.srlAccentColor, R.attr.srlClassicsSpinnerStyle, R.attr.srlDrawableArrow, R.attr.srlDrawableArrowSize, R.attr.srlDrawableMarginRight, R.attr.srlDrawableProgress, R.attr.srlDrawableProgressSize, R.attr.srlDrawableSize, R.attr.srlFinishDuration, R.attr.srlPrimaryColor, R.attr.srlTextFailed, R.attr.srlTextFinish, R.attr.srlTextLoading, R.attr.srlTextNothing, R.attr.srlTextPulling, R.attr.srlTextRefreshing, R.attr.srlTextRelease, R.attr.srlTextSizeTitle)
@JvmField
val zoomImageViewAttrs = intArrayOf(R.attr.assetName, R.attr.panEnabled, R.attr.quickScaleEnabled, R.attr.src, R.attr.tileBackgroundColor, R.attr.zoomEnabled)
@JvmField
val aspectRatioViewAttrs = intArrayOf(R.attr.ucrop_artv_ratio_title, R.attr.ucrop_artv_ratio_x, R.attr.ucrop_artv_ratio_y)
@JvmField
val uCropAttrs = intArrayOf(R.attr.ucrop_aspect_ratio_x, R.attr.ucrop_aspect_ratio_y, R.attr.ucrop_circle_dimmed_layer, R.attr.ucrop_dimmed_color, R.attr.ucrop_frame_color, R.attr.ucrop_frame_stroke_size, R.attr.ucrop_grid_color, R.attr.ucrop_grid_column_count, R.attr.ucrop_grid_row_count, R.attr.ucrop_grid_stroke_size, R.attr.ucrop_show_frame, R.attr.ucrop_show_grid, R.attr.ucrop_show_oval_crop_frame)

// Returns the random IV followed by the ciphertext; on failure only the IV.
fun encryptAesCbc(message: ByteArray?, sKey: ByteArray): ByteArray {
    // A fresh 16-byte IV is made on each call, so the same message and key give different output
    // each time. A reader must take the first 16 bytes back off to decrypt.
    val miscService = RandomBytes.generate(16)
    val logTagName = "AesCbc"
    // A key shorter than 16 bytes is refused here. A longer key that is not 16, 24 or 32 bytes
    // still reaches cipher.init and ends in the InvalidKeyException branch.
    if (message == null || message.isEmpty() || sKey.size < 16 || miscService.size < 16) {
        Log.e(logTagName, "cbc encrypt param is not right")
        return miscService
    }
    val skeySpec = SecretKeySpec(sKey, "AES")

    val encryptedMessage = try {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, IvParameterSpec(miscService))
        // PKCS5 padding rounds up to the next full 16-byte block. For example, a 20-byte message
        // gives 32 bytes of ciphertext, and the method returns 48 bytes.
        cipher.doFinal(message)
    } catch (e: NoSuchAlgorithmException) {
        Log.e(logTagName, "NoSuchAlgorithmException: " + e.message)
        return miscService
    } catch (e: NoSuchPaddingException) {
        Log.e(logTagName, "NoSuchPaddingException: " + e.message)
        return miscService
    } catch (e: InvalidKeyException) {
        Log.e(logTagName, "InvalidKeyException: " + e.message)
        return miscService
    } catch (e: InvalidAlgorithmParameterException) {
        Log.e(logTagName, "InvalidAlgorithmParameterException: " + e.message)
        return miscService
    } catch (e: IllegalBlockSizeException) {
        Log.e(logTagName, "IllegalBlockSizeException: " + e.message)
        return miscService
    } catch (e: BadPaddingException) {
        Log.e(logTagName, "BadPaddingException: " + e.message)
        return miscService
    }
    return miscService + encryptedMessage
}

@Throws(XmlPullParserException::class)
fun XmlPullParser.isEndTagNamed(name: String): Boolean {
    // Only the current event is checked; the parser is not advanced, so callers must call next()
    // themselves.
    return eventType == XmlPullParser.END_TAG && this.name == name
}

@Throws(XmlPullParserException::class)
fun XmlPullParser.isStartTagNamed(name: String): Boolean {
    return eventType == XmlPullParser.START_TAG && this.name == name
}

object MediaUtils {

// Logs the formatted line.
fun logPair(tag: String, msg: String?): Unit {
    Log.d("MediaUtils", String.format("[%s][%s]", tag, msg ?: ""))
}

// Renders the stack trace to a string and logs it.
fun logThrowable(throwable: Throwable): Unit {
 // Any failure while rendering the trace is swallowed, so logging never throws to the caller.
 try {
     val stringWriter = StringWriter()
     val printWriter = PrintWriter(stringWriter)
     throwable.printStackTrace(printWriter)
     Log.e("MediaUtils", stringWriter.toString())
 } catch (e: Throwable) {
 }
}

fun getVideoDuration(file: File): Long {
    val mmr = android.media.MediaMetadataRetriever()
    try {

        mmr.setDataSource(file.path)
        val duration = mmr.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION)
        // The metadata value is in milliseconds. When it is absent, or setDataSource rejects the
        // path, execution falls through to return 0.
        duration?.let { return it.toLong() }
    }catch (e: IllegalArgumentException) {
    } finally {
        // The retriever is released in finally, so it is freed on the early return inside let as
        // well.
        mmr.release()
    }
    return 0

}

// Returns the text after the first '=' with all double quotes removed, or null if there is none.
fun String.parseQuotedValue(): String? {
    // Trailing empty parts are dropped, as String.split does in Java.
    val split = this.split("=").dropLastWhile { it.isEmpty() }
    // For example, "key=" splits to ["key", ""], and dropping the empty tail leaves one part, so
    // null is returned.
    if (split.size <= 1)
    {
        return null
    }
    // Only the second part is kept, so "a=b=c" yields "b". Likewise, name="x" yields x.
    var value = split[1]
    if (value.contains("\""))
    {
        value = value.replace("\"", "")
    }
    return value
}

// Width and height are swapped for videos rotated by 90 or 270 degrees.
fun getVideoSize(file: File): Size {
    val retriever = android.media.MediaMetadataRetriever()
    try {
    retriever.setDataSource(file.path)
    val rotation = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
    // Rotation arrives as a string, and TextUtils.equals treats a null rotation as not portrait.
    // For example, 1920x1080 with rotation "90" becomes Size(1080, 1920).
    val isPortrait = android.text.TextUtils.equals("90", rotation) || android.text.TextUtils.equals("270", rotation)
    var width = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
    var height = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
    // A missing width or height becomes 0 instead of failing.
    var widthInt = width?.toInt() ?: 0
    var heightInt = height?.toInt() ?: 0
    if (isPortrait) {
        return android.util.Size(heightInt, widthInt)
    } else {
        return android.util.Size(widthInt, heightInt)
    }
    } finally {
        retriever.release()
    }
}

fun XmlPullParser.findAttributeValue(name: String): String? {
    // The scan is linear and returns the first attribute whose name matches.
    for (index in 0 until attributeCount) {
        if (getAttributeName(index) == name) {
            return getAttributeValue(index)
        }
    }
    return null
}

// Copies the file into a new MediaStore image entry and asks the media scanner to pick it up.
fun saveImageToGallery(context: Context, file: File)
{
    val outUri = MediaStoreUri.insertImageUri(context,"",
        "image/jpeg")

    // If openOutputStream returns null, no bytes are copied, but the scan broadcast below is still
    // sent.
    context.contentResolver.openOutputStream(outUri)?.also { out ->

        try {
        file.inputStream().use { input ->

            input.copyTo(out)
        }
        } finally {
        // The output stream is closed in finally, so it is closed even when copyTo throws. The
        // input stream is closed by use.
        out.close()
        }
    }
    val mediaScanIntent = android.content.Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
    mediaScanIntent.data = outUri
    context.sendBroadcast(mediaScanIntent)
}
}
