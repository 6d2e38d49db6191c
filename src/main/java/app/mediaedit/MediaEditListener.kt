/*
 * Passes sticker panel events to MediaEditActivity. Closing resets the bottom panel and then
 * toggles the background panel. A chosen mannequin is handled by onMannequinClick in the
 * activity's lifecycle scope.
 */
package app.mediaedit

import androidx.lifecycle.lifecycleScope
import app.avatar.result.DynamicStickersFragment
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity
import kotlinx.coroutines.launch

class MediaEditListener(
    private val activity: MediaEditActivity,
) : DynamicStickersFragment.StickerActionListener {
    override fun onClose() {
        activity.resetBottomPanel()
        activity.toggleBackgroundPanel()
    }

    override fun onMannequinSelected(dynamicStickers: MannequinBean) {
        activity.lifecycleScope.launch { onMannequinClick(activity, dynamicStickers) }
    }
}
