package app.mediaedit

import app.avatar.result.MannequinSelector
import app.scope.ActivityScopes
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity
import kotlinx.coroutines.launch

class MannequinSelectionListener(private val activity: MediaEditActivity) : MannequinSelector.Listener {

    /**
     * Selection handling runs as a coroutine in the activity's scope instead of directly on this
     * callback.
     */
    override fun onMannequinSelected(mannequinBean: MannequinBean) {
        ActivityScopes.getActivityScope(activity).launch {
            onMannequinClick(activity, mannequinBean)
        }
    }

    /**
     * Dismissal only switches the music panel off; nothing is selected.
     */
    override fun onDismiss() {
        activity.toggleMusicPanel()
    }
}
