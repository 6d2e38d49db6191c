package io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Reads '\n' -terminated lines from a {@link InputStream}.
 */
public final class LineReader implements Closeable {

    /** The buffer read position */
    public int start;

    /** The buffer end position */
    public int end;

    /** The underlying stream */
    public final InputStream input;

    /** The character encoding */
    public final Charset charset;

    /** The buffer used for read operations on the stream */
    public byte[] buffer;

    /**
     * Only US-ASCII is accepted: a null encoding throws NullPointerException and any
     * other throws IllegalArgumentException.
     */
    public LineReader(FileInputStream in, Charset encoding) {
        if (encoding == null) {
            throw new NullPointerException();
        } else if (!encoding.equals(StandardCharsets.US_ASCII)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        input = in;
        charset = encoding;

        // A non-null buffer marks the reader as open; close() sets it to null.
        buffer = new byte[8192];
    }

    /**
     * Reads a line of text.
     *
     * A line is represented by zero or more characters followed by {@code '\n'}.
     * The resulting string does not contain the terminating {@code '\n'}.
     *
     * A {@code '\r'} directly before the {@code '\n'} is stripped as well.
     *
     * @return the line read with {@code '\n'} stripped
     * @throws EOFException if the end of the stream is reached before a {@code '\n'}
     * @throws IOException if the reader is closed or the stream cannot be read
     */
    public String readLine() throws IOException {
        // Locks on the stream so readLine and close cannot interleave on the shared buffer and
        // positions.
        synchronized (input) {
            byte[] buf = buffer;

            if (buf == null) {
                throw new IOException("LineReader is closed");
            } else if (start >= end) {
                int read = input.read(buf, 0, buf.length);
                if (read == -1) {
                    throw new EOFException();
                } else {
                    start = 0;
                    end = read;
                }
            }

            // Fast path: the whole line is already in the buffer and is decoded in place.
            for (int i = start; i != end; ++i) {
                if (buf[i] == '\n') {
                    String res;
                    // The i != start guard stops an empty line from reading buf[-1] or a byte left
                    // over from the previous line.
                    if (i != start && buf[i-1] == '\r') {
                        res = new String(buf, start, i - 1 - start, charset.name());
                    }
                    else {
                        res = new String(buf, start, i - start, charset.name());
                    }
                    // The next call resumes just after this '\n'.
                    start = i + 1;
                    return res;
                }
            }

            // Slow path for a line that spans refills; sized as remaining bytes plus 80, e.g.
            // start 8100 and end 8192 give 172.
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - start + 80) {
                @Override
                public String toString() {
                    // Here buf and count are the output stream's own fields, so a '\r' at the end
                    // of one chunk is still stripped when the '\n' opens the next.
                    int length = count;
                    if (length > 0 && buf[length - 1] == '\r') {
                        length--;
                    }
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {

                        // Unexpected here, because the name comes from an existing Charset.
                        throw new AssertionError(e);
                    }
                }
            };

            for (;;) {
                out.write(buffer, start, end - start);
                // Marking end as -1 before reading means that if read throws, the next call
                // refills instead of emitting the same bytes again.
                end = -1;
                int read = input.read(buffer, 0, buffer.length);
                if (read == -1) {
                    // Reaching end of stream mid-line discards the partial line.
                    throw new EOFException();
                } else {
                    start = 0;
                    end = read;
                }

                for (int i = start; i != end; ++i) {
                    if (buffer[i] == '\n') {
                        // Skips the write when '\n' is the first byte of the new chunk.
                        if (i != start) {
                            out.write(buffer, start, i - start);
                        }
                        start = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (input) {
            if (buffer != null) {
                buffer = null;
                input.close();
            }
        }
    }
}
