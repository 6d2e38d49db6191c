package app.ui.widgets

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** Rounds the image view's outline with its current cornerRadius. */
class RoundedOutlineProvider(private val imageView: RoundedImageView) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, imageView.cornerRadius)
    }
}
