package app.mediaedit

import androidx.activity.p_2
import app.avatar.result.MannequinSelector
import app.scope.ActivityScopes
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity

class MannequinSelectionListener(private val activity: MediaEditActivity) : MannequinSelector.Listener {

    /**
     * Selection handling runs as a coroutine in the activity's scope instead of directly on this
     * callback.
     */
    override fun onMannequinSelected(mannequinBean: MannequinBean) {
        p_2.h(
            ActivityScopes.getActivityScope(activity),
            null,
            0,
            MannequinClickCoroutine(activity, mannequinBean),
            3
        )
    }

    /**
     * Dismissal only switches the music panel off; nothing is selected.
     */
    override fun onDismiss() {
        MediaEditActivity.toggleMusicPanel(activity, false, 3)
    }
}
