/*
 * StartApp.main runs the StartScreen test through JUnitCore, printing any failure traces and
 * turning the outcome into the exit code. StartScreen finds the single launcher activity and
 * builds it visible with native graphics, so drawing yields real pixels. It then walks the view
 * tree and renders the decor view to a PNG.
 */
package app.start

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.api.StandIn
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.system.exitProcess

/**
 * The README's start command: starts the stand-in server, launches the manifest's launcher activity under
 * Robolectric, prints the visible screen (texts, ids of clickable views), writes it as a PNG and exits.
 */
object StartApp {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(StartScreen::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        // Exit code 0 on success and 1 on any failure.
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartScreen {
    @Test
    fun start() {
        println("stand-in server: " + StandIn.server.baseUrl())
        val context = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        // single() fails unless exactly one activity answers the launcher intent.
        val launcher = context.packageManager.queryIntentActivities(launch, 0).single().activityInfo.name
        // The launcher intent, now pointed at that class, is passed to the activity as its
        // starting intent.
        val activity = Robolectric.buildActivity(Class.forName(launcher).asSubclass(android.app.Activity::class.java),
            launch.setClassName(context, launcher)).setup().visible().get()
        // Runs posted main-thread work so the first screen is complete before printing.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        println("screen: $launcher")
        root.printVisible()
        // The start.png system property picks the output path, defaulting to
        // target/start-screen.png.
        val png = File(System.getProperty("start.png", "target/start-screen.png")).absoluteFile
        // Sized to the laid-out decor view; a width or height of 0 would make createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        png.parentFile.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("png: $png (${root.width}x${root.height})")
    }

    private fun View.printVisible() {
        // Views hidden, or outside the window (the guide's other pages), are not on the screen.
        if (visibility != View.VISIBLE || !getGlobalVisibleRect(Rect())) return
        if (this is TextView && text.isNotEmpty()) println("text: $text")
        // Ids without a resource entry name are printed as their number.
        if (isClickable && id != View.NO_ID) println("clickable: " + runCatching { resources.getResourceEntryName(id) }.getOrDefault(id.toString()))
        // Children are visited only through visible groups, so a hidden parent hides its whole
        // subtree.
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).printVisible()
    }
}
