/*
 * Holds mostly unrelated static helpers in one companion. These include builders for JSON
 * serialization errors that shorten long input around an offset, parsers for result strings made
 * of key={value} entries joined by ';', gzip compression and decompression through in-memory
 * streams, ASCII-only case conversion, and a few thread and storage checks. The error builders
 * share truncateAround and jsonError, and parseResultStatus falls back on defaults when
 * parseResultMap throws. The instance side implements the cipher provider interface and adds small
 * conversions, such as reading a scaled point from a JSON reader.
 */
package app.util

import android.content.Context
import android.graphics.PointF
import android.os.Environment
import android.os.Looper
import android.text.TextUtils
import app.photo.ParseContext
import com.airbnb.lottie.parser.moshi.JsonReader
import com.alipay.sdk.m.l.c as ResultStatus
import com.alipay.sdk.m.w.a as PayRequestContext
import com.xagz.camera.baibian.R
import okhttp3.ResponseBody
import app.selectpic.request.CipherProvider
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.capturedKClass
import kotlinx.serialization.json.JsonEncoder
import kotlin.reflect.KClass
import app.log.Logger
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.regex.Pattern
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

class CommonUtils : CipherProvider {
    override suspend fun process(parseContext: ParseContext, value: String): String? {
        return ""
    }

    fun newArrayList(): java.util.ArrayList<Any?> {
        return java.util.ArrayList()
    }

    /**
     * Reads the whole body as text, which consumes it, and parses that text as a float; text that
     * is not numeric throws NumberFormatException.
     */
    fun toFloat(body: Any?): Any {
        return (body as ResponseBody).string().toFloat()
    }

    @Throws(IOException::class)
    fun readPoint(reader: JsonReader, scale: Float): Any {
        // Accepts the two coordinates either wrapped in an array or as bare numbers. Any further
        // values are skipped so the reader ends after the point.
        val isArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY
        if (isArray) reader.beginArray()
        val x = reader.nextDouble().toFloat()
        val y = reader.nextDouble().toFloat()
        while (reader.hasNext()) {
            reader.skipValue()
        }
        if (isArray) reader.endArray()
        // Coordinates are treated as percentages of scale: x = 50 with scale 200 gives 50 / 100 *
        // 200 = 100.
        return PointF(x / 100.0F * scale, y / 100.0F * scale)
    }

    companion object {
        /**
         * The Constant PUBLIC_KEY.
         */
        @JvmField
        var PUBLIC_KEY =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDENksAVqDoz5SMCZq0bsZwE+I3NjrANyTTwUVSf1+ec1PfPB4tiocEpYJFCYju9MIbawR8ivECbUWjpffZq5QllJg+19CB7V5rYGcEnb/M7CS3lFF2sNcRFJUtXUUAqyR3/l7PmpxTwObZ4DLG258dhE2vFlVGXjnuLs+FI2hg4QIDAQAB"

        @JvmField
        var initialized: Boolean = false

        @JvmStatic
        fun unexpectedFloatError(
            value: Number, key: String,
            output: String
        ): SerializationException {
            // Offset -1 makes jsonError return the message without an offset prefix. It also makes
            // truncateAround keep only the last 60 characters of output when the output is 200
            // characters or longer.
            return jsonError(
                -1,
                "Unexpected special floating-point value ${value} with key $key" +
                        ". By default, non-finite floating point values are prohibited because they do not conform JSON specification. It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'" +
                        "\nCurrent output: ${truncateAround(-1, output)}"
            )
        }

        @JvmStatic
        fun invalidMapKeyError(keyDescriptor: SerialDescriptor): SerializationException {
            return SerializationException(
                "Value of type '${keyDescriptor.serialName}" +
                        "' can't be used in JSON as a key in the map. It should have either primitive or enum kind, but its kind is '${keyDescriptor.kind}" +
                        "'.\nUse 'allowStructuredMapKeys = true' in 'Json {}' builder to convert such maps to [key1, value1, key2, value2,...] arrays."
            )
        }

        /**
         * Order matters here: any code that reads this array by position gets a different
         * attribute if entries are added, removed or moved.
         */
        @JvmField
        val BUBBLE_SEEK_BAR_ATTRS =
            intArrayOf(
                android.R.attr.enabled,
                R.attr.bsb_always_show_bubble,
                R.attr.bsb_always_show_bubble_delay,
                R.attr.bsb_anim_duration,
                R.attr.bsb_auto_adjust_section_mark,
                R.attr.bsb_bubble_color,
                R.attr.bsb_bubble_text_color,
                R.attr.bsb_bubble_text_size,
                R.attr.bsb_hide_bubble,
                R.attr.bsb_is_float_type,
                R.attr.bsb_max,
                R.attr.bsb_min,
                R.attr.bsb_progress,
                R.attr.bsb_rtl,
                R.attr.bsb_second_track_color,
                R.attr.bsb_second_track_size,
                R.attr.bsb_section_count,
                R.attr.bsb_section_text_color,
                R.attr.bsb_section_text_interval,
                R.attr.bsb_section_text_position,
                R.attr.bsb_section_text_size,
                R.attr.bsb_seek_by_section,
                R.attr.bsb_seek_step_section,
                R.attr.bsb_show_progress_in_float,
                R.attr.bsb_show_section_mark,
                R.attr.bsb_show_section_text,
                R.attr.bsb_show_thumb_text,
                R.attr.bsb_thumb_color,
                R.attr.bsb_thumb_radius,
                R.attr.bsb_thumb_radius_on_dragging,
                R.attr.bsb_thumb_text_color,
                R.attr.bsb_thumb_text_size,
                R.attr.bsb_touch_to_seek,
                R.attr.bsb_track_color,
                R.attr.bsb_track_size
            )

        @JvmField
        val REMOVED_TASK_SENTINEL: Any = "REMOVED_TASK"

        @JvmField
        val CLOSED_EMPTY_SENTINEL: Any = "CLOSED_EMPTY"
        @JvmField
        val FIRST_INSTANCE: CommonUtils = CommonUtils()
        @JvmField
        val SECOND_INSTANCE: CommonUtils = CommonUtils()

        /**
         * Clears the system property and deletes the matching file under ".SystemConfig" on external storage.
         * Returns "" when the file was deleted or the check fails, null otherwise.
         */
        @JvmStatic
        fun clearConfigFile(key: String): String? {
            try {
                // Any failure while clearing the property, such as a SecurityException, is ignored
                // so the file step still runs.
                System.clearProperty(key)
            } catch (_: Throwable) {
            }
            var result: String? = ""
            if (TextUtils.isEmpty("")) {
                val relativePath = ".SystemConfig${File.separator}$key"
                try {
                    if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                        val configFile =
                            File(Environment.getExternalStorageDirectory().absolutePath, relativePath)
                        if (configFile.exists()) {
                            // The method returns "" as soon as the file exists, whether or not
                            // delete succeeds.
                            configFile.delete()
                            return result
                        }
                    }
                } catch (_: Exception) {
                }
                // Reached when storage is not mounted, when the file is absent, or after an
                // exception inside the try.
                result = null
            }

            return result
        }

        @JvmStatic
        fun parseResultStatus(
            requestContext: PayRequestContext,
            resultString: String
        ): HashMap<String, String> {
            // The map starts with default fields taken from this status and is returned as is only
            // if parsing throws. On success it is replaced by the parsed map, so the defaults are
            // not merged in.
            val status = ResultStatus.a(6001)
            var result = HashMap<String, String>()
            result.put("resultStatus", status.c().toString())
            result.put("memo", status.b())
            result.put("result", "")
            try {
                result = parseResultMap(resultString)
            } catch (e: Throwable) {
                Logger.logError(requestContext, "biz", "FormatResultEx", e)
                return result
            }
            return result
        }

        // Entries look like key={value} and are separated by ';'.
        @JvmStatic
        fun parseResultMap(resultString: String): HashMap<String, String> {
            var value: String
            // For "a={1};b={x}" the entries are "a={1}" and "b={x}", which yield a=1 and b=x.
            val entries = Pattern.compile(";").split(resultString)
            val result = HashMap<String, String>()
            for (i in entries.indices) {
                // An entry without "={" makes indexOf return -1, and substring then throws
                // StringIndexOutOfBoundsException. An empty input string does the same, since it
                // splits into one empty entry; parseResultStatus catches this.
                val key =
                    entries[i].substring(0, entries[i].indexOf("={"))
                val marker = key + "={"
                val markerIndex = entries.get(i).indexOf(marker)
                // The value runs up to the last '}' in the entry, so braces nested inside a value
                // are kept. A duplicate key keeps the value from the later entry.
                value =
                    entries.get(i).substring(
                        markerIndex + marker.length, entries.get(i)
                            .lastIndexOf("}")
                    )
                result.put(key, value)
            }
            return result
        }

        /**
         * assert main thread
         */
        @JvmStatic
        fun assertMainThread() {
            // Throws IllegalStateException when called from any thread other than the main
            // looper's thread.
            check(
                Looper.getMainLooper().getThread() === Thread.currentThread()
            ) { "Not in application's main thread" }
        }

        @JvmStatic
        suspend fun delay(millis: Long) {
            // Zero or negative durations return at once without suspending.
            if (millis <= 0) return
            // Long.MAX_VALUE stays suspended until cancelled.
            kotlinx.coroutines.delay(millis)
        }

        @OptIn(ExperimentalSerializationApi::class)
        @JvmStatic
        fun getKClass(descriptor: SerialDescriptor): KClass<*>? {
            // Wrapped (contextual) descriptors give their captured class; any other descriptor gives null.
            return descriptor.capturedKClass
        }

        // Shortens long input to about 60 characters around the offset (or the tail when offset is -1).
        @JvmStatic
        fun truncateAround(offset: Int, input: CharSequence): CharSequence {
            // Input under 200 characters is returned whole, whatever the offset.
            if (input.length < 200) {
                return input
            }
            if (offset == -1) {
                val start = input.length - 60
                if (start <= 0) return input
                return "....." + input.subSequence(start, input.length).toString()
            }
            // With a length of 500 and offset 100, the window is 70..130, giving "....." + 60
            // characters + ".....". With offset 10, start is -20, so there are no leading dots and
            // the text is characters 0..40 followed by ".....".
            val start = offset - 30
            val end = offset + 30
            val prefix = if (start <= 0) "" else "....."
            val suffix = if (end >= input.length) "" else "....."
            return prefix + input.subSequence(maxOf(start, 0), minOf(end, input.length)).toString() + suffix
        }

        @JvmStatic
        fun jsonError(offset: Int, message: String): SerializationException {
            return SerializationException(run {
                // A negative offset leaves the message unprefixed, which unexpectedFloatError
                // relies on by passing -1.
                if (offset >= 0) "Unexpected JSON token at offset $offset: $message" else message
            })
        }

        @JvmStatic
        fun jsonErrorWithInput(
            message: String,
            input: CharSequence, offset: Int
        ): SerializationException {
            return jsonError(offset, "$message\nJSON input: ${truncateAround(offset, input)}")
        }

        @JvmStatic
        fun extractField(
            text: String,
            field: String
        ): String {
            try {
                val matcher =
                    Pattern.compile("(^|;)$field=\\{([^}]*?)\\}").matcher(text)
                if (matcher.find()) {
                    return matcher.group(2)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            // Returns "?" when the field is absent and also when compiling or matching throws,
            // after printing the stack trace.
            return "?"
        }

        @JvmStatic
        @Throws(IOException::class)
        fun gzipCompress(data: ByteArray): ByteArray {
            val input = ByteArrayInputStream(data)
            val output = ByteArrayOutputStream()
            val gzip = GZIPOutputStream(output)
            try {
                val buffer = ByteArray(4096)
                while (true) {
                    val read = input.read(buffer)
                    if (read == -1) {
                        break
                    }
                    gzip.write(buffer, 0, read)
                }
                gzip.flush()
                // finish() writes the gzip trailer before the bytes are copied out; taking output
                // earlier would give an incomplete stream.
                gzip.finish()
                return output.toByteArray()
            } finally {
                // Close errors are swallowed one stream at a time, so a failure on one cannot skip
                // the others or replace the returned bytes or the original exception.
                try {
                    input.close()
                } catch (_: Exception) {
                }
                try {
                    output.close()
                } catch (_: Exception) {
                }
                try {
                    gzip.close()
                } catch (_: Exception) {
                }
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun gzipDecompress(data: ByteArray): ByteArray {
            val input = ByteArrayInputStream(data)
            // Data without a gzip header throws IOException here, in the constructor. Truncated
            // compressed data instead fails inside the read loop.
            val gzip = GZIPInputStream(input)
            val output = ByteArrayOutputStream()
            try {
                val buffer = ByteArray(4096)
                while (true) {
                    val read = gzip.read(buffer, 0, 4096)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                output.flush()
                return output.toByteArray()
            } finally {
                try {
                    output.close()
                } catch (_: Exception) {
                }
                try {
                    gzip.close()
                } catch (_: Exception) {
                }
                try {
                    input.close()
                } catch (_: Exception) {
                }
            }
        }

        @JvmStatic
        fun JsonEncoder.throwSpecialFloat(result: Number): Nothing {
            throw SerializationException(
                "Unexpected special floating-point value $result. By default, non-finite floating point values are prohibited because they do not conform JSON specification\n" +
                "It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'"
            )
        }

        @JvmStatic
        fun asciiToLowerCase(text: String): String {
            val length = text.length
            var chars: CharArray
            var code: Int
            var ch: Char
            var j: Int
            for (i in 0..<length) {
                // The scan stops at the first ASCII capital. If there is none, the same String
                // instance comes back with no copy.
                if (text.get(i).also { ch = it } >= 'A' && ch <= 'Z') {
                    chars = text.toCharArray()
                    j = i
                    while (j < length) {
                        code = chars[j].code
                        if (code >= 65 && code <= 90) {
                            // Flipping bit 0x20 lowers only A–Z: 'Q' is 81, and 81 xor 32 = 113,
                            // which is 'q'. Letters outside ASCII are left as they are.
                            chars[j] = (code xor 0x20).toChar()
                        }
                        j++
                    }
                    return String(chars)
                }
            }
            return text
        }


        @JvmStatic
        fun asciiToUpperCase(text: String): String {
            var code: Int
            var ch: Char
            for (i in text.indices) {
                // Mirrors asciiToLowerCase: text with no a–z is returned unchanged, otherwise one
                // copy is made from the first match onward.
                if (text.get(i).also { ch = it } >= 'a' && ch <= 'z') {
                    val chars = text.toCharArray()
                    var j = i
                    while (j < text.length) {
                        code = chars[j].code
                        if (code >= 97 && code <= 122) {
                            // Flipping bit 0x20 raises only a–z: 'q' is 113, and 113 xor 32 = 81,
                            // which is 'Q'.
                            chars[j] = (code xor 0x20).toChar()
                        }
                        j++
                    }
                    return String(chars)
                }
            }
            return text
        }


    }


}
