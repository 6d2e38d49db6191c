/*
 * Drives the text style page inside a bare activity. It posts a sticker through the
 * activity-scoped MediaEditViewModel, clicks bold, then checks three changes: the sticker's style,
 * the button's selected state and the view model's timeLiveData.
 */
package app.mediaedit

import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.sticker.TextSticker2
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TextStyleFragmentTest {

    @Test
    fun boldOnTheTextStylePageChangesTheEditedStickerAndAsksForARedraw() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The fragment reads "params:from_type" from its arguments; 0 is passed here.
        val fragment = TextStyleFragment().apply { arguments = bundleOf("params:from_type" to 0) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Taken from the activity, so the sticker posted here reaches the fragment through the
        // shared instance.
        val viewModel = ViewModelProvider(activity)[MediaEditViewModel::class.java]
        val sticker = TextSticker2(activity)
        viewModel.postEdit(sticker)
        // Idling the main looper delivers the posted edit before the click.
        shadowOf(Looper.getMainLooper()).idle()

        fragment.binding.textBold.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(sticker.textStyle.isBold)
        assertTrue(fragment.binding.textBold.isSelected)
        // A non-null value stands for the redraw request.
        assertNotNull(viewModel.timeLiveData.value)
    }
}
