/*
 * Loads two images by path and, only when both decode, gives them to the CompareView and starts
 * its animation; the class wraps this as a block for a coroutine launch.
 */
package app.result

import app.image.ImageLoader
import com.dravitro.common.widget.CompareView
import kotlinx.coroutines.CoroutineScope

/**
 * Both paths must be non-null, because the !! operators throw NullPointerException before any
 * loading starts.
 */
suspend fun loadCompareImages(firstPath: String?, secondPath: String?, compareView: CompareView) {
    val from = ImageLoader.loadBitmap(firstPath!!)
    val to = ImageLoader.loadBitmap(secondPath!!)
    if (from != null && to != null) {
        compareView.setBitmaps(from, to)
        compareView.startAnimation()
    }
}

/** loadCompareImages as a coroutine block for launch. */
class CompareImageLoadCoroutine(private val firstPath: String?, private val secondPath: String?, private val compareView: CompareView) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadCompareImages(firstPath, secondPath, compareView)
}
