package app.media

import android.content.Context
import android.util.Size
import android.util.Log
import app.crypto.RandomBytes
import app.image.ViewUtils
import app.serialization.ActivityCompat
import app.serialization.AspectRatioClickListener2
import app.serialization.AspectRatioClickListener4
import app.serialization.ContextualMarker
import app.serialization.KSerializer
import app.serialization.builtins.EnvironmentCheck
import app.serialization.internal.MutableStateFlow
import app.serialization.lookup.ActivityScopes
import app.serialization.modules.SerializerLookup
import app.storage.MediaStoreUri
import com.xagz.camera.baibian.R
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.reflect.KClass
import kotlin.reflect.KType
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Each array's order is the index used when reading the matching TypedArray, so entries must not
 * be reordered without updating those indices.
 */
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

// Looks up a serializer by reflection: plain enums, interfaces, the companion's serializer(),
// an object's serializer(), then a nested $serializer object.
fun KClass<*>.serializerForClass(vararg typeArgSerializers: KSerializer<*>): KSerializer<*>? {
    val clazz = java
    // Enums carrying either annotation skip the plain enum serializer, so a serializer they
    // declare can be found further down.
    if (clazz.isEnum
        && clazz.getAnnotation(ActivityCompat::class.java) == null
        && clazz.getAnnotation(ContextualMarker::class.java) == null
    ) {
        @Suppress("UNCHECKED_CAST")
        val clazzSerializer: MutableStateFlow<*> = MutableStateFlow(clazz.canonicalName, clazz.enumConstants as Array<Enum<*>>)
        return clazzSerializer as KSerializer<*>
    }
    if (clazz.isInterface) {
        val annotation = clazz.getAnnotation(ActivityCompat::class.java)
        if (annotation == null || annotation.with == AspectRatioClickListener2::class) {
            return (AspectRatioClickListener2(clazz.kotlin) as KSerializer<*>)
        }
    }
    // Any failure to read a Companion field counts as having no companion.
    val companionInstance = try {
        clazz.getDeclaredField("Companion").apply { isAccessible = true }.get(null)
    } catch (t: Throwable) {
        null
    }

    if (companionInstance != null) {
        val result = try {
            // The companion's serializer() must take exactly one KSerializer per type argument.
            // When the arity differs, NoSuchMethodException drops through to the next lookup.
            companionInstance.javaClass.getDeclaredMethod("serializer", *Array(typeArgSerializers.size) { KSerializer::class.java })
                .invoke(companionInstance, *typeArgSerializers) as? KSerializer<*>
        } catch (e: NoSuchMethodException) { null }
          catch (e: InvocationTargetException) {
            // The thrown exception wraps the serializer() call's own cause and takes its message,
            // falling back to the outer message when the cause has none.
            val cause = e.cause; throw if (cause != null) InvocationTargetException(cause, cause.message ?: e.message) else e
        }
        if (result != null)
        {
            return result
        }
    }

    // An object is recognised only by exactly one static INSTANCE field of its own type. Zero or
    // several matches skip this step.
    val instanceField = clazz.declaredFields.singleOrNull { field ->
        field.name == "INSTANCE" && field.type == clazz && Modifier.isStatic(
            field.modifiers
        )
    }
    if (instanceField != null) {
        val objectInstance = instanceField.get(null)
        val serializerMethod = clazz.methods.singleOrNull { method ->
            method.name == "serializer" && method.parameterTypes.isEmpty() && method.returnType == KSerializer::class.java
        }
        val result = serializerMethod?.invoke(objectInstance)
        if (result is KSerializer<*>)
        {
            return result
        }
    }
    try {
        // A nested $serializer class without a public INSTANCE field is ignored rather than
        // failing.
        val cSer = clazz.declaredClasses.singleOrNull { it.simpleName == "\$serializer" }?.getField("INSTANCE")?.get(null)
        if (cSer is KSerializer<*>)
        {
            return cSer
        }
    } catch (e: NoSuchFieldException) { }

    // Classes with neither annotation get no fallback and yield null.
    if( clazz.getAnnotation(ContextualMarker::class.java) != null
        || clazz.getAnnotation(ActivityCompat::class.java)?.with == AspectRatioClickListener2::class
        )
    {
        return AspectRatioClickListener2(clazz.kotlin) as? KSerializer<*>
    }

    return null

}

// Returns the random IV followed by the ciphertext; on failure only the IV.
fun encryptAesCbc(message: ByteArray?, sKey: ByteArray): ByteArray {
    // A fresh 16-byte IV, the AES block size, is made per call. It is prepended to the ciphertext,
    // so decryption reads it from the first 16 bytes.
    val miscService = RandomBytes.generate(16)
    val logTagName = "AesCbc"
    // A result of exactly 16 bytes means failure, since any success is at least 32 bytes: the IV
    // plus one padded block. Keys of 16 bytes or more pass here, but lengths other than 16, 24 or
    // 32 make init throw InvalidKeyException and also return only the IV.
    if (message == null || message.isEmpty() || sKey.size < 16 || miscService.size < 16) {
        Log.e(logTagName, "cbc encrypt param is not right")
        return miscService
    }
    val skeySpec = SecretKeySpec(sKey, "AES")

    val encryptedMessage = try {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, IvParameterSpec(miscService))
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
    // A 20-byte message pads to 32 bytes of ciphertext, giving 48 bytes in all.
    return miscService + encryptedMessage
}

@Throws(XmlPullParserException::class)
fun XmlPullParser.isEndTagNamed(name: String): Boolean {
    // This only inspects the current event and never advances the parser.
    return eventType == XmlPullParser.END_TAG && this.name == name
}

@Throws(XmlPullParserException::class)
fun XmlPullParser.isStartTagNamed(name: String): Boolean {
    return eventType == XmlPullParser.START_TAG && this.name == name
}

fun serializerForType(
    serializersModule: SerializerLookup,
    rootType: KType,
    failOnMissingTypeArgSerializer: Boolean
): KSerializer<*>? {
    val clazz = ViewUtils.kotlinClassOf(rootType)
    val isNullable = rootType.isMarkedNullable
    val serializerFromPlugin = if (rootType.arguments.isEmpty()) {
        if (!isNullable) {
            AspectRatioClickListener4.primitiveSerializers.get(clazz)
        } else {
            AspectRatioClickListener4.nullablePrimitiveSerializers.get(clazz)
        }
    } else {
        val typeArgs = rootType.arguments.map {
            // Star projections are rejected outright instead of yielding null.
            it.type ?: throw IllegalArgumentException("Star projections in type arguments are not allowed, but had $rootType")
        }
        val serializers = if (!isNullable) AspectRatioClickListener4.generatedSerializers else AspectRatioClickListener4.nullableGeneratedSerializers
        val resolvedSerializers = serializers.get(clazz, typeArgs)
        // When failures are tolerated, a missing type-argument serializer ends the lookup with
        // null. Otherwise getOrNull yields null and the module lookup below is tried.
        if (!failOnMissingTypeArgSerializer && resolvedSerializers.isFailure)
            return null
        @Suppress("UNCHECKED_CAST")
        resolvedSerializers.getOrNull() as KSerializer<*>?
    }
    if (serializerFromPlugin != null) return serializerFromPlugin

    val rootSerializer : KSerializer<*>?
    if (rootType.arguments.isEmpty()) {
        rootSerializer = serializersModule.serializerFor(clazz, emptyList())
    } else {
        // A null here means some type argument had no serializer, so the whole type resolves to
        // null.
        val typeArgSerializers = ActivityScopes.serializersForTypes(
            serializersModule,
            rootType.arguments.map { it.type!! },
            failOnMissingTypeArgSerializer
        ) ?: return null
        // The compiled serializer is preferred, and the module is consulted only when there is
        // none.
        rootSerializer = ActivityScopes.compiledSerializerImpl(clazz, rootType.arguments.map { it.type!! }, typeArgSerializers)
            ?: serializersModule.serializerFor(clazz, typeArgSerializers)

    }
    if (rootSerializer == null) return null
    // Only this path wraps for nullability, because the cached serializers above are already split
    // into nullable and non-nullable.
    return if (isNullable) EnvironmentCheck.nullable(rootSerializer) else rootSerializer
}

// Builds the formatted line but does not output it.
fun logPair(tag: String, msg: String?): Unit {
    String.format("[%s][%s]", tag, msg ?: "")
}

// Renders the stack trace to a string without outputting it.
fun logThrowable(throwable: Throwable): Unit {
 try {
     val stringWriter = StringWriter()
     val printWriter = PrintWriter(stringWriter)
     throwable.printStackTrace(printWriter)
     stringWriter.toString()
 } catch (e: Throwable) {
 }
}

fun File.getVideoDuration(): Long {
    try {

        val mmr = android.media.MediaMetadataRetriever()
        mmr.setDataSource(this.path)
        val duration = mmr.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION)
        // The duration is in milliseconds. 0 is returned when it is absent or setDataSource
        // rejects the path.
        duration?.let { return it.toLong() }
    }catch (e: IllegalArgumentException) {
    }
    return 0

}

// Returns the text after the first '=' with all double quotes removed, or null if there is none.
fun String.parseQuotedValue(): String? {
    // Trailing empty parts are dropped, as String.split does in Java.
    val split = this.split("=").dropLastWhile { it.isEmpty() }
    if (split.size <= 1)
    {
        return null
    }
    // Only the text between the first and second '=' is kept: a=b=c gives b, key="v" gives v, and
    // key= gives null.
    var value = split[1]
    if (value.contains("\""))
    {
        value = value.replace("\"", "")
    }
    return value
}

// Width and height are swapped for videos rotated by 90 or 270 degrees.
fun File.getVideoSize(): Size {
    val retriever = android.media.MediaMetadataRetriever()
    retriever.setDataSource(this.path)
    val rotation = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
    // The rotation is compared as text. 0, 180 or a missing value keep the stored orientation,
    // while 90 turns a 1920x1080 video into Size(1080, 1920).
    val isPortrait = android.text.TextUtils.equals("90", rotation) || android.text.TextUtils.equals("270", rotation)
    var width = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
    var height = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
    // A missing width or height becomes 0.
    var widthInt = width?.toInt() ?: 0
    var heightInt = height?.toInt() ?: 0
    if (isPortrait) {
        return android.util.Size(heightInt, widthInt)
    } else {
        return android.util.Size(widthInt, heightInt)
    }
}

fun XmlPullParser.findAttributeValue(name: String): String? {
    // The first attribute with a matching name wins, and null means none matched.
    for (index in 0 until attributeCount) {
        if (getAttributeName(index) == name) {
            return getAttributeValue(index)
        }
    }
    return null
}

// Copies the file into a new MediaStore image entry and asks the media scanner to pick it up.
fun Context.saveImageToGallery(file: File)
{
    val outUri = MediaStoreUri.insertImageUri(this,"",
        "image/jpeg")

    // If no stream can be opened, nothing is copied but the scan request is still sent.
    contentResolver.openOutputStream(outUri)?.also { out ->

        file.inputStream().use { input ->

            input.copyTo(out)
        }
        out.close()
    }
    val mediaScanIntent = android.content.Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
    mediaScanIntent.data = outUri
    this.sendBroadcast(mediaScanIntent)
}
