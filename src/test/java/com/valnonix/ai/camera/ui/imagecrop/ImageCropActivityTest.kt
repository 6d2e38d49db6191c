/*
 * Gives ImageCropActivity a 400 by 300 red JPEG through the param:image_path extra, chooses the
 * square ratio, and completes the crop. It then checks that the activity finishes with RESULT_OK
 * and returns, under the same extra key, the path of a file whose decoded size is square. Native
 * graphics mode makes Bitmap.compress and BitmapFactory work on real pixels.
 */
package com.valnonix.ai.camera.ui.imagecrop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import app.waitUntil
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageCropActivityTest {

    @Test
    fun completeReturnsTheCroppedFileAtTheChosenRatio() {
        val context = RuntimeEnvironment.getApplication()
        val source = File(context.cacheDir, "pick.jpg")
        // A 4:3 source means a square result can only come from the crop being applied.
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            .compress(Bitmap.CompressFormat.JPEG, 90, source.outputStream())
        val intent = Intent(context, ImageCropActivity::class.java).putExtra("param:image_path", source.path)
        val controller = Robolectric.buildActivity(ImageCropActivity::class.java, intent).setup().visible()
        val activity = controller.get()
        // The crop view has no drawable until the image finishes loading, and completing before
        // that would crop nothing.
        waitUntil { activity.cropImageView.drawable != null }

        val square = activity.findViewById<android.widget.RadioButton>(com.xagz.camera.baibian.R.id.rb_square)!!
        assertEquals(activity.getString(com.xagz.camera.baibian.R.string.paint_generate_square), square.text)
        square.performClick()
        // Saving happens after tv_complete is clicked, so the test waits for finish before reading
        // the result.
        activity.findViewById<android.view.View>(com.xagz.camera.baibian.R.id.tv_complete)!!.performClick()
        waitUntil { activity.isFinishing }

        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val path = result.resultIntent.getStringExtra("param:image_path")!!
        // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight and return no
        // bitmap.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        assertTrue(File(path).exists())
        // Equal decoded width and height show the square ratio reached the saved file.
        assertEquals(options.outWidth, options.outHeight)
    }

}
