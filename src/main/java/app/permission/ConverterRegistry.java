/*
 * Keeps named buckets of ConversionEntry records, each mapping a source class to a result class
 * through a Glide ResourceDecoder. keys remembers the order in which buckets were first requested,
 * and entriesByKey holds each bucket's list. getEntries creates both of these lazily, and
 * findConverters walks the buckets in that order. Both methods lock the registry instance.
 */
package app.permission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.bumptech.glide.load.ResourceDecoder;

public final class ConverterRegistry {
    public final ArrayList keys = new ArrayList<>();
    public final HashMap entriesByKey = new HashMap<>();

    /**
     * Returns the stored list itself, so entries a caller adds to it appear in later lookups.
     * Asking for the same key twice returns the same list and does not add the key again.
     */
    public final synchronized List<ConversionEntry<?, ?>> getEntries(String key) {
        if (!keys.contains(key)) {
            keys.add(key);
        }
        List entries = (List) entriesByKey.get(key);
        if (entries == null) {
            entries = new ArrayList<>();
            entriesByKey.put(key, entries);
        }
        return entries;
    }

    /**
     * Collects the distinct result types that can be reached from fromType and are assignable to
     * toType, in bucket order and then entry order. For example, an Object→Bitmap entry matches a
     * query of (String, Object) and adds Bitmap only once, even if several buckets hold it. The
     * result is empty when nothing matches.
     */
    public final synchronized ArrayList findConverters(Class fromType, Class toType) {
        ArrayList result = new ArrayList<>();
        for (String key : (ArrayList<String>) this.keys) {
            List<ConversionEntry> entries = (List<ConversionEntry>) this.entriesByKey.get(key);
            if (entries != null) {
                for (ConversionEntry entry : entries) {
                    if (entry.fromType.isAssignableFrom(fromType)
                            && toType.isAssignableFrom(entry.toType)
                            && !result.contains(entry.toType)) {
                        result.add(entry.toType);
                    }
                }
            }
        }
        return result;
    }

    public static final class ConversionEntry<T, R> {
        public final Class<T> fromType;
        public final Class<R> toType;
        public final ResourceDecoder<T, R> converter;

        public ConversionEntry(Class<T> fromType, Class<R> toType, ResourceDecoder<T, R> converter) {
            this.fromType = fromType;
            this.toType = toType;
            this.converter = converter;
        }
    }
}
