/*
 * Runs the photo-effect flow end to end: the select page, its picture-source dialog, and the
 * PictureSelector picker, which reads photos from a Gallery provider registered under the media
 * authority. From there it covers the crop screen and TransformImageActivity, which uploads the
 * image and shows the result in its compare view. Photos are PNGs drawn by photo, with or without
 * an ellipse that the face check accepts. Screens are chained by taking each started intent from
 * the shadow of the screen that started it, and results are fed back with receiveResult. uploads
 * counts the files the server received, so tests can prove whether a job ran, while free-trial
 * counts show whether a use was charged.
 */
package com.valnonix.ai.camera.ui.photo

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.api.ConfigBean
import app.api.ServiceRegistry
import app.api.StandIn
import app.waitUntil
import app.member.MemberPreferences
import app.photo.PhotoProcessingParams
import app.selectpic.ui.SelectUiState
import com.dravitro.member.MemberActivity
import com.luck.picture.lib.PictureSelectorActivity
import com.valnonix.ai.camera.ui.SelectPicActivity
import com.valnonix.ai.camera.ui.imagecrop.ImageCropActivity
import com.xagz.camera.baibian.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoEffectTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Reading StandIn.server here touches it before any test and keeps the instance that uploads
     * inspects.
     */
    private val server = StandIn.server

    /** The device gallery (MediaStore's provider): the photos put in it, then the images saved into it. */
    class Gallery : ContentProvider() {
        /**
         * photos are what queries list and files are the rows by id. A photo that must be openable
         * belongs in both lists, and files.indexOf(photo) + 1 is its _id.
         */
        val photos = mutableListOf<File>()
        val files = mutableListOf<File>()
        /** The length in ms of each video (an .mp4 among photos). */
        val durations = mutableMapOf<File, Long>()

        override fun onCreate() = true
        /**
         * Both query overloads ignore the uri, selection and sort and return every photo, so the
         * picker sees the same rows whatever it asks.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) = rows(projection)
        override fun query(uri: Uri, projection: Array<String>?, queryArgs: Bundle?, signal: CancellationSignal?) = rows(projection)

        private fun rows(projection: Array<String>?): Cursor {
            // With no projection, only these three columns are returned.
            val columns = projection ?: arrayOf("_id", "_data", "mime_type")
            return MatrixCursor(columns).apply {
                photos.forEach { photo ->
                    val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { BitmapFactory.decodeFile(photo.path, it) }
                    // Each requested column is filled from the file. _id comes from the file's
                    // position in files, so a photo missing from files gets 0, and any unlisted
                    // column gets 0.
                    addRow(columns.map {
                        when (it) {
                            "_id" -> files.indexOf(photo) + 1L
                            "_data" -> photo.path
                            "mime_type" -> if (photo.extension == "mp4") "video/mp4" else "image/png"
                            "duration" -> durations[photo] ?: 0L
                            "width" -> size.outWidth
                            "height" -> size.outHeight
                            "_size" -> photo.length()
                            "_display_name" -> photo.name
                            "bucket_id" -> 1L
                            "bucket_display_name" -> "Camera"
                            "date_added", "date_modified" -> photo.lastModified() / 1000
                            "count" -> photos.size
                            else -> 0
                        }
                    })
                }
            }
        }

        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // Every insert appends a new temp file, and its id is the new size of files. With one
            // photo at files[0], the first export gets id 2 and lands in files[1].
            files += File.createTempFile("saved", ".jpg").apply { deleteOnExit() }
            return ContentUris.withAppendedId(uri, files.size.toLong())
        }

        /**
         * Ids are 1-based positions in files, so id 2 opens files[1].
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(files[ContentUris.parseId(uri).toInt() - 1], ParcelFileDescriptor.parseMode(mode))

        override fun getType(uri: Uri) = "image/png"
        /**
         * delete and update change nothing and report 0 rows.
         */
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    private fun photo(face: Boolean): File {
        // A 400×300 landscape base in one fill colour.
        val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.rgb(40, 90, 200))
        // The ellipse is centred on (200,150) with half-axes 50 and 90, so it spans x 150–250 and
        // y 60–240, the loop ranges.
        if (face) for (x in 150 until 250) for (y in 60 until 240)
            if ((x - 200) * (x - 200) / 2500f + (y - 150) * (y - 150) / 8100f <= 1) bitmap.setPixel(x, y, Color.rgb(224, 172, 140))
        // The external files dir plus nanoTime gives each photo its own file.
        return File(app.getExternalFilesDir(null), "photo${System.nanoTime()}.png").apply {
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    companion object {
        /**
         * In the picker, the gallery's first photo checked and confirmed. Position 0 is the picker's camera tile; the
         * picker drops a click within 800 ms of its last one, and a load it finishes cancels its running tasks, so its
         * loads are let finish (the main looper run) before each click.
         */
        fun checkAndConfirmFirstPhoto(picker: Activity) {
            val grid = picker.requireViewById<RecyclerView>(com.luck.picture.lib.R.id.picture_recycler)
            // This is the imported app.waitUntil; the class's private one needs an instance, which
            // the companion object lacks.
            waitUntil { grid.findViewHolderForAdapterPosition(1) != null }
            pause()
            grid.findViewHolderForAdapterPosition(1)!!.itemView.requireViewById<View>(com.luck.picture.lib.R.id.btnCheck).performClick()
            pause()
            picker.requireViewById<View>(com.luck.picture.lib.R.id.picture_tv_ok).performClick()
        }

        /**
         * Nine rounds of a 100 ms sleep plus a looper idle add up to 900 ms, over the 800 ms click
         * guard.
         */
        private fun pause() = repeat(9) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
    }

    /** Files the stand-in has received. */
    private fun uploads(): Int =
        (StandInServer::class.java.getDeclaredField("files").apply { isAccessible = true }.get(server) as Map<*, *>).size

    /** Runs the main looper until done; clock moves the looper's clock on (for the code's own delays). */
    private fun waitUntil(clock: Boolean = false, done: () -> Boolean) {
        // Polls every 20 ms for up to 20 s, then asserts done, so a timeout fails the test here.
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            // idleFor moves the looper clock 20 ms per turn so posted delays can fire; idle only
            // runs tasks already due.
            if (clock) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) else shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done())
    }

    private fun <T : Activity> start(intent: Intent, type: Class<T>): T {
        // Fails on a class name mismatch before building, so a wrong next screen is reported
        // directly.
        assertEquals(type.name, intent.component!!.className)
        // visible() lays the screen out, which the clicks and view-holder lookups depend on.
        return Robolectric.buildActivity(type, intent).setup().visible().get()
    }

    private fun transformScreen(type: Int, photo: File, readable: Boolean = true): TransformImageActivity {
        val intent = Intent(app, TransformImageActivity::class.java)
            .putExtra("photo_processing_params", PhotoProcessingParams.ParamsBuilder.build(type, photo.path))
        return start(intent, TransformImageActivity::class.java).also { screen ->
            if (readable) waitUntil { screen.viewModel.bitmap.value != null }
        }
    }

    private fun chooseFirstEffect(screen: TransformImageActivity) {
        // Position 0 is the first effect, clicked once the list has bound it.
        waitUntil { screen.binding.recyclerView.findViewHolderForAdapterPosition(0) != null }
        screen.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    }

    @Test
    fun theSourceDialogsPictureLabelOpensThePickerAsItsIconDoes() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES)
        SelectPicActivity.SelectPicNavigator.start(app, SelectUiState("照片变卡通", 1, 1, "一键生成漫画中的你", listOf("AI"),
            listOf(R.drawable.ic_cartoon_source, R.drawable.ic_cartoon_compare)))
        val select = start(shadowOf(app).nextStartedActivity, SelectPicActivity::class.java)
        select.requireViewById<View>(R.id.select_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if the dialog is missing or present twice.
        val dialog = (select as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<app.dialog2.PicSourceDialog>().single()
        // Uses the label here; the full flow below taps the iv_pic icon.
        dialog.requireView().requireViewById<View>(R.id.tv_pic).performClick()
        assertEquals(PictureSelectorActivity::class.java.name, shadowOf(select).nextStartedActivity.component!!.className)
    }

    @Test
    fun aGalleryPhotoIsPickedCroppedTransformedAndExported() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA)
        // Registers Gallery under the media authority, so the picker's MediaStore queries reach
        // it.
        val gallery = Robolectric.setupContentProvider(Gallery::class.java, "media")
        val photo = photo(face = true)
        // Added to both lists so the photo is listed and gets _id 1.
        gallery.photos += photo
        gallery.files += photo

        // The home tile's way in: the cartoon page shows its title and before/after sample
        SelectPicActivity.SelectPicNavigator.start(app, SelectUiState("照片变卡通", 1, 1, "一键生成漫画中的你", listOf("AI"),
            listOf(R.drawable.ic_cartoon_source, R.drawable.ic_cartoon_compare)))
        val select = start(shadowOf(app).nextStartedActivity, SelectPicActivity::class.java)
        assertEquals("照片变卡通", select.requireViewById<android.widget.TextView>(R.id.title_text).text.toString())
        // The before/after sample has been decoded into the compare view.
        assertNotNull(select.requireViewById<com.dravitro.common.widget.CompareView>(R.id.compare_view).compareBitmap)

        // Select -> gallery -> the picker lists the gallery photo; check it and confirm
        select.requireViewById<View>(R.id.select_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (select as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<app.dialog2.PicSourceDialog>().single()
        dialog.requireView().requireViewById<View>(R.id.iv_pic).performClick()
        val picker = start(shadowOf(select).nextStartedActivity, PictureSelectorActivity::class.java)
        checkAndConfirmFirstPhoto(picker)

        // The picked photo goes to the crop screen; 1:1 and done
        waitUntil {
            // The picker, started from the dialog fragment, is on the same list
            val next = shadowOf(select).peekNextStartedActivityForResult()?.intent?.component?.className
            // Taking an unmatched entry off the queue lets the next loop turn see the one behind
            // it.
            if (next != null && next != ImageCropActivity::class.java.name) shadowOf(select).nextStartedActivityForResult
            next == ImageCropActivity::class.java.name
        }
        val cropRequest = shadowOf(select).nextStartedActivityForResult
        // The picker hands over its own copy of the gallery photo
        assertEquals(photo.length(), File(cropRequest.intent.getStringExtra("param:image_path")!!).length())
        val crop = start(cropRequest.intent, ImageCropActivity::class.java)
        waitUntil { crop.cropImageView.drawable != null }
        crop.requireViewById<View>(R.id.rb_square).performClick()
        crop.requireViewById<View>(R.id.tv_complete).performClick()
        waitUntil { crop.isFinishing }
        // Hands the crop screen's result code and intent back to the select page, which then
        // starts the transform screen.
        shadowOf(select).receiveResult(cropRequest.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)

        // The transform screen: the first cartoon style goes through the stand-in
        val screen = start(shadowOf(select).nextStartedActivity, TransformImageActivity::class.java)
        waitUntil { screen.viewModel.bitmap.value != null }
        // The 1:1 crop yields a square bitmap.
        assertEquals(screen.viewModel.bitmap.value!!.width, screen.viewModel.bitmap.value!!.height)
        val before = uploads()
        chooseFirstEffect(screen)
        waitUntil { screen.binding.compareView.compareBitmap != null }
        // Exactly one file reached the server for one chosen effect.
        assertEquals(before + 1, uploads())
        assertTrue(screen.binding.compareView.visibility == View.VISIBLE && screen.binding.compareView.sourceBitmap != null)
        // The run was charged as one free use.
        assertEquals(1, MemberPreferences.freeTrialCount)

        // Export writes the result into the gallery
        screen.binding.tvExport.performClick()
        // The export is the second entry in files, after the picked photo, and must have content.
        waitUntil { gallery.files.size == 2 && gallery.files[1].length() > 0 }
        assertNotNull(BitmapFactory.decodeFile(gallery.files[1].path))
        assertEquals(app.getString(R.string.common_save_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withoutVipAndWithThreeFreeUsesTheMemberPageOpensAndTheJobWaitsForItsAnswer() {
        // With three used trials and no VIP, choosing an effect opens the member page for a result
        // instead of uploading.
        MemberPreferences.freeTrialCount = 3
        val screen = transformScreen(1, photo(face = true))
        val before = uploads()
        chooseFirstEffect(screen)
        // Two seconds of looper time let the screen's delayed steps run before the member request
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val member = shadowOf(screen).nextStartedActivityForResult
        assertEquals(MemberActivity::class.java.name, member.intent.component!!.className)

        // Back from the member page still not allowed: the held job never runs
        shadowOf(screen).receiveResult(member.intent, Activity.RESULT_OK, Intent().putExtra("result_param_key", false))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(before, uploads())
        assertNull(screen.binding.compareView.compareBitmap)
        assertEquals(3, MemberPreferences.freeTrialCount)

        // Chosen again (past the list's 300 ms click guard), and back from the member page allowed: the held job runs
        Thread.sleep(350)
        chooseFirstEffect(screen)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val again = shadowOf(screen).nextStartedActivityForResult
        // A true answer lets the held job run, giving exactly one upload.
        shadowOf(screen).receiveResult(again.intent, Activity.RESULT_OK, Intent().putExtra("result_param_key", true))
        waitUntil { screen.binding.compareView.compareBitmap != null }
        assertEquals(before + 1, uploads())
    }

    @Test
    fun noFaceAnUnreadablePhotoOrAnUnreachableServerEndInTheCodesMessages() {
        // A photo without the ellipse fails face detection before any upload.
        val noFace = transformScreen(1, photo(face = false))
        val before = uploads()
        chooseFirstEffect(noFace)
        waitUntil { noFace.viewModel.loading.value == false }
        assertEquals(before, uploads())
        assertEquals(app.getString(R.string.face_detect_failed_tips), ShadowToast.getTextOfLatestToast())
        assertNull(noFace.binding.compareView.compareBitmap)

        // Repair of a file that is no image: the server's task fails
        val unreadable = transformScreen(4, File(app.getExternalFilesDir(null), "broken.png").apply { writeText("not an image") }, readable = false)
        chooseFirstEffect(unreadable)
        // Waits with the looper clock moving, so timed steps on this failure path can finish.
        waitUntil(clock = true) { unreadable.viewModel.loading.value == false }
        assertEquals(app.getString(R.string.abnormal_photo_tips), ShadowToast.getTextOfLatestToast())
        assertNull(unreadable.binding.compareView.compareBitmap)

        // Repair uploads to a server that does not answer
        System.setProperty(ConfigBean.SERVER_PROPERTY, "http://127.0.0.1:1")
        // Clearing the cached service instances makes services get created again after the
        // property change.
        ServiceRegistry.serviceInstances.clear()
        try {
            val repair = transformScreen(4, photo(face = true))
            chooseFirstEffect(repair)
            waitUntil { repair.viewModel.loading.value == false }
            assertEquals(app.getString(R.string.error_network_tips), ShadowToast.getTextOfLatestToast())
            assertNull(repair.binding.compareView.compareBitmap)
            // The loading overlay is hidden again after the failure.
            assertFalse(repair.binding.containerLoading.visibility == View.VISIBLE)
            // None of the three failed runs in this test used a free trial.
            assertEquals(0, MemberPreferences.freeTrialCount)
        } finally {
            // Runs even if an assertion fails: StandIn.server is touched again and the cached
            // instances are dropped for later tests.
            StandIn.server
            ServiceRegistry.serviceInstances.clear()
        }
    }
}
