package app.paint2

import android.os.Looper
import app.api.StandIn
import app.imagegen.GenerateImageJob
import app.imagegen.PaintFinishEvent
import app.imagegen.PaintFinishViewModel
import app.member.MemberPreferences
import app.norvinor.FetchTypeTwoAction
import app.norvinor.PaintRepository
import app.settings.AppSettings
import com.bumptech.glide.manager.AppDatabaseHolder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PaintGenerateTest {

    @Before
    fun server() {
        StandIn.server
        // Starting every test from zero trials and an empty token makes the counts asserted below
        // absolute.
        MemberPreferences.freeTrialCount = 0
        AppSettings.accessToken = ""
    }

    /** Runs the main looper until the generate form has an outcome. */
    private fun PaintViewModel.awaitResult(): PaintGenerateUiState {
        // Gives up after 20 seconds and returns whatever state is current. A still-null result
        // then fails the caller's assertion.
        val end = System.currentTimeMillis() + 20_000
        while (liveData.value.result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return liveData.value
    }

    @Test
    fun promptIsGeneratedSavedInHistoryAndCountsOneTrial() = runBlocking {
        val vm = PaintViewModel()
        // Landscape is chosen so the saved image must be wider than tall.
        vm.updateImageType(PaintSize.LandscapeSize.INSTANCE)
        vm.generate("a red fox in snow", "油画")
        val state = vm.awaitResult()
        assertEquals(true, state.result)
        val saved = AppDatabaseHolder.appDatabase.paintDao().queryById(state.generateImageId)!!
        // The stored record keeps the prompt and style as given; dataType and imageType are both 3
        // for this landscape request.
        assertEquals(listOf("a red fox in snow", "油画", 3, 3), listOf(saved.description, saved.imageStyle, saved.dataType, saved.imageType))
        assertTrue(saved.imagePath.endsWith(".png") && saved.width > saved.height)
        // A successful generation uses one free trial.
        assertEquals(1, MemberPreferences.freeTrialCount)
    }

    @Test
    fun aRefusedTokenFailsTheGenerationClearsTheTokenAndCostsNoTrial() {
        AppSettings.accessToken = "expired"
        val vm = PaintViewModel()
        vm.generate("a red fox in snow", "油画")
        assertEquals(false, vm.awaitResult().result)
        assertEquals("", AppSettings.accessToken)
        assertEquals(0, MemberPreferences.freeTrialCount)
    }

    @Test
    fun regenerateOnTheFinishScreenSavesANewPaintAndTheTitleGoesToItsTitle() = runBlocking {
        val vm = PaintFinishViewModel()
        // The finish screen starts from a state already holding a prompt, a style and the portrait
        // size.
        vm.uiState.update { it.copy(description = "lighthouse at dusk", imageStyle = "水彩画", imageType = PaintSize.PortraitSize.INSTANCE) }
        // The job is invoked directly and suspends until generation ends, leaving the event at
        // Ready.
        GenerateImageJob(vm)()
        val state = vm.uiState.value
        assertEquals(PaintFinishEvent.Ready, state.event)
        // updateTitle saves the paint under its new title, which moves the event to Saved.
        vm.updateTitle("Harbour")
        val saved = AppDatabaseHolder.appDatabase.paintDao().queryById(state.id)!!
        // Portrait size is stored as imageType 1.
        assertEquals(listOf("Harbour", "lighthouse at dusk", "水彩画", 1), listOf(saved.title, saved.description, saved.imageStyle, saved.imageType))
        assertEquals(PaintFinishEvent.Saved, vm.uiState.value.event)
        assertEquals(1, MemberPreferences.freeTrialCount)
    }

    @Test
    fun historyListsByTypeAndTheGalleryFallsBackToTheBundledPaints() = runBlocking {
        val repo = PaintRepository()
        // getPaintItems yields a non-empty list here whose items are all dataType 1.
        val gallery = repo.getPaintItems().first()
        assertTrue(gallery.isNotEmpty() && gallery.all { it.dataType == 1 })
        // FetchTypeTwoAction emits into the collector it is handed, so wrapping it in flow and
        // taking first gives its list, all dataType 2.
        val samples = flow { FetchTypeTwoAction(repo)(this) }.first()
        assertTrue(samples.isNotEmpty() && samples.all { it.dataType == 2 })
        // A second call yields the same ids in the same order.
        assertEquals(gallery.map { it.id }, repo.getPaintItems().first().map { it.id })
    }
}
