package app.feed

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

/** Placeholder of a feed cell while its image loads; the shade cycles with the position so neighbours differ. */
object FeedPlaceholders {
    private val colors = intArrayOf(0xFFF2F2F2.toInt(), 0xFFE6E6E6.toInt(), 0xFFDADADA.toInt())

    fun forPosition(position: Int): Drawable = ColorDrawable(colors[position % colors.size])
}
