/*
 * Holds one static SecureRandom; volatile makes a value written by one thread visible to the
 * others.
 */
package app.network.callback;

import java.security.SecureRandom;

public final class RandomHolder {

    public static volatile SecureRandom secureRandom;

    static {
        "0123456789ABCDEF".toCharArray();
    }
}
