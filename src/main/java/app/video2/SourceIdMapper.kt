package app.video2

import app.media.input.StickerVideoSource

/**
 * Keeps only sources whose audioEnable flag is set.
 */
object SourceIdMapper : (StickerVideoSource) -> Boolean {
    override fun invoke(it: StickerVideoSource): Boolean {
        return it.audioEnable
    }
}
