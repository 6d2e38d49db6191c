/*
 * Drives the paint screens end to end under Robolectric. Each test starts a screen from an intent,
 * clicks its views, and follows the intent that screen starts into the next one. Paint rows are
 * read back through AppDatabaseHolder's paintDao to check what was saved. The @Before hook puts
 * every test in a non-VIP state with no user info, no access token and zero free trials.
 * generateFromGallery is shared by the two tests that type a prompt, and until runs the main
 * looper between checks because results arrive after the click returns.
 */
package com.valnonix.ai.camera.ui.paint

import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.api.StandIn
import app.imagegen.PaintFinishEvent
import app.member.MemberPreferences
import app.model.PaintModel
import app.paint2.PaintListPresenter
import app.pay.PayManager
import app.pay.PayPrefs
import app.settings.AppSettings
import com.bumptech.glide.manager.AppDatabaseHolder
import com.dravitro.member.MemberActivity
import com.valnonix.ai.camera.ui.paint.detail.AlneLixActivity
import com.valnonix.ai.camera.ui.paint.finish.PaintFinishActivity
import com.valnonix.ai.camera.ui.paint.generate.PaintGenerateActivity
import com.xagz.camera.baibian.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PaintScreensTest {

    @Before
    fun nonVipWithoutTrials() {
        // The value is discarded; the property is read only so that whatever its first access sets
        // up has happened before each test.
        StandIn.server
        PayManager.userInfoState.value = null
        PayPrefs.isVip = false
        MemberPreferences.freeTrialCount = 0
        AppSettings.accessToken = ""
    }

    /**
     * Polls done every 20 ms, idling the main looper each time, for at most 20 s of wall time. It
     * does not fail on timeout, so a condition that never holds shows up as the following
     * assertion failing.
     */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Opens the generate form from the gallery's quick-generate button, types [prompt] and taps generate. */
    private fun generateFromGallery(prompt: String): PaintGenerateActivity {
        val gallery = Robolectric.buildActivity(PaintActivity::class.java).setup().get()
        gallery.binding.ivQuickGenerate.performClick()
        // nextStartedActivity removes the intent from the shadow's queue, so it is taken once and
        // then used to build the form screen.
        val form = shadowOf(gallery).nextStartedActivity
        assertEquals(PaintGenerateActivity::class.java.name, form.component!!.className)
        val activity = Robolectric.buildActivity(PaintGenerateActivity::class.java, form).setup().get()
        // The form's first list item is the input card; it exists only after the list has been
        // bound, so the test waits before casting it to GenerateViewHolder.
        until { activity.binding.recyclerView.findViewHolderForAdapterPosition(0) != null }
        val holder = activity.binding.recyclerView.findViewHolderForAdapterPosition(0) as PaintListPresenter.GenerateViewHolder
        holder.binding.etImageDesc.setText(prompt)
        holder.binding.tvAiCreate.performClick()
        return activity
    }

    @Test
    fun aPromptFromTheGalleryIsPaintedByTheStandInAndShownOnTheFinishScreen() {
        val form = generateFromGallery("a red fox in snow")
        // peek leaves the intent queued for the next line. The finish screen is started only after
        // generation completes, which is why this test waits and the member-page test does not.
        until { shadowOf(form).peekNextStartedActivity() != null }
        val next = shadowOf(form).nextStartedActivity
        assertEquals(PaintFinishActivity::class.java.name, next.component!!.className)
        // The finish screen is told which row to show by param_id; -1 is only the fallback for a
        // missing extra, which would make the query return null and the !! fail.
        val saved = runBlocking { AppDatabaseHolder.appDatabase.paintDao().queryById(next.getLongExtra("param_id", -1)) }!!
        assertEquals(listOf("a red fox in snow", "探索无限", 1), listOf(saved.description, saved.imageStyle, saved.imageType))
        // Starting from the zero set in @Before, one successful generation uses exactly one free
        // trial.
        assertEquals(1, MemberPreferences.freeTrialCount)

        val finish = Robolectric.buildActivity(PaintFinishActivity::class.java, next).setup().get()
        // icon stays empty until the view model has loaded the row, so its first non-empty value
        // is the saved image path.
        until { finish.viewModel.uiState.value.icon.isNotEmpty() }
        // The generated file is a png taller than it is wide.
        assertTrue(saved.imagePath.endsWith(".png") && saved.height > saved.width)
        assertEquals(saved.imagePath, finish.viewModel.uiState.value.icon)
        assertEquals("a red fox in snow", finish.binding.tvDescription.text.toString())
    }

    @Test
    fun aNonVipWhoUsedThreeTrialsIsSentToTheMemberPageInsteadOfGenerating() {
        // Three used trials with isVip false is the case in which the form redirects.
        MemberPreferences.freeTrialCount = 3
        val form = generateFromGallery("a red fox in snow")
        // No until here: the member page must already be queued right after the click.
        val next = shadowOf(form).nextStartedActivity
        assertEquals(MemberActivity::class.java.name, next.component!!.className)
        assertEquals("page_splash", next.getStringExtra("page_from"))
        // Nothing was generated and no trial was spent.
        assertEquals(null, form.viewModel.liveData.value.result)
        assertEquals(3, MemberPreferences.freeTrialCount)
    }

    @Test
    fun theFinishScreenSavesTheEditedTitle() {
        val id = runBlocking {
            // The row only needs an existing id for this test; the image path points to a file
            // that does not exist.
            AppDatabaseHolder.appDatabase.paintDao().save(PaintModel(description = "lighthouse", imagePath = "file:///none.png", dataType = 3))
        }
        val intent = Intent().putExtra("param_id", id)
        val finish = Robolectric.buildActivity(PaintFinishActivity::class.java, intent).setup().get()
        // The row loads asynchronously; a matching id shows the screen holds this row before it is
        // edited.
        until { finish.viewModel.uiState.value.id == id }
        finish.binding.tvHint.performClick()
        finish.binding.etTitle.setText("Harbour")
        finish.binding.tvSaveTitle.performClick()
        // Both the view model state and the stored row must carry the new title once Saved is
        // emitted.
        until { finish.viewModel.uiState.value.event == PaintFinishEvent.Saved }
        assertEquals("Harbour", finish.viewModel.uiState.value.title)
        assertEquals("Harbour", runBlocking { AppDatabaseHolder.appDatabase.paintDao().queryById(id)!!.title })
    }

    @Test
    fun theDetailsCopyPutsThePromptOnTheClipboardAndSameStyleOpensTheFormWithIt() {
        val id = runBlocking {
            AppDatabaseHolder.appDatabase.paintDao().save(PaintModel(description = "lighthouse", imagePath = "file:///none.png", dataType = 3))
        }
        // visible() attaches the window so the buttons get laid out, which the height check below
        // relies on.
        val detail = Robolectric.buildActivity(AlneLixActivity::class.java, Intent().putExtra("param_id", id)).setup().visible().get()
        until { detail.viewModel.uiState.value.description == "lighthouse" }
        val copy = detail.binding.llCopy
        val same = detail.binding.llCreate
        // Each button's label is its first child TextView, compared with the string resources.
        assertEquals(listOf(R.string.paint_detail_copy, R.string.paint_detail_same_style).map(detail::getString),
            listOf(copy, same).map { (it.getChildAt(0) as TextView).text.toString() })
        assertTrue(copy.height > 0 && same.height > 0)
        copy.performClick()
        assertEquals("lighthouse", detail.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
        same.performClick()
        // The same-style button must start the generate form, whose input card then arrives
        // prefilled with the row's description.
        val form = Robolectric.buildActivity(PaintGenerateActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        until { form.binding.recyclerView.findViewHolderForAdapterPosition(0) != null }
        val holder = form.binding.recyclerView.findViewHolderForAdapterPosition(0) as PaintListPresenter.GenerateViewHolder
        assertEquals("lighthouse", holder.binding.etImageDesc.text.toString())
    }
}
