/*
 * Checks OpaqueBoundsTask.findOpaqueBounds on 10x8 ARGB bitmaps. Red pixels at x 2..5 and y 3..6
 * give Rect(2, 3, 5, 6), so right and bottom are the last opaque column and row, while a fully
 * transparent bitmap gives its whole bounds, 0, 0, 10, 8.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OpaqueBoundsTaskTest {

    @Test
    fun findsTheBoundsOfTheVisiblePixels() {
        val bitmap = Bitmap.createBitmap(10, 8, Bitmap.Config.ARGB_8888)
        for (x in 2..5) for (y in 3..6) bitmap.setPixel(x, y, Color.RED)

        assertEquals(Rect(2, 3, 5, 6), OpaqueBoundsTask(bitmap).findOpaqueBounds())
    }

    @Test
    fun aFullyTransparentBitmapGivesItsWholeBounds() {
        val bitmap = Bitmap.createBitmap(10, 8, Bitmap.Config.ARGB_8888)

        assertEquals(Rect(0, 0, 10, 8), OpaqueBoundsTask(bitmap).findOpaqueBounds())
    }
}
