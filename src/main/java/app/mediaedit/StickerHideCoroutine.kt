package app.mediaedit

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import app.image.gone
import com.dravitro.sticker.StickerView
import kotlinx.coroutines.delay

/**
 * Re-lays out the sticker view, then after a short delay clears and hides the image view.
 */
class StickerHideCoroutine(val imageView: ImageView, val stickerView: StickerView) {
    suspend fun run() {
        // Request a new layout pass and give it time to run before hiding the image.
        stickerView.requestLayout()
        delay(100)
        // The image is emptied as well as hidden, so nothing old draws if it is shown again.
        imageView.setImageDrawable(ColorDrawable(Color.TRANSPARENT))
        imageView.gone()
    }
}
