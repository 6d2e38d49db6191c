/*
 * Wraps a downstream collector: each value received is cast to ResourceBean, and the image at path
 * is decoded again into a DrawableSticker. That sticker carries the bean's faceMatting as tag and
 * compressOriginalMatt as data.
 */
package app.mediaedit

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import app.data.db.ResourceBean
import app.sticker.DrawableSticker
import app.sticker.Sticker
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

internal class StickerImageLoader<T>(
    private val collector : FlowCollector<Sticker>,
    private val context : Context,
    private val path : String
) : FlowCollector<T?> {
    override suspend fun emit(value : T?) {
        // A null value or one that is not a ResourceBean makes this cast throw.
        val reaceBean = value as ResourceBean
        val file = File(path)
        val drawable = BitmapDrawable(context.resources, BitmapFactory.decodeFile(file.path))
        DrawableSticker(drawable).apply {
            tag = reaceBean.faceMatting
            data = reaceBean.compressOriginalMatt
        }.run { collector.emit(this) }
    }
}
