/*
 * Gives PhotoInPaintActivity a 400 by 300 blue PNG through its path extra and checks that the
 * cutoutBitmap shown by drawZoomImageView keeps the 4:3 ratio, within 0.01. It polls up to 200
 * times, sleeping 20 ms and idling the main looper while the bitmap is still null.
 */
package com.valnonix.ai.camera.ui.inpaint

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoInPaintActivityTest {
    @Test
    fun thePhotoKeepsItsAspectRatioInTheEraser() {
        val context = RuntimeEnvironment.getApplication()
        val photo = File(context.cacheDir, "erase.png")
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            .compress(Bitmap.CompressFormat.PNG, 100, photo.outputStream())
        val intent = Intent(context, PhotoInPaintActivity::class.java).putExtra("path", photo.path)
        val activity = Robolectric.buildActivity(PhotoInPaintActivity::class.java, intent).setup().visible().get()
        // Once the bitmap exists, the remaining passes do nothing, so the wait ends early without
        // breaking out of the loop.
        repeat(200) { if (activity.binding.drawZoomImageView.cutoutBitmap == null) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        val shown = activity.binding.drawZoomImageView.cutoutBitmap!!
        // 4 / 3 ≈ 1.333; a bitmap stretched to a square would give 1.0.
        assertEquals(4f / 3f, shown.width.toFloat() / shown.height, 0.01f)
    }
}
