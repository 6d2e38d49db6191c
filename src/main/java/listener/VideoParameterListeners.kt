package listener

import android.util.Size
import android.view.View
import app.image.ViewUtils
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity
import com.valnonix.ai.camera.ui.mediaedit.dialog.VideoParameterDialog
import kotlin.math.roundToInt

// The video parameter popup's controls. The sliders run 0..100 over the listed choices; each choice
// is written to the editor's view model, which the video export reads.

/** Export: closes the popup and saves through the editor's Save button (its member gate included). */
class OutVideoClickListener(private val view: View, private val dialog: VideoParameterDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        if (now - ViewUtils.getLastClickTime(view) <= 300) return
        ViewUtils.setLastClickTime(view, now)
        dialog.dismiss()
        (dialog.activityd as MediaEditActivity).binding.rightButton.performClick()
    }
}

/** The resolution button closes the popup, like the editor's button it drops down from. */
class ResolutionClickListener(private val view: View, private val dialog: VideoParameterDialog) : View.OnClickListener {
    override fun onClick(v: View?) = dialog.dismiss()
}

/** The nearest listed choice for a slider position. */
private fun choice(progress: Float, count: Int) = (progress / 100f * (count - 1)).roundToInt().coerceIn(0, count - 1)

/** Resolution slider: 344x288, 480x360, 640x480 or 1280x720, kept upright as the card is. */
class ResolutionRangeListener(private val dialog: VideoParameterDialog) : OnRangeChangedListener {
    override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
        val index = choice(leftValue, sizes.size)
        dialog.binding.btnResolution.text = dialog.resolutionArray[index]
        val activity = dialog.activityd as MediaEditActivity
        activity.viewModel.resolution = sizes[index]
    }

    override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {}

    override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
        view.progress = choice(view.progress, sizes.size) * 100f / (sizes.size - 1)
    }

    companion object {
        val sizes = listOf(Size(288, 344), Size(360, 480), Size(480, 640), Size(720, 1280))
    }
}

/** Frame rate slider: 10, 25, 30, 50 or 60 frames a second. */
class FrameRateRangeListener(private val dialog: VideoParameterDialog) : OnRangeChangedListener {
    override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
        val rates = dialog.frameRateArray
        (dialog.activityd as MediaEditActivity).viewModel.frameRate = rates[choice(leftValue, rates.size)].toInt()
    }

    override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {}

    override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
        view.progress = choice(view.progress, dialog.frameRateArray.size) * 100f / (dialog.frameRateArray.size - 1)
    }
}
