package app.result

import app.image.ImageLoader
import com.dravitro.common.widget.CompareView

suspend fun loadCompareImages(firstPath: String?, secondPath: String?, compareView: CompareView) {
    val from = ImageLoader.loadBitmap(firstPath!!)
    val to = ImageLoader.loadBitmap(secondPath!!)
    // The animation starts only when both bitmaps loaded; otherwise the view is untouched.
    if (from != null && to != null) {
        compareView.setBitmaps(from, to)
        compareView.startAnimation()
    }
}
