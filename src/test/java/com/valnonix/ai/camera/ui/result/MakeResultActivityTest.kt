/*
 * Robolectric tests for the make result page. The first starts an image result through Starter and
 * checks that a before-and-after CompareView fills the container. The second runs a video-type
 * make of a swap-face template from the StandIn feed through MakingActivity, then saves the video
 * from the result page. It checks the saved file by its MP4 header and by decoding its first frame
 * with an external ffmpeg process, which must be on the path.
 */
package com.valnonix.ai.camera.ui.result

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import app.api.StandIn
import app.member.MemberPreferences
import app.repository.FeedRepository
import app.verify.facePhoto
import app.waitUntil
import com.dravitro.common.widget.CompareView
import com.valnonix.ai.camera.ui.make.MakingActivity
import com.xagz.camera.baibian.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MakeResultActivityTest {

    @Test
    fun anImageResultOpensWithTheBeforeAndAfterCompareView() {
        val app = RuntimeEnvironment.getApplication()
        // Starter.start only records an intent on the application, and the activity is built from
        // that intent.
        MakeResultActivity.Starter.start(app, "/before.png", "/after.png")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MakeResultActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(MakeResultActivity::class.java, intent).setup().get()
        val container = activity.findViewById<FrameLayout>(com.xagz.camera.baibian.R.id.fl_container)
        // For an image result, the first child of the container is the compare view.
        assertTrue(container!!.getChildAt(0) is CompareView)
    }

    @Test
    fun aSwapFaceTemplatesMakeEndsOnTheVideoResultWhichSavesAnMp4MadeFromTheFace() {
        // The server is read for its side effect, so that it is set up before the feed is
        // requested.
        StandIn.server
        MemberPreferences.freeTrialCount = 0
        val app = RuntimeEnvironment.getApplication()
        // The second swap-face template, and the intent the make preview hands a video template on with.
        val template = runBlocking { FeedRepository.getFeedList(id = "1", page = 1, pageSize = 3).first() }.templateList[1]
        val intent = Intent(app, MakingActivity::class.java).putExtra("param_image_path", facePhoto(face = true))
            .putExtra("param_url", template.videoUrl).putExtra("param_url_type", 2).putExtra("param_template_id", template.id)
        val making = Robolectric.buildActivity(MakingActivity::class.java, intent).setup().get()
        waitUntil { shadowOf(making).peekNextStartedActivity() != null }
        val result = shadowOf(making).nextStartedActivity
        assertEquals(MakeResultActivity::class.java.name, result.component!!.className)
        assertEquals(2, result.getIntExtra("param_url_type", 0))

        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES)
        val page = Robolectric.buildActivity(MakeResultActivity::class.java, result).setup().get()
        page.findViewById<View>(R.id.cl_save)!!.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.common_save_success) }
        // The saved file is named after the last path segment of video_url, inside the app's
        // external share_video folder.
        val saved = File(app.getExternalFilesDir("share_video"), result.getStringExtra("video_url")!!.substringAfterLast('/'))
        // An MP4 file has the box type "ftyp" in bytes 4 to 7, after the 4-byte box size.
        assertEquals("ftyp", String(saved.readBytes().copyOfRange(4, 8)))
        // Its first frame is the 200x200 photo in grey: the face in the middle lighter than the blue around it.
        val frame = ProcessBuilder("ffmpeg", "-v", "error", "-i", saved.path, "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "gray", "-")
            .start().inputStream.readBytes()
        assertEquals(200 * 200, frame.size)
        // Index 100 * 200 + 100 is row 100, column 100 (the centre), and index 0 is the top-left
        // corner. Masking with 0xFF reads each byte as 0 to 255, and the centre must be over 50
        // brighter than the corner.
        assertTrue((frame[100 * 200 + 100].toInt() and 0xFF) > (frame[0].toInt() and 0xFF) + 50)
    }
}
