package app.crypto

import java.security.SecureRandom

object RandomBytes {
    /** [size] bytes from a SecureRandom (used as an AES IV). */
    fun generate(size: Int): ByteArray = ByteArray(size).also { SecureRandom().nextBytes(it) }
}
