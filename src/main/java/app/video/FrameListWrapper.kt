/*
 * Pairs a possibly null list of FrameDrawable items with an end flag.
 */
package app.video

data class FrameListWrapper(val frameList: List<FrameDrawable>?, val end: Boolean)
