package app.permission;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import androidx.collection.ArrayMap;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.util.MultiClassKey;

/**
 * Per-instance current key and path cache, plus one shared sentinel path.
 */
public final class ConverterCache {
    /**
     * Built once when the class loads and shared by every instance. It is never reassigned.
     */
    public static final LoadPath<?, ?, ?> emptyConverter;
    public final AtomicReference<MultiClassKey> currentKey = new AtomicReference<>();
    public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> cache = new ArrayMap<>();

    static {
        // Sentinel path over Object types wrapping a single step with no entries
        UnitTranscoder jobUtils = new UnitTranscoder();
        // The step gets a new UnitTranscoder and no entries. Its last argument is null, like the path's.
        DecodePath step = new DecodePath(Object.class, Object.class, Object.class,
                Collections.emptyList(),
                jobUtils, null);
        emptyConverter = new LoadPath(Object.class, Object.class, Object.class,
                Collections.singletonList(step),
                null);
    }
}
