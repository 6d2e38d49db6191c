package app.loader;

import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Fetches data for a given HTTP or HTTPS {@link android.net.Uri} using
 * the given {@link ModelLoader}.
 *
 * @param <Data> The type of data this class wraps the URL around.
 */
public final class HttpUriLoader<Data> implements ModelLoader<Uri, Data> {
    public static final Set<String> SCHEMES =
            Collections.unmodifiableSet(
                    new HashSet<>(Arrays.asList("http", "https")));

    public final ModelLoader<GlideUrl, Data> urlLoader;

    public HttpUriLoader(ModelLoader<GlideUrl, Data> urlLoader) {
        this.urlLoader = urlLoader;
    }

    @Override
    public boolean handles(Uri uri) {
        // Matching is case-sensitive, so "HTTP" or a missing scheme yields false and this loader
        // is not used.
        return SCHEMES.contains(uri.getScheme());
    }

    @Override
    public ModelLoader.LoadData<Data> buildLoadData(Uri uri, int width, int height, Options options) {
        // The whole URI string is wrapped as a GlideUrl so the delegate does the fetch; width,
        // height and options pass through unchanged.
        return urlLoader.buildLoadData(new GlideUrl(uri.toString()), width, height, options);
    }

    /**
     * Factory for loading {@link InputStream}s from HTTP/HTTPS {@link Uri}s.
     */
    public static final class Factory implements ModelLoaderFactory<Uri, InputStream> {

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Delegates to the registry's GlideUrl to InputStream loader.
            return new HttpUriLoader<>(multiFactory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
