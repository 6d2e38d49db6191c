/*
 * Immutable value holding a single logging flag that defaults to false; equals and hashCode depend
 * on that flag alone, so two configs with the same flag are interchangeable as map keys.
 */
package app.storage.prefs;

public final class LibCommonConfig {
    public final boolean loggable;

    public LibCommonConfig() {
        this(false);
    }

    public LibCommonConfig(boolean loggable) {
        this.loggable = loggable;
    }

    @Override
    public final String toString() {
        return "LibCommonConfigBean(loggable=" + loggable + ')';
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
        // true hashes to 1 and false to 0, which agrees with equals.
        return loggable ? 1 : 0;
    }
}
