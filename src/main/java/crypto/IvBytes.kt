package crypto

/** The bytes of a 3DES initialisation vector given as text (AppUtils.encrypt3DES/decrypt3DES). */
fun ivBytes(iv: String?): ByteArray = iv!!.toByteArray()
