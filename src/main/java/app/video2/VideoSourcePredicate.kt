/*
 * True only for inputs whose type is STICKER_VIDEO; usable as a filter predicate.
 */
package app.video2

import app.media.input.MediaInput
import app.media.input.MediaType

object VideoSourcePredicate:(MediaInput)->Boolean{
    override fun invoke(source:MediaInput)=source.type==MediaType.STICKER_VIDEO
}
