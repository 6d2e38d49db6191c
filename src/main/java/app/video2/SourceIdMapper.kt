/*
 * Predicate that keeps only inputs whose audioEnable flag is true.
 */
package app.video2

import app.media.input.StickerVideoInput

object SourceIdMapper : (StickerVideoInput) -> Boolean {
    override fun invoke(it: StickerVideoInput): Boolean {
        return it.audioEnable
    }
}
