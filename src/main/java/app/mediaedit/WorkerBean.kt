/*
 * Parcelable record of a media item with its path, modify time, type, flags, crop path and size
 * data, mapped to JSON by Gson. The secondary constructor fills width and height from the file
 * itself. When PhotoToolProvider.isIdleState reports true for the bean, the size comes from media
 * metadata with rotation applied. Otherwise it comes from decoding the image, with sides swapped
 * for an EXIF rotation of 90 or 270. In that same state, if no frame rate was passed, the file's
 * tracks are scanned for one.
 */
package app.mediaedit

import android.media.ExifInterface
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.graphics.BitmapFactory
import android.os.Parcelable
import android.text.TextUtils
import android.util.Size
import app.photo.tools.PhotoToolProvider
import com.google.gson.annotations.SerializedName
import java.io.File
import kotlinx.parcelize.Parcelize

@Parcelize
data class WorkerBean(
    @SerializedName(value = "path") var path: String,
    @SerializedName(value = "modifyTime") val modifyTime: Long,
    @SerializedName(value = "type") val type: Int,
    @SerializedName(value = "sourceLevel") val sourceLevel: Int,
    @SerializedName(value = "isShowMarker") var isShowMarker: Boolean,
    var id: Int,

    @SerializedName(value = "cropOriginalPath") var cropOriginalPath: String,
    var width: Int?,
    var height: Int?,
    var frameRate: Int?
) : Parcelable {
    // 从文件读取宽高，视频另外读取帧率
    constructor(path: String, modifyTime: Long, type: Int, sourceLevel: Int = 0, isShowMarker: Boolean = true, frameRate: Int? = null, cropTransparent: String = "") : this(path, modifyTime, type, sourceLevel, isShowMarker, 0, cropTransparent, null, null, frameRate) {
        // Both branches read the file during construction, so creating a bean this way costs disk
        // I/O.
        if (PhotoToolProvider.isIdleState(this)) {
            val file = File(path)
            val mediaMetadataRetriever = MediaMetadataRetriever().apply { setDataSource(file.path) }
            val orientation = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
            // A rotation of 90 or 270 swaps the reported sides. For example, a 1920x1080 stream
            // tagged 90 gives width 1080 and height 1920. A missing value becomes 0.
            val videoSize = if (TextUtils.equals("90", orientation) || TextUtils.equals("270", orientation)) {
                Pair(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0,
                    mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0)
            } else {
                Pair(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0,
                    mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0)
            }
            width = videoSize.first
            height = videoSize.second
            mediaMetadataRetriever.release()
        } else {
            val file = File(path)
            // Any failure falls back to a 0x0 size instead of throwing. This includes a decode
            // that returns null and then fails on its width.
            val size = try {
                val exif = ExifInterface(file.path)
                val orientation =
                    exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1)
                val swap =
                    orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270
                val options = BitmapFactory.Options()
                // With default options the whole image is decoded, and its pixel size gives the
                // dimensions.
                val bitmap = BitmapFactory.decodeFile(file.path, options)
                if (swap) {
                    Size(bitmap.height, bitmap.width)
                } else Size(bitmap.width, bitmap.height)
            } catch (e: Exception) {
                // ignore read exceptions
                Size(0, 0)
            }
            width = size.width
            height = size.height
        }
        // A frame rate supplied by the caller is kept as is; only a null one triggers the track
        // scan.
        if (PhotoToolProvider.isIdleState(this) && frameRate == null) {
            val file = File(path)
            val mExtractor = MediaExtractor()
            mExtractor.setDataSource(file.path)

            var frameRatePrim = 0
            // Each video track that carries a frame-rate key overwrites the value, so the last
            // such track wins. With no such track the rate ends as 0 rather than null.
            for (trackIndex in 0 until mExtractor.trackCount) {
                val format = mExtractor.getTrackFormat(trackIndex)
                if (format.getString(MediaFormat.KEY_MIME)?.startsWith("video/") == true) {
                    if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                        frameRatePrim = format.getInteger(MediaFormat.KEY_FRAME_RATE)
                    }
                }
            }
            mExtractor.release()
            this.frameRate = frameRatePrim
        }

    }

    /**
     * Prints every constructor property, including id and the size and frame-rate fields filled in
     * by the secondary constructor.
     */
    override fun toString(): String {
        return "WorkerBean(path=$path, modifyTime=$modifyTime, type=$type, sourceLevel=$sourceLevel, isShowMarker=$isShowMarker, id=$id, cropOriginalPath=$cropOriginalPath, width=$width, height=$height, frameRate=$frameRate)"
    }

}
