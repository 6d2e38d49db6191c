package com.dravitro.sticker

import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.sticker.DrawableSticker
import app.sticker2.StickerScaleRotateHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StickerViewTest {

    private fun view() = StickerView(RuntimeEnvironment.getApplication(), null).apply {
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1000, 1000)
    }

    private fun sticker() = DrawableSticker(100, 100, ColorDrawable())

    @Test
    fun aPlacedStickerFillsHalfTheViewAroundTheCentreAndIsHitThere() {
        val view = view()
        val sticker = sticker()
        view.placeSticker(sticker)

        // 100 px in a 1000 px view is scaled by 10 / 2 = 5: it spans 250..750.
        assertTrue(view.isPointInSticker(sticker, 260f, 740f))
        assertFalse(view.isPointInSticker(sticker, 240f, 500f))
        assertEquals(sticker, view.currentSticker)
        assertEquals(1, sticker.id)
    }

    @Test
    fun theZoomIconScalesByTheDistanceRatioAroundTheMidPoint() {
        val view = view()
        val sticker = sticker()
        view.placeSticker(sticker)
        view.midPoint.set(500f, 500f)
        view.oldDistance = 100f
        view.oldRotation = 0f
        view.matrixBeforeGesture.set(sticker.matrix)
        val t = SystemClock.uptimeMillis()

        StickerScaleRotateHandler().onTouchUp(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 700f, 500f, 0))

        // Twice the distance doubles the size: 500 px becomes 1000 px, still centred.
        assertTrue(view.isPointInSticker(sticker, 10f, 990f))
    }

    @Test
    fun theTwentyFirstStickerIsRefusedAndRemovingTheSelectedOneClearsTheSelection() {
        val view = view()
        repeat(20) { view.placeSticker(sticker()) }
        view.addSticker(sticker())
        assertEquals(20, view.stickerCount)
        assertEquals(20, view.stickers[0].id)

        assertTrue(view.removeSticker(view.currentSticker))
        assertNull(view.currentSticker)
        assertEquals(19, view.stickerCount)
    }
}
