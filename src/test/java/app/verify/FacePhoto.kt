package app.verify

import android.graphics.Bitmap
import android.graphics.Color
import org.robolectric.RuntimeEnvironment
import java.io.File

/** A 200x200 PNG in the app's cache: blue, with a skin-coloured oval in the middle when [face] is true. */
fun facePhoto(face: Boolean): String {
    val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
    bitmap.eraseColor(Color.rgb(40, 90, 200))
    if (face) for (x in 60 until 140) for (y in 40 until 160)
        if ((x - 100) * (x - 100) / 1600f + (y - 100) * (y - 100) / 3600f <= 1) bitmap.setPixel(x, y, Color.rgb(224, 172, 140))
    val file = File(RuntimeEnvironment.getApplication().cacheDir, "photo${System.nanoTime()}.png")
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file.path
}
