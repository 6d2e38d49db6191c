package app.permission;

import java.util.ArrayList;

import app.codec.TypeHandler;

/**
 * Ordered raw list of ConverterEntry pairs.
 */
public final class ConverterList {
    public final ArrayList entries = new ArrayList<>();

    /**
     * Ties a class to the handler for that class.
     */
    public static final class ConverterEntry<T> {
        public final Class<T> type;
        public final TypeHandler<T> converter;

        public ConverterEntry(Class<T> type, TypeHandler<T> converter) {
            this.type = type;
            this.converter = converter;
        }
    }
}
