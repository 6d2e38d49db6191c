/*
 * Asks each ImageHeaderParser in list order for an image's orientation or type, returning the
 * first definite answer from either an InputStream or a ByteBuffer. Every parser reads from the
 * same start: the stream is marked once and reset after each parser, the buffer rewound after
 * each. Both happen in finally blocks, so this holds even when a parser throws.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class a_2 {
    // Returns the first orientation a parser recognizes, or -1 when none does.
    public static int a(ArrayPool arrayPool, InputStream stream, List parsers) throws IOException {
        if (stream == null) {
            return -1;
        }
        // Streams without mark support are wrapped in a RecyclableBufferedInputStream backed by
        // arrayPool so that reset can work.
        if (!stream.markSupported()) {
            stream = new RecyclableBufferedInputStream(stream, arrayPool);
        }
        // Reset is only guaranteed while a parser reads within this 5 MiB (5,242,880-byte) limit.
        stream.mark(5 * 1024 * 1024);
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = (ImageHeaderParser) parsers.get(i);
            int result;
            try {
                result = parser.getOrientation(stream, arrayPool);
            } finally {
                stream.reset();
            }
            if (result != -1) {
                return result;
            }
        }
        return -1;
    }

    /**
     * Same walk as the orientation lookup, ending at the first type other than UNKNOWN; a null
     * stream or no match gives UNKNOWN.
     */
    public static ImageHeaderParser.ImageType b(ArrayPool arrayPool, InputStream stream, List parsers)
            throws IOException {
        if (stream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!stream.markSupported()) {
            stream = new RecyclableBufferedInputStream(stream, arrayPool);
        }
        stream.mark(5 * 1024 * 1024);
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = (ImageHeaderParser) parsers.get(i);
            ImageHeaderParser.ImageType type;
            try {
                type = parser.getType(stream);
            } finally {
                stream.reset();
            }
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static ImageHeaderParser.ImageType c(
            List<ImageHeaderParser> parsers, ByteBuffer byteBuffer)
            throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            ImageHeaderParser.ImageType type;
            try {
                type = parser.getType(byteBuffer);
            } finally {
                // Rewinding lets the next parser, or the caller, read the buffer from its start
                // again.
                ByteBufferUtil.rewind(byteBuffer);
            }

            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
