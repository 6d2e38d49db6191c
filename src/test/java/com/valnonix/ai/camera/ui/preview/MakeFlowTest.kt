/*
 * Robolectric tests that drive the make flow on the UI. The flow starts at a template preview,
 * adds faces through the gallery picker, and runs through MakingActivity to the result page, where
 * the image is saved and shared. Background templates instead go to the media editor and on to
 * person edit. Helpers build each screen from the intent the previous screen started, pump the
 * main looper until a condition holds, and give the picker a single photo through a registered
 * media provider. Tests share the app database (cleared before each),
 * MemberPreferences.freeTrialCount (set by the tests that make) and the StandIn server the
 * template URLs point at.
 */
package com.valnonix.ai.camera.ui.preview

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.os.SystemClock
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.api.StandIn
import app.data.db.insertSourceWithDefaults
import app.detect.SegResultFragment
import app.dialog2.PicSourceDialog
import app.mediaedit.ImageDealBean
import app.mediaedit.PicCommonBean
import app.member.MemberPreferences
import app.verify.facePhoto
import com.bumptech.glide.manager.AppDatabaseHolder
import com.dravitro.member.MemberActivity
import com.luck.picture.lib.PictureSelectorActivity
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity
import com.valnonix.ai.camera.ui.personedit.PersonPartitionEditActivity
import com.valnonix.ai.camera.ui.photo.PhotoEffectTest
import com.valnonix.ai.camera.ui.make.MakingActivity
import com.valnonix.ai.camera.ui.result.MakeResultActivity
import com.xagz.camera.baibian.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MakeFlowTest {
    /**
     * Template URLs are built on this server's base URL, and the made picture is downloaded back
     * from it.
     */
    private val server = StandIn.server

    /** The database outlives a test: each starts with no saved faces. */
    @Before
    fun noSavedFaces() = runBlocking(Dispatchers.IO) { AppDatabaseHolder.appDatabase.clearAllTables() }

    /** Runs the main looper (and its clock) until [done], at most 60 s of looper time. */
    private fun waitFor(done: () -> Boolean) {
        // 600 rounds of 100 ms gives the 60 s of looper time. The 10 ms real sleep lets work on
        // other threads, such as the IO dispatcher, move on between rounds. The last assert checks
        // once more, so a late success still passes and a failure reads "timed out".
        repeat(600) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }

    /** The preview of a picture template (type 1, as the hair feed opens one); template 101 has a video too. */
    private fun preview(url: String = "/files/template-101.png", imageDeal: ImageDealBean? = null): MakePreviewActivity {
        // The host activity only calls start. The intent it records is then used to build the
        // preview, so the preview gets exactly the extras start puts in. isNeedFaceSeg is true
        // only when imageDeal is given.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        MakePreviewActivity.start(host, url = server.baseUrl() + url, type = 1, templateId = "101", isNeedFaceSeg = imageDeal != null, imageDeal = imageDeal)
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(MakePreviewActivity::class.java, intent).setup().visible().get()
    }

    /** The face row's view at an adapter position (0 is the add row), laid out by the list's own layout manager. */
    private fun MakePreviewActivity.row(position: Int): View {
        // The list fills asynchronously, so this waits until the holder at that position exists
        // before returning its view.
        waitFor { binding.recyclerView.findViewHolderForAdapterPosition(position) != null }
        return binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Lazy, so the permissions are granted and the provider is registered once per test instance,
     * on the first addFromGallery.
     */
    private val gallery by lazy {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        Robolectric.setupContentProvider(PhotoEffectTest.Gallery::class.java, "media")
    }

    /** The add row, the dialog's gallery button, then in the picker the gallery's one photo checked and confirmed. */
    private fun addFromGallery(activity: MakePreviewActivity, photo: String) {
        // Photos are cleared so that the picker lists only this one, which
        // checkAndConfirmFirstPhoto then picks.
        gallery.photos.clear()
        gallery.photos += File(photo)
        gallery.files += File(photo)
        activity.row(0).performClick()
        // Idling runs the dialog fragment's pending commit, so it can be found by tag.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag(PicSourceDialog::class.java.name)!!
        dialog.requireView().requireViewById<View>(R.id.tv_select_pic).performClick()
        // The picker is built from the intent the preview started when the gallery button was
        // clicked.
        val picker = Robolectric.buildActivity(PictureSelectorActivity::class.java, shadowOf(activity).nextStartedActivity).setup().visible().get()
        PhotoEffectTest.checkAndConfirmFirstPhoto(picker)
        // The test goes on only once the picker has finished.
        waitFor { picker.isFinishing }
    }

    private fun editor(intent: Intent): MediaEditActivity {
        assertEquals(MediaEditActivity::class.java.name, intent.component!!.className)
        val editor = Robolectric.buildActivity(MediaEditActivity::class.java, intent).setup().visible().get()
        // The editor is returned only after it shows at least one sticker.
        waitFor { editor.binding.stickerView.stickers.isNotEmpty() }
        return editor
    }

    /**
     * Down time and event time are the same instant, and the meta state is 0.
     */
    private fun touch(view: View, action: Int, x: Float, y: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0))

    private fun making(intent: android.content.Intent): MakingActivity =
        Robolectric.buildActivity(MakingActivity::class.java, intent).setup().get()

    @Test
    fun twoFacesAddedFromTheGalleryAreListedAndTheSecondIsMadeIntoAResult() {
        // A count of 0 keeps the make from stopping at the member page, which it does at 3 in the
        // last test. After the make the count reads 1.
        MemberPreferences.freeTrialCount = 0
        val activity = preview()
        addFromGallery(activity, facePhoto(face = true))
        // Waiting for row 1 ensures the first face is listed before the second add.
        activity.row(1)
        addFromGallery(activity, facePhoto(face = true))
        // The add row and the two faces lie side by side in the row.
        val second = activity.row(2)
        // Each row's right edge at or before the next row's left edge means they sit in order,
        // left to right, without overlap.
        assertTrue(activity.row(0).right <= activity.row(1).left && activity.row(1).right <= second.left)
        // The Make button has a solid background of its own, and its words stand out from it (contrast 4.5:1 or more).
        val behind = activity.binding.tvMake.delegate.backgroundColor
        assertEquals(255, Color.alpha(behind))
        // Sorting puts the darker luminance first. For example, white text (1.0) on black (0.0)
        // gives (1.05)/(0.05) = 21, which passes. Equal colours give 1, which fails.
        val (dark, light) = listOf(Color.luminance(activity.binding.tvMake.currentTextColor), Color.luminance(behind)).sorted()
        assertTrue((light + 0.05f) / (dark + 0.05f) >= 4.5f)

        second.performClick()
        // Adapter position 2 is list index 1, because position 0 is the add row.
        val item = activity.viewModel.uiState.value.picList[1]
        assertTrue(item.isSelect)
        // The face's database row is looked up by its image path and must record a successful face
        // detection.
        val row = runBlocking(Dispatchers.IO) { AppDatabaseHolder.appDatabase.thingsDao().findByName(item.imgUrl)!! }
        assertTrue(row.faceDetectSuccess)

        activity.binding.tvMake.performClick()
        val makeIntent = shadowOf(activity).nextStartedActivity
        assertEquals(MakingActivity::class.java.name, makeIntent.component!!.className)
        // The making screen receives the path of the selected face.
        assertEquals(item.imgUrl, makeIntent.getStringExtra("param_image_path"))

        val making = making(makeIntent)
        // MakingActivity starts the result page on its own once the make completes, so the test
        // waits for that start.
        waitFor { shadowOf(making).peekNextStartedActivity() != null }
        val result = shadowOf(making).nextStartedActivity
        assertEquals(MakeResultActivity::class.java.name, result.component!!.className)
        assertEquals(item.imgUrl, result.getStringExtra("source_photo_url"))
        // A picture template's make answers a picture made from the face.
        val made = result.getStringExtra("compare_photo_url")!!
        assertTrue(made.startsWith(server.baseUrl()))
        // A PNG file begins with byte 0x89 followed by the ASCII letters "PNG", so bytes 1 to 3
        // are compared.
        assertTrue(java.net.URL(made).readBytes().copyOfRange(1, 4).contentEquals("PNG".toByteArray()))
        assertEquals(1, MemberPreferences.freeTrialCount)

        // The result page saves the image to the gallery and shares it through the FileProvider.
        val app = RuntimeEnvironment.getApplication()
        // These media permissions are granted before the result page is built, so that saving can
        // go ahead.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES)
        val page = Robolectric.buildActivity(MakeResultActivity::class.java, result).setup().get()
        page.findViewById<View>(R.id.cl_save)!!.performClick()
        val saved = app.getString(R.string.common_save_success)
        waitFor { ShadowToast.getTextOfLatestToast() == saved }
        page.findViewById<View>(R.id.cl_share)!!.performClick()
        waitFor { shadowOf(page).peekNextStartedActivity() != null }
        val chooser = shadowOf(page).nextStartedActivity
        // Sharing starts a chooser whose EXTRA_INTENT holds the send intent, and its EXTRA_STREAM
        // is the shared Uri.
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(app.packageName + ".fileProvider", shared.authority)
    }

    @Test
    fun aBackgroundTemplateCutsThePersonOutAndTheEditorShowsIt() {
        val person = facePhoto(face = true)
        // The person is stored directly as a detected face, so row 1 exists without going through
        // the gallery.
        runBlocking(Dispatchers.IO) { AppDatabaseHolder.appDatabase.thingsDao().insertSourceWithDefaults(person, isFaceDetectSuccess = true) }
        // A non-null imageDeal sets isNeedFaceSeg, and Make then opens the media editor instead of
        // MakingActivity.
        val activity = preview(url = "/bg.png", imageDeal = ImageDealBean(id = 7L))
        activity.row(1).performClick()

        activity.binding.tvMake.performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(7L, intent.getParcelableExtra<ImageDealBean>("image_bean_parcelable")!!.id)
        val cutOut = (intent.getSerializableExtra("pic_common_bean_list") as ArrayList<*>).single() as PicCommonBean
        // An alpha of 0 at the corner pixel shows the cut-out's background was made transparent.
        assertEquals(0, Color.alpha(BitmapFactory.decodeFile(cutOut.path).getPixel(0, 0)))
        // The editor finds the person's row and shows the cut-out as a sticker that keeps its paths.
        val sticker = editor(intent).binding.stickerView.stickers.single()
        // The row is found by the cut-out's path. The sticker's tag and data must match its
        // faceMatting and compressOriginalMatt.
        val row = runBlocking(Dispatchers.IO) { AppDatabaseHolder.appDatabase.thingsDao().findById(cutOut.path)!! }
        assertEquals(row.faceMatting, sticker.tag)
        assertEquals(row.compressOriginalMatt, sticker.data)
    }

    @Test
    fun aFaceAddedToABackgroundTemplateIsCutOutAndItsStickerIsEditedThroughTheHandle() {
        val activity = preview(url = "/bg.png", imageDeal = ImageDealBean(id = 7L))
        addFromGallery(activity, facePhoto(face = true))
        // Waiting for row 1 ensures the added face is listed before Make is clicked.
        activity.row(1)
        activity.binding.tvMake.performClick()
        val editor = editor(shadowOf(activity).nextStartedActivity)
        val view = editor.binding.stickerView
        val old = view.stickers.single()

        // The handle at the selected sticker's edge opens the person edit.
        view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
        val handle = RectF(0f, 0f, view.handleTool.width.toFloat(), view.handleTool.height.toFloat()).also { view.handleTool.matrix.mapRect(it) }
        touch(view, MotionEvent.ACTION_DOWN, handle.centerX(), handle.centerY())
        touch(view, MotionEvent.ACTION_UP, handle.centerX(), handle.centerY())
        // Person edit is started for a result, and the cut-out path it is given is the old
        // sticker's tag.
        val request = shadowOf(editor).nextStartedActivityForResult
        assertEquals(PersonPartitionEditActivity.PERSON_EDIT_REQUEST_CODE, request.requestCode)
        assertEquals(old.tag, request.intent.getStringExtra("cutOutPath"))

        // An erase stroke and OK: the edited cut-out takes the sticker's place.
        val edit = Robolectric.buildActivity(PersonPartitionEditActivity::class.java, request.intent).setup().visible().get()
        val canvas = edit.mBinding.drawZoomImageView
        canvas.draw(Canvas(Bitmap.createBitmap(canvas.width, canvas.height, Bitmap.Config.ARGB_8888)))
        edit.mBinding.llErase.performClick()
        // With erase selected, one stroke is drawn from (5, 5) to (30, 30) before OK.
        touch(canvas, MotionEvent.ACTION_DOWN, 5f, 5f)
        touch(canvas, MotionEvent.ACTION_MOVE, 30f, 30f)
        touch(canvas, MotionEvent.ACTION_UP, 30f, 30f)
        edit.mBinding.ivOk.performClick()
        waitFor { edit.isFinishing }
        // The edit screen's result code and intent are handed to the editor by hand as the answer
        // to its request.
        shadowOf(editor).receiveResult(request.intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        val replacement = view.stickers.single()
        assertNotEquals(old, replacement)
        // The new sticker is tagged with the path person edit returned.
        assertEquals(shadowOf(edit).resultIntent.getStringExtra("result_path"), replacement.tag)
    }

    @Test
    fun aThingFirstCutOutIsStoredInTheThingsTable() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var paths: List<PicCommonBean>? = null
        // The fragment is shown with both flags false, and the callback stores the paths it
        // produces.
        SegResultFragment.newInstance(arrayListOf(facePhoto(face = true)), isOnlyCutFace = false, isFaceFirst = false)
            .apply { onPathsReady = { paths = it } }
            .show(host.supportFragmentManager, "seg")
        waitFor { paths != null }
        val thing = paths!!.single()
        // The single path is type 1. Its row is read through workerDao by that path, and the row's
        // cropTransparent image must have a transparent corner.
        assertEquals(1, thing.type)
        val row = runBlocking(Dispatchers.IO) { AppDatabaseHolder.appDatabase.workerDao().findById(thing.path) }!!
        assertEquals(0, Color.alpha(BitmapFactory.decodeFile(row.cropTransparent).getPixel(0, 0)))
    }

    @Test
    fun aPhotoWithNoFaceTakesTheFailurePath() {
        val activity = preview()
        addFromGallery(activity, facePhoto(face = false))
        val failed = RuntimeEnvironment.getApplication().getString(R.string.activity_face_fail)
        waitFor { ShadowToast.getTextOfLatestToast() == failed }
        // After the failure toast, no face has been added to the list.
        assertTrue(activity.viewModel.uiState.value.picList.isEmpty())
    }

    @Test
    fun aUserPastTheFreeLimitIsStoppedAtTheMemberPage() {
        // With the count at 3, the make is gated. The intent is built directly, with no preview.
        MemberPreferences.freeTrialCount = 3
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), MakingActivity::class.java)
            .putExtra("param_image_path", facePhoto(face = true)).putExtra("param_url_type", 1).putExtra("param_template_id", "t1")
        val making = making(intent)
        waitFor { shadowOf(making).peekNextStartedActivityForResult() != null }
        // The make stops midway, with progress between 45 and 55, and the count has not been used.
        assertTrue(making.viewModel().progress.value!! in 45..55)
        assertEquals(3, MemberPreferences.freeTrialCount)

        // Back from the member page as a member, the make runs.
        val member = shadowOf(making).nextStartedActivityForResult
        // Robolectric records a for-result start in two separate queues. Taking it from both, then
        // finding the started queue empty, shows the member page was the only start.
        assertEquals(MemberActivity::class.java.name, shadowOf(making).nextStartedActivity.component!!.className)
        assertNull(shadowOf(making).peekNextStartedActivity())
        // An OK result with result_param_key true lets the paused make go on to the result page.
        shadowOf(making).receiveResult(member.intent, Activity.RESULT_OK, Intent().putExtra("result_param_key", true))
        waitFor { shadowOf(making).peekNextStartedActivity() != null }
        assertEquals(MakeResultActivity::class.java.name, shadowOf(making).nextStartedActivity.component!!.className)
    }
}
