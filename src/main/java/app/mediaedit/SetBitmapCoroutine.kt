/*
 * Sets the bitmap on the image view, then makes the view visible.
 */
package app.mediaedit

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

class SetBitmapCoroutine(private val view: ImageView, private val bitmap: Bitmap) {
  fun run() {
    view.setImageBitmap(bitmap)
    view.visibility = View.VISIBLE
  }
}
