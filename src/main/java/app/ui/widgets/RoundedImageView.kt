/*
 * An image view whose drawing is clipped to an outline that follows cornerRadius.
 */
package app.ui.widgets

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView

class RoundedImageView(context: Context) : AppCompatImageView(context, null, 0) {

    var cornerRadius: Float = 0f
        set(value) {
            field = value
            // Asks the view to rebuild its outline so a new radius takes effect.
            invalidateOutline()
        }

    init {
        clipToOutline = true
        outlineProvider = RoundedOutlineProvider(this)
    }
}
