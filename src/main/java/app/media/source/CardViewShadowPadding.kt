// androidx.cardview internals (CardViewApi21Impl.updateRadius/updatePadding; b_2/c_2/d_2 = the package-private
// CardViewDelegate/RoundRectDrawable/RoundRectDrawableWithShadow) moved out of Mp4Helper.kt: nothing calls them and
// they cannot reach those package-private classes, so this file is left out of the build (app/sources.txt).
package app.media.source

import androidx.cardview.widget.CardView

    fun updateRadius(toRect: b_2, roundRectDrawable: Float) {
        val impl = toRect as CardView.a
        val drawable = impl.a as c_2
        val newPrevent = impl.`this$0`.useCompatPadding
        val radius = impl.`this$0`.preventCornerOverlap
        // Only when the new float, or either flag, differs from what the drawable holds are the
        // three values stored and the drawable redrawn.
        if (roundRectDrawable != drawable.e ||
            drawable.f != newPrevent ||
            drawable.g != radius
        ) {
            drawable.e = roundRectDrawable
            drawable.f = newPrevent
            drawable.g = radius
            drawable.c(null)
            drawable.invalidateSelf()
        }
        // Padding is recomputed on every call, changed or not.
        updatePadding(impl)
    }

    fun updatePadding(impl: b_2) {
        val impl = impl as CardView.a
        // Without useCompatPadding, every side gets zero padding and the drawable is not read.
        if (!impl.`this$0`.useCompatPadding) {
            impl.a(0, 0, 0, 0)
            return
        }
        val boundsRoundRameEncoder = impl.a as c_2
        val boundsShadowSize = boundsRoundRameEncoder.e
        val radius = boundsRoundRameEncoder.a
        // With preventCornerOverlap, horizontal padding is the shadow size plus (1 − d_2.a) times
        // radius; without it, it is the shadow size alone.
        val horizontalPadding = if (impl.`this$0`.preventCornerOverlap) {
            ((1.0 - d_2.a) * radius + boundsShadowSize).toFloat()
        } else {
            val rsm = d_2.b
            boundsShadowSize
        }
        // Both paddings are rounded up to whole pixels: the horizontal one goes on left and right,
        // and the value from d_2.a goes on top and bottom.
        val minictoPadding2 = Math.ceil(horizontalPadding.toDouble()).toInt()
        val ceil2 = Math.ceil(
            d_2.a(
                boundsShadowSize,
                radius,
                impl.`this$0`.preventCornerOverlap
            ).toDouble()
        ).toInt()
        impl.a(minictoPadding2, ceil2, minictoPadding2, ceil2)
    }

