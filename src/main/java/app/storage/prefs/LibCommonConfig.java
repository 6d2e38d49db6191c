package app.storage.prefs;

import android.support.v4.media.d_2;

import androidx.recyclerview.widget.w_2;

public final class LibCommonConfig {
    /**
     * Sole field, so equals and hashCode depend only on this flag.
     */
    public final boolean loggable;

    public LibCommonConfig() {
        // Logging is off by default.
        this(false);
    }

    public LibCommonConfig(boolean loggable) {
        this.loggable = loggable;
    }

    @Override
    public final String toString() {
        return w_2.d(d_2.b("LibCommonConfigBean(loggable="), loggable, ')');
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LibCommonConfig)) {
            return false;
        }
        LibCommonConfig other = (LibCommonConfig) o;
        return loggable == other.loggable;
    }

    @Override
    public final int hashCode() {
        // Matches equals: equal configs share the same loggable and therefore the same hash.
        return loggable ? 1 : 0;
    }
}
