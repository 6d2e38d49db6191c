/*
 * Holds an ArrayList of ConverterEntry records, each pairing a Class with a Glide Encoder for that
 * type. The list itself performs no lookup.
 */
package app.permission;

import java.util.ArrayList;

import com.bumptech.glide.load.Encoder;

public final class ConverterList {
    public final ArrayList entries = new ArrayList<>();

    public static final class ConverterEntry<T> {
        public final Class<T> type;
        public final Encoder<T> converter;

        public ConverterEntry(Class<T> type, Encoder<T> converter) {
            this.type = type;
            this.converter = converter;
        }
    }
}
