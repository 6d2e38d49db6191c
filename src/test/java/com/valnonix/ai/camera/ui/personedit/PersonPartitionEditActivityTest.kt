/*
 * Checks the person cut-out editor. open starts PersonPartitionEditActivity through its static
 * start from a host activity, as a caller would, then builds the activity from the captured intent
 * and gives its DrawZoomImageView a fixed size. Tests draw with synthetic touch events, undo and
 * redo the stroke, save the current cut-out and then confirm. They check both the database row,
 * through thingsDao or workerDao, and the result intent. Files are real PNGs in the cache dir, and
 * NATIVE graphics mode gives real drawn and decoded pixels, so transparency can be checked.
 */
package com.valnonix.ai.camera.ui.personedit

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.data.db.ThingsBean
import app.data.db.insertSourceWithDefaults
import com.bumptech.glide.manager.AppDatabaseHolder
import com.valnonix.ai.camera.ui.view.DrawZoomImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class PersonPartitionEditActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun png(name: String, color: Int): String {
        // nanoTime keeps files made with the same name apart.
        val file = File(app.cacheDir, "$name${System.nanoTime()}.png")
        // A solid 100×100 image, the same size that open lays the view out at.
        val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        // downTime and eventTime are the same for each event and metaState is 0; the view receives
        // the event directly rather than through the window.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    /**
     * Allows up to 300 rounds of 50 ms looper time plus a 10 ms sleep, then asserts the condition
     * once more. A stuck wait therefore fails here with "timed out" instead of passing silently.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(300) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }

    /** Opens the edit the way the editor's handle does, with its view laid out and drawn once. */
    private fun open(cutOut: String, original: String, type: Int): PersonPartitionEditActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // 3 comes back as sticker_nums and type as sticker_type in the result intent.
        PersonPartitionEditActivity.start(host, cutOut, original, 3, type)
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(PersonPartitionEditActivity.PERSON_EDIT_REQUEST_CODE, started.requestCode)
        val activity = Robolectric.buildActivity(PersonPartitionEditActivity::class.java, started.intent).setup().get()
        val view: DrawZoomImageView = activity.mBinding.drawZoomImageView
        // The view is measured, laid out and drawn at 100×100, matching the images, before any
        // touch is sent.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 100, 100)
        view.draw(Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)))
        return activity
    }

    @Test
    fun anErasedCutOutIsSavedIntoItsRowAndReturnedWithItsPaths() {
        val original = png("original", Color.RED)
        val cutOut = png("cut", Color.RED)
        runBlocking(Dispatchers.IO) {
            // The row is keyed by the original path; it is found again later with
            // findResourceById(original).
            AppDatabaseHolder.appDatabase.thingsDao().insertSourceWithDefaults("/source.png", "/mask.png", original, cutOut, true)
        }
        val activity = open(cutOut, original, 0)
        val view: DrawZoomImageView = activity.mBinding.drawZoomImageView
        // Confirm starts disabled, before any edit.
        assertFalse(activity.mBinding.ivOk.isEnabled)

        // A thin erase stroke across the top left corner.
        activity.mBinding.llErase.performClick()
        // With the brush this small, pixel (80,80), far from the stroke, keeps its colour.
        activity.mBinding.bubbleSeekBar2.setProgress(0f)
        touch(view, MotionEvent.ACTION_DOWN, 5f, 5f)
        touch(view, MotionEvent.ACTION_MOVE, 30f, 30f)
        touch(view, MotionEvent.ACTION_UP, 30f, 30f)
        // A finished stroke enables undo; undo clears it and redo restores it, so the stroke is
        // present when the cut-out is saved.
        assertTrue(activity.mBinding.ivRevoke.isEnabled)
        activity.mBinding.ivRevoke.performClick()
        assertFalse(view.hasStrokes())
        activity.mBinding.ivRecovery.performClick()
        assertTrue(view.hasStrokes())

        // Saving the current cut-out rewrites its row.
        activity.mBinding.clSaveCurrent.performClick()
        // Saving writes a new cropTransparent path, so the wait ends when the column no longer
        // holds the cut-out passed in.
        waitFor { runBlocking(Dispatchers.IO) { AppDatabaseHolder.appDatabase.thingsDao().findResourceById(original) }!!.cropTransparent != cutOut }

        activity.mBinding.ivOk.performClick()
        // The result is set and the screen finishes after the click returns, hence the wait.
        waitFor { activity.isFinishing }
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(original, result.getStringExtra("original_path"))
        // The values that open passed to start come back unchanged.
        assertEquals(3, result.getIntExtra("sticker_nums", 0))
        assertEquals(0, result.getIntExtra("sticker_type", -1))
        val full = BitmapFactory.decodeFile(result.getStringExtra("result_path"))
        // (15,15) lies on the stroke from (5,5) to (30,30), so it is cleared to alpha 0. (80,80)
        // is away from the stroke and keeps the original red.
        assertEquals(0, Color.alpha(full.getPixel(15, 15)))
        assertEquals(Color.RED, full.getPixel(80, 80))
        assertTrue(File(result.getStringExtra("crop_path")!!).exists())
    }

    @Test
    fun savingAThingCutOutKeepsEachPathInItsOwnColumn() {
        val original = png("thing", Color.BLUE)
        val cutOut = png("thingCut", Color.BLUE)
        // This row is written through workerDao and read back with findThingsById, keyed by the
        // original path.
        val dao = AppDatabaseHolder.appDatabase.workerDao()
        runBlocking(Dispatchers.IO) {
            dao.insertThings(ThingsBean("/thing.png", faceMatting = cutOut, compressOriginalMatt = original, cropTransparent = cutOut))
        }
        // Type 1 here, where the other test uses 0; the erase uses the brush size the screen
        // starts with.
        val activity = open(cutOut, original, 1)
        val view = activity.mBinding.drawZoomImageView
        activity.mBinding.llErase.performClick()
        touch(view, MotionEvent.ACTION_DOWN, 5f, 5f)
        touch(view, MotionEvent.ACTION_MOVE, 30f, 30f)
        touch(view, MotionEvent.ACTION_UP, 30f, 30f)
        activity.mBinding.clSaveCurrent.performClick()
        waitFor { runBlocking(Dispatchers.IO) { dao.findThingsById(original) }!!.cropTransparent != cutOut }
        val row = runBlocking(Dispatchers.IO) { dao.findThingsById(original) }!!
        // The save must leave thingsPath alone. faceMatting and cropTransparent must each point to
        // an existing file, and faceMatting no longer points to the cut-out passed in.
        assertEquals("/thing.png", row.thingsPath)
        assertTrue(row.faceMatting != cutOut && File(row.faceMatting).exists())
        assertTrue(File(row.cropTransparent).exists())
    }
}
