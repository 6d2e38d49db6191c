/*
 * Casts any MediaInput to StickerVideoInput and throws if it is another type.
 */
package app.video2

import app.media.input.MediaInput
import app.media.input.StickerVideoInput

object VideoSourceMapper:(MediaInput)->StickerVideoInput{
    override fun invoke(source:MediaInput)=source as StickerVideoInput
}
