package com.valnonix.ai.camera.ui.preview

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.graphics.Color
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.api.StandIn
import app.data.db.insertSourceWithDefaults
import app.detect.FaceCache
import app.detect.SegResultFragment
import app.mediaedit.ImageDealBean
import app.mediaedit.PicCommonBean
import app.member.MemberPreferences
import app.verify.facePhoto
import com.bumptech.glide.manager.b_2
import com.dravitro.member.MemberActivity
import com.valnonix.ai.camera.ui.make.MakingActivity
import com.valnonix.ai.camera.ui.result.MakeResultActivity
import com.xagz.camera.baibian.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MakeFlowTest {
    private val server = StandIn.server


    /** Runs the main looper (and its clock) until [done], at most 60 s of looper time. */
    private fun waitFor(done: () -> Boolean) {
        repeat(600) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }

    private fun preview(): MakePreviewActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        MakePreviewActivity.start(host, url = server.baseUrl() + "/template.png", type = 1, templateId = "t1")
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(MakePreviewActivity::class.java, intent).setup().get()
    }

    private fun making(intent: android.content.Intent): MakingActivity =
        Robolectric.buildActivity(MakingActivity::class.java, intent).setup().get()

    @Test
    fun aFacePhotoIsCutOutStoredListedAndMadeIntoAResult() {
        MemberPreferences.freeTrialCount = 0
        val activity = preview()
        val name = File(facePhoto(face = true)).also { activity.onPhotoSelected(listOf(it.path)) }.name
        waitFor { activity.viewModel.uiState.value.picList.any { it.imgUrl.endsWith(name) } }

        val item = activity.viewModel.uiState.value.picList.first { it.imgUrl.endsWith(name) }
        activity.adapterProvider.onItemClick!!(item)
        val row = runBlocking(Dispatchers.IO) { b_2.appDatabase.thingsDao().findByName(item.imgUrl)!! }
        assertTrue(row.faceDetectSuccess)

        activity.binding.tvMake.performClick()
        val makeIntent = shadowOf(activity).nextStartedActivity
        assertEquals(MakingActivity::class.java.name, makeIntent.component!!.className)
        assertEquals(item.imgUrl, makeIntent.getStringExtra("param_image_path"))

        val making = making(makeIntent)
        waitFor { shadowOf(making).peekNextStartedActivity() != null }
        val result = shadowOf(making).nextStartedActivity
        assertEquals(MakeResultActivity::class.java.name, result.component!!.className)
        assertEquals(item.imgUrl, result.getStringExtra("source_photo_url"))
        assertTrue(result.getStringExtra("compare_photo_url")!!.startsWith(server.baseUrl()))
        assertEquals(1, MemberPreferences.freeTrialCount)

        // The result page saves the image to the gallery and shares it through the FileProvider.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES)
        val page = Robolectric.buildActivity(MakeResultActivity::class.java, result).setup().get()
        page.findViewById<View>(R.id.cl_save)!!.performClick()
        val saved = app.getString(R.string.common_save_success)
        waitFor { ShadowToast.getTextOfLatestToast() == saved }
        page.findViewById<View>(R.id.cl_share)!!.performClick()
        waitFor { shadowOf(page).peekNextStartedActivity() != null }
        val chooser = shadowOf(page).nextStartedActivity
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(app.packageName + ".fileProvider", shared.authority)
    }

    @Test
    fun aBackgroundTemplateCutsThePersonOutAndHandsThePathsToTheEditor() {
        val person = facePhoto(face = true)
        runBlocking(Dispatchers.IO) { b_2.appDatabase.thingsDao().insertSourceWithDefaults(person, isFaceDetectSuccess = true) }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        MakePreviewActivity.start(host, url = server.baseUrl() + "/bg.png", type = 1, isNeedFaceSeg = true, imageDeal = ImageDealBean(id = 7L))
        val activity = Robolectric.buildActivity(MakePreviewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor { activity.viewModel.uiState.value.picList.any { it.resourceBean.sourcePath == person } }
        activity.adapterProvider.onItemClick!!(activity.viewModel.uiState.value.picList.first { it.resourceBean.sourcePath == person })

        activity.binding.tvMake.performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val editor = shadowOf(activity).nextStartedActivity
        assertEquals("com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity", editor.component!!.className)
        assertEquals(7L, editor.getParcelableExtra<ImageDealBean>("image_bean_parcelable")!!.id)
        val cutOut = (editor.getSerializableExtra("pic_common_bean_list") as ArrayList<*>).single() as PicCommonBean
        assertEquals(0, cutOut.type)
        assertEquals(0, Color.alpha(BitmapFactory.decodeFile(cutOut.path).getPixel(0, 0)))
    }

    @Test
    fun aThingFirstCutOutIsStoredInTheThingsTable() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var paths: List<PicCommonBean>? = null
        SegResultFragment.newInstance(arrayListOf(facePhoto(face = true)), isOnlyCutFace = false, isFaceFirst = false)
            .apply { onPathsReady = { paths = it } }
            .show(host.supportFragmentManager, "seg")
        waitFor { paths != null }
        val thing = paths!!.single()
        assertEquals(1, thing.type)
        val row = runBlocking(Dispatchers.IO) { b_2.appDatabase.workerDao().findById(thing.path) }!!
        assertEquals(0, Color.alpha(BitmapFactory.decodeFile(row.cropTransparent).getPixel(0, 0)))
    }

    @Test
    fun aPhotoWithNoFaceTakesTheFailurePath() {
        val activity = preview()
        val path = facePhoto(face = false)
        activity.onPhotoSelected(listOf(path))
        val failed = RuntimeEnvironment.getApplication().getString(R.string.activity_face_fail)
        waitFor { ShadowToast.getTextOfLatestToast() == failed }
        val app = RuntimeEnvironment.getApplication()
        val copy = File(app.getExternalFilesDir("select_copy"), FaceCache().relativePrefix(File(path)) + File(path).name)
        assertNull(runBlocking(Dispatchers.IO) { b_2.appDatabase.thingsDao().findByName(copy.path) })
    }

    @Test
    fun aUserPastTheFreeLimitIsStoppedAtTheMemberPage() {
        MemberPreferences.freeTrialCount = 3
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), MakingActivity::class.java)
            .putExtra("param_image_path", facePhoto(face = true)).putExtra("param_url_type", 1).putExtra("param_template_id", "t1")
        val making = making(intent)
        waitFor { shadowOf(making).peekNextStartedActivityForResult() != null }
        assertTrue(making.viewModel().progress.value!! in 45..55)
        assertEquals(3, MemberPreferences.freeTrialCount)

        // Back from the member page as a member, the make runs.
        val member = shadowOf(making).nextStartedActivityForResult
        assertEquals(MemberActivity::class.java.name, shadowOf(making).nextStartedActivity.component!!.className)
        assertNull(shadowOf(making).peekNextStartedActivity())
        shadowOf(making).receiveResult(member.intent, Activity.RESULT_OK, Intent().putExtra("result_param_key", true))
        waitFor { shadowOf(making).peekNextStartedActivity() != null }
        assertEquals(MakeResultActivity::class.java.name, shadowOf(making).nextStartedActivity.component!!.className)
    }
}
