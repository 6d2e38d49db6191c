/*
 * Pairs a possibly null FrameCache with an end flag.
 */
package app.video

import app.storage2.FrameCache

data class FrameCacheWrapper(val frame: FrameCache?, val end: Boolean)
