/*
 * Writes and reads the frame message by hand with CodedOutputStream and CodedInputStream instead
 * of generated classes. writeTo emits the fields in number order. parseFrom fills a Builder from
 * the stream, so any field missing from the input keeps the builder default of 0 or empty bytes.
 */
package app.storage2

import com.google.protobuf.ByteString
import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import java.io.InputStream
import java.io.OutputStream

/**
 * One segmented sticker-video frame as cached in video_segment/<key>/frames/<name>.zst: the protobuf message
 * {1 name: int32, 2 width: int32, 3 height: int32, 4 positionUs: int64, 5 buffer: bytes (ARGB_8888 pixels)}.
 */
class FrameCache private constructor(
    val name: Int,
    val width: Int,
    val height: Int,
    val positionUs: Long,
    val buffer: ByteString,
) {
    fun writeTo(output: OutputStream) {
        val out = CodedOutputStream.newInstance(output)
        out.writeInt32(1, name)
        out.writeInt32(2, width)
        out.writeInt32(3, height)
        out.writeInt64(4, positionUs)
        out.writeBytes(5, buffer)
        // CodedOutputStream buffers, so without flush the bytes could stay unwritten; the
        // underlying stream is left open.
        out.flush()
    }

    class Builder {
        private var name = 0
        private var width = 0
        private var height = 0
        private var positionUs = 0L
        private var buffer = ByteString.EMPTY

        fun setName(value: Int) = apply { name = value }
        fun setWidth(value: Int) = apply { width = value }
        fun setHeight(value: Int) = apply { height = value }
        fun setPositionUs(value: Long) = apply { positionUs = value }
        fun setBuffer(value: ByteString) = apply { buffer = value }
        fun build() = FrameCache(name, width, height, positionUs, buffer)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()

        @JvmStatic
        fun parseFrom(input: InputStream): FrameCache {
            val coded = CodedInputStream.newInstance(input)
            // Lifts the message size cap, since the pixel buffer is large: a 1920×1080 ARGB_8888
            // frame alone is 8,294,400 bytes.
            coded.setSizeLimit(Int.MAX_VALUE)
            val builder = Builder()
            while (true) {
                // A tag is field number shifted left by 3, OR'd with the wire type. So 8, 16, 24
                // and 32 are fields 1 to 4 as varints, and 42 is field 5 (5×8 + 2),
                // length-delimited. Unknown tags are skipped, and a repeated field keeps its last
                // value.
                when (val tag = coded.readTag()) {
                    // readTag returns 0 at the end of input, which ends the message.
                    0 -> return builder.build()
                    8 -> builder.setName(coded.readInt32())
                    16 -> builder.setWidth(coded.readInt32())
                    24 -> builder.setHeight(coded.readInt32())
                    32 -> builder.setPositionUs(coded.readInt64())
                    42 -> builder.setBuffer(coded.readBytes())
                    else -> coded.skipField(tag)
                }
            }
        }
    }
}
