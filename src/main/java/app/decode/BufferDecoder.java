/*
 * Turns one buffer into a result holding a single BufferEntry: two non-null strings and two longs
 * are taken in order from a wrapper over the buffer's bytes, and the tail is copied after them.
 */
package app.decode;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Objects;

import k9.x_2;

import m8.d_2;
import m8.g_2;
import m8.a_2;

public final class BufferDecoder extends g_2 {
    @Override
    public final a_2 b(d_2 input, ByteBuffer buffer) {
        a_2.b_2[] entries = new a_2.b_2[1];

        // array() needs a heap buffer with an accessible backing array and throws otherwise; only
        // bytes up to limit are handed on.
        byte[] bytes = buffer.array();
        x_2 data = new x_2(bytes, buffer.limit());

        String first = data.k();
        Objects.requireNonNull(first);
        String second = data.k();
        Objects.requireNonNull(second);

        long firstLong = data.j();
        long secondLong = data.j();
        // Everything left after the header fields
        byte[] remaining = Arrays.copyOfRange(data.a, data.b, data.c);
        entries[0] = new BufferEntry(first, second, firstLong, secondLong, remaining);
        return new a_2(entries);
    }
}
