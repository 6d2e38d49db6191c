package app.permission;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import app.collection.ActivityResultLauncherHolder;
import app.jobs.JobUtils;
import app.pipeline.ConversionPath;
import app.pipeline.ConversionStep;
import app.util.CacheKey;

/**
 * Per-instance current key and path cache, plus one shared sentinel path.
 */
public final class ConverterCache {
    /**
     * Built once when the class loads and shared by every instance. It is never reassigned.
     */
    public static final ConversionPath<?, ?, ?> emptyConverter;
    public final AtomicReference<CacheKey> currentKey = new AtomicReference<>();
    public final ActivityResultLauncherHolder<CacheKey, ConversionPath<?, ?, ?>> cache = new ActivityResultLauncherHolder<>();

    static {
        // Sentinel path over Object types wrapping a single step with no entries
        JobUtils jobUtils = new JobUtils();
        // The step gets a new JobUtils and no entries. Its last argument is null, like the path's.
        ConversionStep step = new ConversionStep(Object.class, Object.class, Object.class,
                Collections.emptyList(),
                jobUtils, null);
        emptyConverter = new ConversionPath(Object.class, Object.class, Object.class,
                Collections.singletonList(step),
                null);
    }
}
