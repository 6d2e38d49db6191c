/*
 * Reacts to progress counts from the one-click make job by toggling its animation, count label and
 * related views on the edit screen. Both branches refresh the back-end view through the activity.
 */
package app.mediaedit

import app.image.ViewUtils
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity

/**
 * 一键制作的进度改变
 */
class BackEndProgressListener(private val activity: MediaEditActivity) : (Int?) -> Unit {
  override fun invoke(value: Int?) {
    // Null also differs from 0, so it takes this branch and is shown as the text "null".
    if (value != 0) {
      // The isAnimating check avoids restarting an animation already running.
      if (!activity.binding.lavBackEndMake.isAnimating) activity.binding.lavBackEndMake.playAnimation()
      activity.updateBackEndView()
      ViewUtils.show(activity.binding.lavBackEndMake)
      ViewUtils.show(activity.binding.tvBackEndCount)
      ViewUtils.show(activity.binding.flBackEndContent)
      ViewUtils.hide(activity.binding.ivBackEndReplace)
      activity.updateResolutionButton()
      activity.binding.tvBackEndCount.text = value.toString()
    } else {
      if (activity.binding.lavBackEndMake.isAnimating) activity.binding.lavBackEndMake.cancelAnimation()
      activity.updateBackEndView()
      ViewUtils.hide(activity.binding.tvBackEndCount)
      ViewUtils.hide(activity.binding.lavBackEndMake)
    }
  }
}
