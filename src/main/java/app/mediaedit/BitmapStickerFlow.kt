/*
 * Wraps a downstream flow collector: each incoming resource record becomes a drawable sticker
 * built from the image file at a fixed path, gets the record's matting fields attached, and is
 * passed on to the downstream collector.
 */
package app.mediaedit

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import app.data.db.ResourceBean
import app.sticker.DrawableSticker
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

class BitmapStickerFlow(
    private val flow: FlowCollector<Any>,
    private val context: Context,
    private val path: String
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Each upstream ResourceBean yields one sticker, decoded from path rather than from the
        // bean.
        val it = value as ResourceBean
        val drawableSticker = DrawableSticker(
            BitmapDrawable(context.resources, BitmapFactory.decodeFile(File(path).path)),
            3
        )
        drawableSticker.tag = it.faceMatting
        drawableSticker.data = it.compressOriginalMatt
        flow.emit(drawableSticker)
    }
}
