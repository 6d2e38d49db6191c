/*
 * Looks up a Glide ResourceEncoder by class in an ordered list of ResolverEntry records.
 */
package app.permission;

import java.util.ArrayList;

import com.bumptech.glide.load.ResourceEncoder;

public final class ResolverRegistry {
    public final ArrayList resolvers = new ArrayList<>();

    /**
     * Scans linearly and stops at the first match: the first entry whose type equals the requested
     * type or is a supertype of it wins, so list order sets priority. Returns null when no entry
     * matches.
     */
    public final synchronized <Z> ResourceEncoder<Z> findResolver(Class<Z> requestedType) {
        int size = this.resolvers.size();
        for (int i = 0; i < size; i++) {
            ResolverEntry entry = (ResolverEntry) this.resolvers.get(i);
            if (entry.type.isAssignableFrom(requestedType)) {
                return entry.resolver;
            }
        }
        return null;
    }

    public static final class ResolverEntry<T> {
        public final Class<T> type;
        public final ResourceEncoder<T> resolver;

        public ResolverEntry(Class<T> type, ResourceEncoder<T> resolver) {
            this.type = type;
            this.resolver = resolver;
        }
    }
}
