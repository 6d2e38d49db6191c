package app.data.db

/**
 * Kotlin form of SourceDao.SourceDaoDefaults.insertSourceWithDefaults: arguments left out stay
 * null, so insertSource keeps the stored values for them.
 */
fun SourceDao.insertSourceWithDefaults(
    sourcePath: String,
    faceMatting: String? = null,
    compressOriginalMatt: String? = null,
    cropTransparent: String? = null,
    isFaceDetectSuccess: Boolean? = null,
    mask: Int = 0
) = SourceDao.SourceDaoDefaults.insertSourceWithDefaults(
    this, sourcePath, faceMatting, compressOriginalMatt, cropTransparent, isFaceDetectSuccess, mask
)
