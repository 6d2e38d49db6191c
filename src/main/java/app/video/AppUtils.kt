/*
 * Gathers unrelated helpers in one singleton: a rate-limited toast, 3DES CBC encryption, SHA-1 and
 * hex conversion, bounded system-property reads, coroutine exception routing, an FFmpeg-gated
 * suspend bridge, and host-name canonicalization. canonicalizeHost sends any input with a colon to
 * parseIpv6, which calls decodeIpv4Suffix for a dotted tail. It then prints the 16 bytes back with
 * the longest zero run shortened to "::"; other hosts go through IDN and a character filter. The
 * object also acts as a Gson ObjectConstructor and as a SupportSQLiteOpenHelper.Factory. Its one
 * var, lastToastTime, is shared by every showToast call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.video

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor
import com.xagz.camera.baibian.R
import com.youth.banner.R as BannerR
import crypto.ivBytes
import app.storage2.FloatCallbackLambda
import java.io.UnsupportedEncodingException
import java.net.IDN
import java.net.InetAddress
import java.security.MessageDigest
import java.util.Arrays
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.internal.parseHexDigit
import okio.Buffer
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resumeWithException

object AppUtils : ObjectConstructor<Any>, SupportSQLiteOpenHelper.Factory {

    /**
     * Position in this array is the index a TypedArray uses when styled attributes are read with
     * it, so index 0 is orientation and index 11 is stackFromEnd; reordering shifts every index.
     */
    @JvmField
    val recyclerViewAttrs = intArrayOf(
        android.R.attr.orientation,
        android.R.attr.clipToPadding,
        android.R.attr.descendantFocusability,
        BannerR.attr.fastScrollEnabled,
        BannerR.attr.fastScrollHorizontalThumbDrawable,
        BannerR.attr.fastScrollHorizontalTrackDrawable,
        BannerR.attr.fastScrollVerticalThumbDrawable,
        BannerR.attr.fastScrollVerticalTrackDrawable,
        BannerR.attr.layoutManager,
        BannerR.attr.reverseLayout,
        BannerR.attr.spanCount,
        BannerR.attr.stackFromEnd
    )

    /**
     * Same index rule as the RecyclerView array: index 0 is borderAlpha and index 5 is showIcons.
     */
    @JvmField
    val stickerViewAttrs = intArrayOf(
        R.attr.borderAlpha,
        R.attr.borderColor,
        R.attr.bringToFrontCurrentSticker,
        R.attr.showBorder,
        R.attr.showDottedLine,
        R.attr.showIcons
    )

    /**
     * Written only when a toast is actually shown, so the 1.5 s window runs from the last visible
     * toast, not the last request.
     */
    @JvmField
    var lastToastTime: Long = 0

    /**
     * Calls at 0 ms, 1000 ms and 2000 ms show toasts at 0 and 2000 only, because 1000 is under
     * 1500 ms after the last shown toast and 2000 is not.
     */
    fun showToast(context: Context, str: String?) {
        val currentTimeMillis = System.currentTimeMillis()
        // Skip the toast when the previous one was shown less than 1.5 s ago
        val tooFrequent = if (currentTimeMillis - lastToastTime < 1500) {
            true
        } else {
            lastToastTime = currentTimeMillis
            false
        }
        if (!tooFrequent) {
            // The application context keeps the toast from holding on to the caller's context,
            // such as an Activity.
            Toast.makeText(context.applicationContext, str, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The key string's UTF-8 bytes are the DESede key and ivBytes supplies the CBC IV; a null key
     * (the !! throws) or any cipher failure, such as a rejected key or bad padding, gives null
     * instead of an exception.
     */
    fun decrypt3DES(key: String?, iv: String?, data: ByteArray?): ByteArray? {
        return try {
           with(SecretKeySpec(key!!.toByteArray(), "DESede")) {
               Cipher.getInstance("DESede/CBC/PKCS5Padding").apply {
                   init(Cipher.DECRYPT_MODE, this@with, IvParameterSpec(ivBytes(iv)))
               }.doFinal(data)
           }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Same key and IV handling as decrypt3DES; PKCS5 padding always adds 1 to 8 bytes, so 5 input
     * bytes give 8 output bytes and 8 give 16.
     */
    fun encrypt3DES(key: String?, iv: String?, data: ByteArray?): ByteArray? {
        return try {
            with(SecretKeySpec(key!!.toByteArray(), "DESede")) {
                Cipher.getInstance("DESede/CBC/PKCS5Padding").apply {
                    init(Cipher.ENCRYPT_MODE, this@with, IvParameterSpec(ivBytes(iv)))
                }.doFinal(data)
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * clamp(15, 0, 10) is 10 and clamp(-3, 0, 10) is 0; if min exceeds max the min test wins, so
     * clamp(5, 10, 0) is 10.
     */
    fun clamp(value: Int, min: Int, max: Int) = when {
        value < min -> min
        value > max -> max
        else -> value
    }

    /**
     * A null bundle, a missing key or a key mapped to null all give the empty string, so callers
     * never see null.
     */
    fun getBundleString(bundle: Bundle?, key: String): String {
        return bundle?.getString(key, "") ?: ""
    }

    /**
     * A handler in the context takes the exception first. Without one, or when the handler throws,
     * it goes to kotlinx's uncaught-exception handling.
     */
    @OptIn(InternalCoroutinesApi::class)
    fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
        var e = exception
        try {
            val handler = context[CoroutineExceptionHandler]
            if (handler != null) {
                handler.handleException(context, e)
                return
            }
        } catch (t: Throwable) {
            // If the handler rethrew the very exception it got, that exception goes on as is; a
            // different failure becomes a RuntimeException with the handler's error as cause and
            // the original as suppressed.
            if (e !== t) {
                val wrapped = RuntimeException("Exception while trying to handle coroutine exception", t)
                wrapped.addSuppressed(e)
                e = wrapped
            }
            // Removing the handler from the context keeps the fallback from calling the handler
            // that just failed.
            kotlinx.coroutines.handleCoroutineException(context.minusKey(CoroutineExceptionHandler), e)
            return
        }
        kotlinx.coroutines.handleCoroutineException(context.minusKey(CoroutineExceptionHandler), e)
    }

    /**
     * The processor is wired only when the FFmpeg SDK is set up (FFmpegUtils.initState 1). Any other value fails the
     * coroutine with "sdk not init".
     */
    suspend fun awaitSdkInit(
        frameProvider: SegmentProcessor,
        audioStreamSource: SegmentSource,
        listener: FloatCallbackLambda
    ) = suspendCancellableCoroutine<List<SegmentVideoResult>> { cont ->
        when (FFmpegUtils.initState) {
            // State 1 is the only one that wires the processor; the coroutine then stays
            // suspended, with the continuation and listener held by the FrameCallback registered
            // here.
            1 -> {
                frameProvider.setSource(audioStreamSource)
                frameProvider.setCallback(FrameCallback(cont, listener))
                // On cancellation the processor is handed to ResourceCloser.
                cont.invokeOnCancellation(ResourceCloser(frameProvider))
            }

            else -> {
                val className = SegmentProcessor::class.java.simpleName

                val message = "sdk not init"
                // The guard resumes only a continuation that has not already been cancelled.
                if (cont.isActive) {
                    cont.resumeWithException(Exception(message))
                }
            }
        }
    }

    /**
     * The result is 40 lowercase hex characters, or null when the input is null or blank or
     * hashing throws.
     */
    fun sha1Hex(input: String?): String? {
        val result = try {
            // This return leaves the function directly with null.
            if (input.isNullOrBlank()) {
                return null
            }
            val messageDigest = MessageDigest.getInstance("SHA-1")
            // toByteArray encodes UTF-8, so the same text hashes the same on every device.
            messageDigest.update(input!!.toByteArray())
            val bytes = messageDigest.digest()
            val builder = StringBuilder()

            for (byte in bytes) {
                // %02x on a Byte prints its unsigned value in two digits, so -1 becomes "ff" and
                // 10 becomes "0a".
                builder.append(String.format("%02x", byte))
            }
            builder.toString()
        } catch (exception: Exception) {
            null
        }
        return result
    }

    /**
     * The bounds default to 1..Int.MAX_VALUE, and since the range check uses Int bounds the final
     * toInt never truncates.
     */
    fun getSystemIntProperty(name: String, default: Int, min: Int = 1, max: Int = Int.MAX_VALUE): Int {
        return getSystemLongProperty(name, default.toLong(), min.toLong(), max.toLong()).toInt()
    }

    fun getSystemLongProperty(name: String, default: Long, min: Long, max: Long): Long {
        // A SecurityException is treated like an unset property.
        val value = try {
            System.getProperty(name)
        } catch (_: SecurityException) {
            null
        }

        // An unset property returns the default at once, without the range check.
        val result = if (value != null) {
            // A value that is not a whole number, such as "8k", throws rather than falling back to
            // the default.
            value.toLongOrNull() ?: throw IllegalStateException("System property '$name' has unrecognized value '$value'")
        } else return default

        // With min 1 and max 10, "0" or "11" throws while "10" is returned.
        if (result !in min..max) throw IllegalStateException("System property '$name' should be in range $min..$max, but is '$result'")

        return result
    }

    /**
     * Returns canonical host text or null when invalid: IPv6 literals, bracketed or not, become
     * compressed lowercase hex, IPv4-mapped IPv6 comes back dotted, and names become lowercase
     * ASCII.
     */
    fun canonicalizeHost(input: String): String? {
        if (input.contains(":")) {
            // Brackets are dropped by parsing only the text between them.
            val inetAddress = (if (input.startsWith("[") && input.endsWith("]")) {
                parseIpv6(1, input.length - 1, input)
            } else parseIpv6(0, input.length, input)) ?: return null

            val address = inetAddress.address
            if (address.size == 16) {
                // The scan finds the longest run of zero hextets spanning at least two hextets (4
                // bytes); the strict > keeps the first of two equal runs, and a lone zero hextet
                // is never compressed.
                var mostLongestToCompress = 0
                var longestRunOffset = -1
                var i = 0
                while (i < address.size) {
                    val currentRunOffset = i
                    // i only takes even values, so address[i + 1] stays inside the 16 bytes.
                    while (i < 16 && address[i].toInt() == 0 && address[i + 1].toInt() == 0) {
                        i += 2
                    }

                    val currentRunLength = i - currentRunOffset
                    if (currentRunLength > mostLongestToCompress && currentRunLength >= 4) {
                        mostLongestToCompress = currentRunLength
                        longestRunOffset = currentRunOffset
                    }
                    i += 2
                }

                // For 2001:db8:0:0:0:0:0:1 the run starts at 4 with length 10, so offsets 0 and 2
                // print "2001:db8", offset 4 prints ":" and jumps to 14, and offset 14 prints
                // ":1", giving "2001:db8::1".
                val buffer = Buffer()
                i = 0
                while (i < address.size) {
                    if (i == longestRunOffset) {
                        buffer.writeByte(':'.code)
                        i += mostLongestToCompress
                        // A run reaching the end needs a second colon, so 1:0:0:0:0:0:0:0 prints
                        // "1::".
                        if (i == 16) {
                            buffer.writeByte(':'.code)
                        }
                    } else {
                        if (i > 0) {
                            buffer.writeByte(':'.code)
                        }
                        // Okio writes the hextet as lowercase hex without leading zeros, so 0x0db8
                        // prints "db8".
                        buffer.writeHexadecimalUnsignedLong(
                            ((address[i].toInt() and 0xff) shl 8 or (address[i + 1].toInt() and 0xff)).toLong()
                        )
                        i += 2
                    }
                }
                return buffer.readUtf8()
            } else if (address.size != 4) {
                throw java.lang.AssertionError("Invalid IPv6 address: '$input'")
            } else return inetAddress.hostAddress
        } else {
            try {
                // IDN turns Unicode labels into ASCII, and lowercasing with Locale.US gives the
                // same result whatever the device language.
                val toAscii = IDN.toASCII(input).lowercase(Locale.US)
                if (toAscii.isEmpty()) {
                    return null
                } else {
                    // Control characters, DEL or non-ASCII left after conversion reject the name,
                    // as does any character from invalidHostNameCharacters.
                    return if (indexOfControlOrNonAscii(toAscii) != -1) {
                        null
                    } else {
                        for (s in invalidHostNameCharacters) {
                            if (toAscii.indexOf(s) != -1) return null
                        }
                        toAscii
                    }
                }
            } catch (_: IllegalArgumentException) {
                return null
            }
        }
    }

    /**
     * Returns the index of the first character at or below 31 or at or above 127, or -1 when every
     * character is printable ASCII.
     */
    private fun indexOfControlOrNonAscii(string: String): Int {
        var i = 0
        while (i < string.length) {
            val c = string[i]
            if (c.code <= 31 || c.code >= 127) {
                return i
            }
            i++
        }
        return -1
    }

    /**
     * Characters with a structural role in URLs, so none may appear in a canonical host name.
     */
    private val invalidHostNameCharacters: CharArray = charArrayOf(' ', '#', '%', '/', ':', '?', '@', '[', '\\', ']')

    /**
     * Each pair of characters becomes one byte, high digit first; a null or empty string gives an
     * empty array.
     */
    fun hexToBytes(hexString: String?): ByteArray {
        if (TextUtils.isEmpty(hexString)) {
            return ByteArray(0)
        }
        val upperHex = hexString!!.uppercase(Locale.ENGLISH)
        // An odd length drops the last character, so "ABC" gives the single byte 0xAB.
        val length = upperHex.length / 2
        val result = ByteArray(length)
        try {
            val hexStringArr = upperHex.toByteArray(Charsets.UTF_8)
            for (i in 0 until length) {
                val high = (java.lang.Byte.decode(
                    "0x" + String(byteArrayOf(hexStringArr[i * 2]), Charsets.UTF_8)
                ).toInt() shl 4).toByte()
                // For "A5" the high digit 0xA shifted left 4 gives 0xA0, and xor with the low
                // digit 5 gives 0xA5; uppercasing first lets "a5" decode the same.
                result[i] = (high.toInt() xor java.lang.Byte.decode(
                    "0x" + String(byteArrayOf(hexStringArr[i * 2 + 1]), Charsets.UTF_8)
                ).toInt()).toByte()
            }
        } catch (e: UnsupportedEncodingException) {
            Log.e("HexUtil", "hex string 2 byte array exception : " + e.message)
        } catch (e: NumberFormatException) {
            Log.e("HexUtil", "hex string 2 byte array exception : " + e.message)
        }
        return result
    }

    /**
     * Null or empty input gives "", otherwise two lowercase hex digits per byte.
     */
    fun bytesToHex(bytes: ByteArray?): String {
        if (bytes == null || bytes.isEmpty()) {
            return ""
        }
        val sb = StringBuilder()
        for (b in bytes) {
            // Masking with 255 gives the unsigned value, so -16 prints "f0", and a single digit
            // gets a leading 0, so 5 prints "05".
            val hexString = Integer.toHexString(b.toInt() and 255)
            if (hexString.length == 1) {
                sb.append('0')
            }
            sb.append(hexString)
        }
        return sb.toString()
    }

    /**
     * Parses input from fromIndex up to limit into 16 bytes, or returns null for more than 16
     * bytes, two "::", a group of 0 or more than 4 hex digits, a stray character, or too few
     * groups with no "::".
     */
    fun parseIpv6(fromIndex: Int, limit: Int, input: String): InetAddress? {
        val output = ByteArray(16)
        var outputOffset = 0
        var nextOutputOffset = -1
        var groupOffset = -1
        var pointer = fromIndex
        while (pointer < limit) {
            if (outputOffset == output.size) return null

            // A "::" stands for at least one zero hextet, so outputOffset skips 2 bytes and
            // nextOutputOffset marks where later groups begin; those are shifted to the end once
            // parsing stops.
            if (pointer + 2 <= limit && input.startsWith("::", pointer)) {
                if (nextOutputOffset != -1) {
                    return null
                }
                outputOffset += 2
                nextOutputOffset = outputOffset
                if (pointer + 2 == limit) {
                    break
                }
                groupOffset = pointer + 2
            } else {
                // After the first group each group must follow one colon; a "." instead means the
                // group just read began a dotted IPv4 tail.
                if (outputOffset != 0) {
                    if (!input.startsWith(":", pointer)) {
                        if (input.startsWith(".", pointer)) {
                            // The last group is the start of an embedded IPv4 address
                            if (!decodeIpv4Suffix(
                                    input,
                                    groupOffset,
                                    limit,
                                    output,
                                    outputOffset - 2
                                )
                            ) return null
                            // The IPv4 tail replaces the last hextet's 2 bytes with 4, so the
                            // offset grows by 2 and parsing ends.
                            outputOffset += 2
                            break
                        }
                        return null
                    }
                    pointer++
                }
                groupOffset = pointer
            }

            pointer = groupOffset
            var hextet = 0
            while (pointer < limit) {
                val hexDigit = input[pointer].parseHexDigit(); if (hexDigit == -1) break

                hextet = (hextet shl 4) + hexDigit
                pointer++
            }

            val hexDigitCount = pointer - groupOffset
            // Only 1 to 4 hex digits fit a hextet, so "12345" or an empty group returns null.
            if (hexDigitCount != 0 && hexDigitCount <= 4) {
                output[outputOffset++] = ((hextet ushr 8) and 0xff).toByte()
                output[outputOffset++] = (hextet and 0xff).toByte()
            } else {
                return null
            }
        }

        // With no "::" the groups must have filled all 16 bytes.
        if (outputOffset != output.size) {
            if (nextOutputOffset == -1) {
                return null
            }
            val tailLength = outputOffset - nextOutputOffset
            // For "1::2" the bytes are 00 01, a reserved zero hextet, then 00 02 at offset 4, so
            // outputOffset is 6 and nextOutputOffset 4: the 2 tail bytes move to 14..15 and 4..13
            // is zeroed, giving 1:0:0:0:0:0:0:2.
            System.arraycopy(output, nextOutputOffset, output, output.size - tailLength, tailLength)
            Arrays.fill(
                output,
                nextOutputOffset,
                output.size - outputOffset + nextOutputOffset,
                0.toByte()
            )
        }

        return InetAddress.getByAddress(output)
    }

    /**
     * Writes a dotted IPv4 address from pos to limit as 4 bytes at addressOffset; it needs four
     * decimal parts of 0 to 255, split by single dots and running right up to limit.
     */
    private fun decodeIpv4Suffix(
        input: String,
        pos: Int,
        limit: Int,
        address: ByteArray,
        addressOffset: Int,
    ): Boolean {
        var pos = pos
        var b = addressOffset
        while (pos < limit) {
            if (b == address.size) {
                return false
            }
            // Each part after the first must start with a dot; any other character fails.
            if (b != addressOffset) {
                if (input[pos] == '.') {
                    pos++
                } else {
                    return false
                }
            }
            var value = 0
            val groupPos = pos
            while (pos < limit) {
                val c = input.get(pos)
                if (c < '0') {
                    break
                } else if (c > '9') {
                    break
                } else if (value == 0 && groupPos != pos) {
                    return false
                }
                value = value * 10 + (c - '0')
                // "256" fails as soon as its third digit makes the value 256.
                if (value > 255) {
                    return false
                }
                pos++
            }
            val groupLength = pos - groupPos
            // An empty part, as in "1..2.3", fails.
            if (groupLength == 0) {
                return false
            }
            address[b++] = value.toByte()
        }
        // Exactly four parts must have been written, so both "1.2.3" and "1.2.3.4.5" fail.
        if (b != addressOffset + 4) {
            return false
        }
        return true
    }

    /**
     * Builds a FrameworkSQLiteOpenHelper from the configuration's context, database name, callback
     * and no-backup flag.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        return FrameworkSQLiteOpenHelper(
            configuration.context,
            configuration.name,
            configuration.callback,
            configuration.useNoBackupDirectory
        )
    }

    /**
     * Each call returns a new, empty LinkedTreeMap, so Gson gets a fresh map for every object it
     * fills.
     */
    override fun construct(): Any {
        return LinkedTreeMap<String, Any>()
    }
}
