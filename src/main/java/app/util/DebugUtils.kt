package app.util

import app.image.isLogEnabled

/** Debug output follows the log switch. */
fun isDebug(): Boolean = isLogEnabled()
