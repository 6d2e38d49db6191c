/*
 * Exercises StickerView laid out at 1000 by 1000 px, using 100 by 100 DrawableStickers. The tests
 * cover scale and hit-testing when a sticker is placed, zooming through a corner icon, dragging
 * followed by a two-finger pinch, the sticker limit, and removal. touch builds multi-pointer
 * events that all sit at y = 500, so only their x positions vary, which lets a pinch keep a fixed
 * spread. All input goes through onTouchEvent, and hits are checked with isPointInSticker.
 */
package com.dravitro.sticker

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.sticker.CircleSticker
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

    /**
     * Measuring and laying out exactly gives the view a size that placeSticker can scale against.
     */
    private fun view() = StickerView(RuntimeEnvironment.getApplication(), null).apply {
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1000, 1000)
    }

    private fun sticker() = DrawableSticker(100, 100, ColorDrawable())

    /**
     * Builds one finger pointer per x value. Pointer ids run 0, 1 and so on, so each pointer's
     * index equals its id.
     */
    private fun touch(action: Int, vararg xs: Float): MotionEvent {
        val t = SystemClock.uptimeMillis()
        val ids = xs.indices.map { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val at = xs.map { x -> MotionEvent.PointerCoords().apply { this.x = x; y = 500f; pressure = 1f; size = 1f } }
        // The pointer count is xs.size; metaState, button state, precision, device, edge flags,
        // source and flags are left at 0 or 1.
        return MotionEvent.obtain(t, t, action, xs.size, ids.toTypedArray(), at.toTypedArray(), 0, 0, 1f, 1f, 0, 0, 0, 0)
    }

    @Test
    fun aPlacedStickerFillsHalfTheViewAroundTheCentreAndIsHitThere() {
        val view = view()
        val sticker = sticker()
        view.placeSticker(sticker)

        // 100 px in a 1000 px view is scaled by 10 / 2 = 5: it spans 250..750.
        assertTrue(view.isPointInSticker(sticker, 260f, 740f))
        assertFalse(view.isPointInSticker(sticker, 240f, 500f))
        assertEquals(sticker, view.currentSticker)
        // The first placed sticker gets id 1.
        assertEquals(1, sticker.id)
    }

    @Test
    fun theZoomIconScalesByTheDistanceRatioAroundTheMidPointAsTheFingerMoves() {
        val view = view()
        val sticker = sticker()
        // The only icon is wired to StickerScaleRotateHandler, so dragging it scales the current
        // sticker.
        view.setIcons(listOf(CircleSticker(ColorDrawable(), 3).apply { listener = StickerScaleRotateHandler() }))
        view.placeSticker(sticker)
        // A draw puts the icon on the sticker's bottom right corner, at (750, 750).
        view.draw(Canvas(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888)))
        val t = SystemClock.uptimeMillis()

        // The down lands on the icon at the corner, 250√2 px from the centre at (500, 500).
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 750f, 750f, 0))
        // The move to (1000, 1000) is 500√2 px from the centre, a distance ratio of 2.
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 1000f, 1000f, 0))

        // Twice the distance from the centre doubles the size before the finger lifts: 500 px becomes 1000 px.
        assertTrue(view.isPointInSticker(sticker, 10f, 990f))
    }

    @Test
    fun aStickerDraggedByOneFingerStaysWhereItWasDraggedWhenASecondFingerPinches() {
        val view = view()
        val sticker = sticker()
        view.placeSticker(sticker)

        // One finger on the sticker's centre drags it 100 px to the right.
        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 500f))
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 600f))
        // The second finger goes down at pointer index 1, which is encoded by shifting 1 into the
        // pointer-index bits of the action.
        view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 600f, 700f))
        // The two fingers stay 100 px apart, so a pinch should neither scale the sticker nor move
        // it back.
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 600f, 700f))

        // Moved 100 px right, it spans 350..850, and fingers that keep their spread leave it there.
        assertTrue(view.isPointInSticker(sticker, 840f, 500f))
        // 300 lies left of the dragged span's start at 350.
        assertFalse(view.isPointInSticker(sticker, 300f, 500f))
    }

    @Test
    fun theTwentyFirstStickerIsRefusedAndRemovingTheSelectedOneClearsTheSelection() {
        val view = view()
        // Twenty stickers reach the limit, so the addSticker that follows is refused.
        repeat(20) { view.placeSticker(sticker()) }
        view.addSticker(sticker())
        assertEquals(20, view.stickerCount)
        // The sticker at index 0 carries id 20, the last one placed.
        assertEquals(20, view.stickers[0].id)

        // removeSticker returns true when the sticker was in the view. Removing the current one
        // leaves no selection.
        assertTrue(view.removeSticker(view.currentSticker))
        assertNull(view.currentSticker)
        assertEquals(19, view.stickerCount)
    }
}
