/*
 * Opens MediaEditActivity the way MediaEditActivity.start does, with a 90 by 160 blue background
 * and two 40 by 40 cut-outs, one red and one green. It checks the layers, the mannequin, text,
 * background and people panels, the bottom menu, saving within and past the free uses, the video
 * sliders, confirming back, and the person-edit round trip. @Before resets shared state to no
 * user, no VIP and zero free uses, and empties the image_edit folder, so use counts and saved
 * files start from nothing. until moves the main looper's clock 20 ms per poll and also sleeps in
 * real time, so both delayed posts and background loads get to run. controller keeps the editor's
 * ActivityController, so a test can pause and resume the editor.
 */
package com.valnonix.ai.camera.ui.mediaedit

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.api.StandIn
import app.mediaedit.ImageDealBean
import app.mediaedit.PicCommonBean
import app.mediaedit.clMannequinMenu
import app.mediaedit.rvStickers
import app.mediaedit.svImageDeal
import app.mediaedit.ivUseBackground
import app.mediaedit.tvResolution
import app.member.MemberPreferences
import app.pay.PayManager
import app.pay.PayPrefs
import app.sticker.TextSticker2
import com.dravitro.member.MemberActivity
import com.valnonix.ai.camera.ui.result.MakeResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import com.valnonix.ai.camera.ui.personedit.PersonPartitionEditActivity
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowDialog
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import app.avatar.result.AddTextFragment
import app.avatar.result.MannequinFragment
import app.avatar.result.MannequinFragment2
import app.ui.mediaedit.MannequinAdapter
import com.google.android.material.tabs.TabLayout
import app.mediaedit.TextAddDialogFragment
import app.mediaedit.TextStyleFragment
import com.xagz.camera.baibian.R
import app.avatar.result.BackgroundPanelFragment
import app.avatar.result.ImageDealFragment
import app.detect.FaceCache
import app.detect.SegResultFragment
import app.mediaedit.ImageTagBean
import app.sticker.Sticker
import app.verify.facePhoto
import app.waitUntil
import com.luck.picture.lib.PictureSelectorActivity
import com.valnonix.ai.camera.ui.photo.PhotoEffectTest
import kotlinx.coroutines.runBlocking

/** The editor as MakePreview opens it: a blue 9:16 background and two person cut-outs. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MediaEditActivityTest {
    init {
        // Reading StandIn.server sets it up before any panel asks it for lists or files.
        StandIn.server
    }

    /**
     * The application context is used for files, strings, permissions and the folder under test.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun notAMember() {
        PayManager.userInfoState.value = null
        PayPrefs.isVip = false
        MemberPreferences.freeTrialCount = 0
        // Saved pictures go into image_edit, so later tests can tell whether this test's save
        // wrote a file.
        app.getExternalFilesDir("image_edit")?.deleteRecursively()
    }

    /**
     * Writes a solid-colour PNG into the cache directory and returns its path. Reusing a name
     * overwrites the earlier file.
     */
    private fun png(name: String, color: Int, width: Int, height: Int): String {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        return File(app.cacheDir, "$name.png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }.path
    }

    /**
     * Up to 300 polls, each one advancing the looper's clock by 20 ms and then sleeping 10 ms of
     * real time. On timeout it returns quietly, and the assertion after it fails.
     */
    private fun until(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(10)
        }
    }

    /**
     * Set by openEditor; a test that reads it before calling openEditor throws.
     */
    private lateinit var controller: ActivityController<MediaEditActivity>

    private fun openEditor(): MediaEditActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val cutOuts = arrayListOf(PicCommonBean(png("red", Color.RED, 40, 40), 2), PicCommonBean(png("green", Color.GREEN, 40, 40), 2))
        // start only launches from the host, so the intent it built is read back from the host's
        // queue below.
        MediaEditActivity.start(cutOuts, ImageDealBean(backImage = png("blue", Color.BLUE, 90, 160)), host)
        controller = Robolectric.buildActivity(MediaEditActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val editor = controller.get()
        // Waits until both cut-outs are placed as stickers and also listed as rows in the layer
        // list.
        until { editor.binding.svImageDeal.stickers.size == 2 && editor.stickerAdapter.itemCount == 2 }
        return editor
    }

    /** Lays [list] out by its own layout manager in a 1000 px square. */
    private fun layOut(list: RecyclerView) {
        // Exact 1000 px specs make the list's layout manager create rows, so view holders exist to
        // be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 1000)
    }

    /** A finger tap on the centre of [sticker] on the card, through the editor's window. */
    private fun tapOnCard(editor: MediaEditActivity, sticker: Sticker) {
        // Takes the sticker's centre in its own coordinates, maps it through the sticker's matrix
        // into svImageDeal's coordinates, and then offsets it by svImageDeal's place in the
        // window.
        val centre = PointF().also { sticker.getCenterPoint(it) }.let { floatArrayOf(it.x, it.y) }.also { sticker.matrix.mapPoints(it) }
        val card = IntArray(2).also { editor.binding.svImageDeal.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        // A down and an up at the same time and place count as a tap. They are sent to the decor
        // view, so the touch passes through the whole hierarchy.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            editor.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, centre[0] + card[0], centre[1] + card[1], 0))
    }

    /**
     * Draws the view into a bitmap of its own size and reads the centre pixel. The view must
     * already be laid out, because createBitmap rejects a width or height of zero.
     */
    private fun centreColour(view: View): Int {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap.getPixel(view.width / 2, view.height / 2)
    }

    @Test
    fun theEditorOpensWithItsTwoCutOutsListedAsLayers() {
        val editor = openEditor()
        assertEquals(2, editor.binding.svImageDeal.stickers.size)
        assertEquals(2, editor.stickerAdapter.itemCount)
    }

    @Test
    fun theMannequinPanelListsTheStandInsCategoriesAndAPickedMannequinBecomesASticker() {
        val editor = openEditor()
        // Opening the mannequin menu is what adds MannequinFragment2 to fl_mannequin_container.
        editor.binding.clMannequinMenu.performClick()
        val panel = editor.supportFragmentManager.findFragmentById(R.id.fl_mannequin_container) as MannequinFragment2
        val tabs = panel.requireView().findViewById<TabLayout>(R.id.tl_mannequin_types)!!
        // The two tab names come from the server.
        until { tabs.tabCount == 2 }
        assertEquals(listOf("Standing", "Sitting"), (0 until 2).map { tabs.getTabAt(it)!!.text.toString() })
        // Each tab hosts its own MannequinFragment, and the list of the first tab is the one found
        // by tabIndex 0.
        val list = panel.childFragmentManager.fragments.filterIsInstance<MannequinFragment>().first { it.tabIndex == 0 }
            .requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        until { list.adapter?.itemCount == 2 }
        assertEquals(listOf("Standing red", "Standing blue"), (list.adapter as MannequinAdapter).items.map { it.pictureName })

        layOut(list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Picking a row adds a third sticker once its picture has loaded.
        until { editor.binding.svImageDeal.stickers.size == 3 }
        val url = StandIn.server.baseUrl() + "/files/mq-red.png"
        // The new sticker's data is the picked picture's URL, and its stickerType is 1.
        assertEquals(1, editor.binding.svImageDeal.stickers.single { it.data == url }.stickerType)
    }

    @Test
    fun aTextStickerFromTheMenuShowsTheResolutionIsTappedForItsTextAndAColourRedrawsIt() {
        val editor = openEditor()
        editor.binding.categoryLayout.performClick()
        // categoryLayout adds a TextSticker2 and selects it.
        until { editor.binding.svImageDeal.stickers.any { it is TextSticker2 } }
        val text = editor.binding.svImageDeal.stickers.first { it is TextSticker2 } as TextSticker2
        assertEquals(text, editor.selectedSticker)
        // A text card is saved as a video, so its resolution can be chosen.
        assertEquals(View.VISIBLE, editor.binding.tvResolution.visibility)

        // Tapping the selected text sticker on the card asks for its text.
        tapOnCard(editor, text)
        until { editor.supportFragmentManager.fragments.any { it is TextAddDialogFragment } }
        val dialog = editor.supportFragmentManager.fragments.filterIsInstance<TextAddDialogFragment>().single()
        dialog.binding.editText.setText("Hello")
        dialog.binding.complete.performClick()
        // Clicking complete writes the edited text into the sticker's textStyle straight away.
        assertEquals("Hello", text.textStyle.text)

        // A colour row of the text panel's style page recolours the sticker; the editor observes the posted time and redraws it.
        val panel = editor.supportFragmentManager.findFragmentById(R.id.fl_add_text_container) as AddTextFragment
        until { panel.childFragmentManager.fragments.any { it is TextStyleFragment } }
        // The style page with fromType 0 holds the colour rows.
        val colours = panel.childFragmentManager.fragments.filterIsInstance<TextStyleFragment>().first { it.fromType == 0 }.binding.colorRecyclerView
        layOut(colours)
        // The sticker's current bitmap is kept so the test can detect a redraw by object identity.
        val drawn = text.bitmap
        // Row 4 is the colour asserted below.
        colours.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        until { text.bitmap !== drawn }
        assertEquals(Color.parseColor("#FF47C2FF"), text.textStyle.textColor)
        assertTrue(text.bitmap !== drawn)
    }

    /** On a phone's window, where Glide frees the bitmap of a background the next one replaces. */
    @Test
    @Config(qualifiers = "w393dp-h851dp-xxhdpi")
    fun threeBackgroundsFromTheServersListTappedInTurnEachDrawOnTheCardWhichStaysNineBySixteenInItsFrame() {
        val editor = openEditor()
        val card = editor.binding.cardView
        // The card keeps 9:16, within 0.01, as soon as it opens.
        assertEquals(9f / 16, card.width.toFloat() / card.height, 0.01f)
        val panel = editor.supportFragmentManager.findFragmentById(R.id.fl_add_background_container) as BackgroundPanelFragment
        until { panel.childFragmentManager.fragments.any { it is ImageDealFragment } }
        val plain = panel.childFragmentManager.fragments.filterIsInstance<ImageDealFragment>()
            .first { it.requireArguments().getParcelable<ImageTagBean>("param_image_tag_bean")!!.name == "Plain" }
        val list = plain.requireView().findViewById<RecyclerView>(R.id.rv_image_deal_data)!!
        until { list.adapter?.itemCount == 2 }
        layOut(list)
        // White, then black, then white again, so going back to an earlier background must also
        // redraw the card.
        for ((row, colour) in listOf(0 to Color.WHITE, 1 to Color.BLACK, 0 to Color.WHITE)) {
            list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
            // Waits until the card's centre pixel turns the expected colour, which shows the new
            // image was drawn.
            until { centreColour(editor.binding.ivUseBackground) == colour }
            assertEquals(colour, centreColour(editor.binding.ivUseBackground))
        }
        // After the last tap, backImage holds the URL of the white file.
        assertEquals(StandIn.server.baseUrl() + "/files/bg-white.png", editor.imageDealBean!!.backImage)
        val frame = editor.findViewById<View>(R.id.fl_content)!!
        // The card must fit inside fl_content while keeping its 9:16 ratio.
        assertTrue(card.width <= frame.width && card.height <= frame.height)
        assertEquals(9f / 16, card.width.toFloat() / card.height, 0.01f)
    }

    @Test
    fun anotherBackgroundWithAVideoPlaysThatVideo() {
        val editor = openEditor()
        val panel = editor.supportFragmentManager.findFragmentById(R.id.fl_add_background_container) as BackgroundPanelFragment
        val video = StandIn.server.baseUrl() + "/files/template-101.mp4"
        // A bean carrying only a video URL is handed to the panel's listener, as a tapped item
        // would be.
        panel.listener!!.onBeanUpdated(ImageDealBean(backgroundVideoUrl = video))
        // The player's current media item must be that URL.
        assertEquals(video, editor.binding.videoPlayer.exoPlayer.currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    @Test
    fun thePeoplePanelListsAStoredCutOutAndAGalleryPhotoIsCutOutToo() {
        // A cut-out stored as the make preview stores it.
        val stored = runBlocking { FaceCache().detectFace(-1, facePhoto(face = true), false) }
        val editor = openEditor()
        editor.binding.listLayout.performClick()
        val list = editor.findViewById<RecyclerView>(R.id.rv_avatar_data)!!
        until { list.adapter?.itemCount == 1 }
        layOut(list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        until { editor.binding.svImageDeal.stickers.size == 3 }
        // The new sticker at index 0 must be as wide as the stored transparent crop.
        assertEquals(BitmapFactory.decodeFile(stored.cropTransparent).width, editor.binding.svImageDeal.stickers[0].drawable!!.intrinsicWidth)

        // The panel's album button: the picker lists the gallery photo; check it and confirm.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_MEDIA_IMAGES)
        // Registers the PhotoEffectTest gallery provider under the authority media.
        val gallery = Robolectric.setupContentProvider(PhotoEffectTest.Gallery::class.java, "media")
        // The same face photo is put in both the gallery's photo list and its file list.
        gallery.photos += File(facePhoto(face = true)).also { gallery.files += it }
        editor.findViewById<View>(R.id.cl_add_pictures_content)!!.performClick()
        // The picker is started from the intent the album button started.
        val picker = Robolectric.buildActivity(PictureSelectorActivity::class.java, shadowOf(editor).nextStartedActivity).setup().visible().get()
        PhotoEffectTest.checkAndConfirmFirstPhoto(picker)
        // The cut-out dialog cuts the person out through the stand-in and the person becomes a sticker.
        waitUntil { editor.supportFragmentManager.fragments.any { it is SegResultFragment } }
        until { editor.supportFragmentManager.fragments.none { it is SegResultFragment } }
        until { editor.binding.svImageDeal.stickers.size == 4 }
        assertEquals(4, editor.binding.svImageDeal.stickers.size)
    }

    @Test
    fun theBottomMenuNamesItsPanels() {
        val editor = openEditor()
        val words = listOf(R.id.tv_add_bg, R.id.tv_add_user, R.id.tv_add_text, R.id.tv_add_mannequin, R.id.tv_add_dynamic_stickers)
            .map { editor.findViewById<TextView>(it)!!.text.toString() }
        // The panel labels are read in menu order: background, people, text, mannequin, stickers.
        assertEquals(listOf("Background", "People", "Text", "Models", "Stickers"), words)
    }

    @Test
    fun aLayerIsReorderedByDragAndHiddenFromTheList() {
        val editor = openEditor()
        val list = editor.binding.rvStickers
        // A 4000 px wide layout gives both rows view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 4000, 400)
        val first = list.findViewHolderForAdapterPosition(0)!!
        val second = list.findViewHolderForAdapterPosition(1)!!
        // Rows are identified by nameNum and stickerType, the same pair later used to find a layer
        // by id and stickerType.
        val rowsBefore = editor.stickerAdapter.items.map { it.nameNum to it.stickerType }
        val layersBefore = editor.binding.svImageDeal.stickers.toList()

        // Moving the first row onto the second swaps them. With two items, both the rows and the
        // layers end reversed.
        editor.dragCallback.onMove(list, first, second)
        assertEquals(rowsBefore.reversed(), editor.stickerAdapter.items.map { it.nameNum to it.stickerType })
        assertEquals(layersBefore.reversed(), editor.binding.svImageDeal.stickers.toList())

        val row = list.findViewHolderForAdapterPosition(0) as app.mediaedit.StickerViewHolder
        val bean = editor.stickerAdapter.items[0]
        // ivWatch on a row hides that row's layer on the card.
        row.binding.ivWatch.performClick()
        val layer = editor.binding.svImageDeal.stickers.first { it.id == bean.nameNum && it.stickerType == bean.stickerType }
        assertFalse(layer.visible)
    }

    @Test
    fun aMemberWithFreeUsesLeftSavesThePictureAndSeesTheResult() {
        val editor = openEditor()
        // The save is pressed only after likeImage has a drawable.
        until { editor.binding.likeImage.drawable != null }
        editor.binding.rightButton.performClick()
        // This is the folder that @Before cleared.
        val saved = File(app.getExternalFilesDir("image_edit"), "")
        until { shadowOf(editor).peekNextStartedActivity() != null }
        val started = shadowOf(editor).nextStartedActivity
        assertEquals(MakeResultActivity::class.java.name, started.component!!.className)
        // Saving with zero spent uses raises the count to 1.
        assertEquals(1, MemberPreferences.freeTrialCount)

        val png = saved.listFiles()!!.single { it.extension == "png" }
        // MakeResultActivity gets the saved PNG's path as compare_photo_url.
        assertEquals(started.getStringExtra("compare_photo_url"), png.path)
        val pixels = BitmapFactory.decodeFile(png.path)
        // Samples every third pixel across and down, which is enough to find the blue background
        // and both 40 px cut-outs.
        val colors = (0 until pixels.width step 3).flatMap { x -> (0 until pixels.height step 3).map { y -> pixels.getPixel(x, y) } }.toSet()
        assertTrue(Color.BLUE in colors)
        assertTrue(Color.RED in colors)
        assertTrue(Color.GREEN in colors)
    }

    @Test
    fun aUserWithNoFreeUsesLeftReachesTheMemberPageAndNothingIsSaved() {
        // With three uses spent, saving must first go to the member page.
        MemberPreferences.freeTrialCount = 3
        val editor = openEditor()
        editor.binding.rightButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(editor).nextStartedActivity
        assertEquals(MemberActivity::class.java.name, started.component!!.className)
        // The save is held in pendingRunnable until the member page returns.
        assertNotNull(editor.pendingRunnable)

        // Back from the member page still unpaid: the pending save is dropped, not run.
        controller.pause().resume()
        // until { false } runs all 300 polls, about 6 s of looper time plus real sleeps, so any
        // posted save would have run by now.
        until { false }
        assertNull(editor.pendingRunnable)
        assertNull(shadowOf(editor).nextStartedActivity)
        assertTrue(app.getExternalFilesDir("image_edit")!!.listFiles().isNullOrEmpty())
        // The use count stays at 3, because nothing was saved.
        assertEquals(3, MemberPreferences.freeTrialCount)
    }

    @Test
    fun aLocalPictureOutsideOneToFiveIsRefusedAsBackgroundAndOneInsideIsTaken() {
        val editor = openEditor()
        val before = editor.imageDealBean
        // A 10 by 100 picture has a ratio of 1:10, outside the accepted range, so a toast is shown
        // and imageDealBean stays the same.
        editor.selectLocalBackground(png("strip", Color.RED, 10, 100))
        until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.image_not_satisfy), ShadowToast.getTextOfLatestToast())
        assertEquals(before, editor.imageDealBean)

        // A 90 by 160 picture, about 1:1.78, falls inside the range and becomes backImage.
        val card = png("card", Color.YELLOW, 90, 160)
        editor.selectLocalBackground(card)
        until { editor.imageDealBean?.backImage == card }
        assertEquals(card, editor.imageDealBean?.backImage)
    }

    @Test
    fun theVideoParameterSlidersWriteTheListedResolutionAndFrameRate() {
        val editor = openEditor()
        // The dialog starts from the view model's current resolution and frame rate, and its
        // sliders write back into the view model.
        val dialog = com.valnonix.ai.camera.ui.mediaedit.dialog.VideoParameterDialog(editor, editor.viewModel.resolution, editor.viewModel.frameRate)
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        // The sliders run 0..100 over 4 resolutions and 5 frame rates; each lands on the nearest.
        dialog.binding.seekBarResolution.progress = 30f
        assertEquals(android.util.Size(360, 480), editor.viewModel.resolution)
        assertEquals(dialog.resolutionArray[1], dialog.binding.btnResolution.text)
        dialog.binding.seekBarFrameRate.progress = 100f
        assertEquals(60, editor.viewModel.frameRate)
        // Progress 100 gives 60 and 25 gives 25, which shows the frame rate is written on every
        // change.
        dialog.binding.seekBarFrameRate.progress = 25f
        assertEquals(25, editor.viewModel.frameRate)
    }

    @Test
    fun backAsksBeforeLeaving() {
        val editor = openEditor()
        // Back opens the exit dialog and does not finish the editor.
        editor.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(editor.isFinishing)
        val dialog = ShadowDialog.getLatestDialog()
        // Confirming in the dialog is what finishes the editor.
        dialog.findViewById<View>(R.id.tv_exit_edit_confirm)!!.performClick()
        assertTrue(editor.isFinishing)
    }

    @Test
    fun theEdgeHandleOpensPersonEditAndItsResultReplacesTheStickerInPlace() {
        val editor = openEditor()
        val view = editor.binding.svImageDeal
        // tag and data are set so the person-edit intent carries the cut and original paths.
        val old = view.stickers[0].apply { tag = "/cut.png"; data = "/original.png" }
        view.currentSticker = old
        // Calls the edge handle's listener directly, as a tap on the handle would.
        view.handleTool.listener.onPersonSticker(old)
        val request = shadowOf(editor).nextStartedActivityForResult
        assertEquals(PersonPartitionEditActivity::class.java.name, request.intent.component!!.className)
        // The request is started with code 1001, the code the result below is delivered for.
        assertEquals(1001, request.requestCode)

        val edited = png("edited", Color.MAGENTA, 40, 40)
        // The result names the sticker by id and type, so the editor can find which one to
        // replace.
        val result = android.content.Intent().putExtra("result_path", edited).putExtra("crop_path", edited)
            .putExtra("original_path", "/original.png").putExtra("sticker_nums", old.id).putExtra("sticker_type", old.stickerType)
        shadowOf(editor).receiveResult(request.intent, android.app.Activity.RESULT_OK, result)
        // The old sticker is replaced, not added to, so the count stays at 2.
        assertEquals(2, view.stickers.size)
        assertFalse(old in view.stickers)
        val replacement = view.currentSticker
        assertEquals(edited, replacement.tag)
        // The replacement takes the edited path as its tag and keeps the old matrix, so it sits
        // where the old one did.
        assertEquals(old.matrix, replacement.matrix)
    }
}
