/*
 * Handles the mannequin panel's callbacks: a picked mannequin is applied by onMannequinClick in a
 * coroutine on the activity's scope, and the add button toggles the music panel.
 */
package app.mediaedit

import app.avatar.result.MannequinFragment2
import app.scope.ActivityScopes
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity
import kotlinx.coroutines.launch

class MannequinSelectionListener(private val activity: MediaEditActivity) : MannequinFragment2.MannequinActionListener {

    override fun onMannequinPicked(mannequinBean: MannequinBean) {
        ActivityScopes.getActivityScope(activity).launch {
            onMannequinClick(activity, mannequinBean)
        }
    }

    override fun onAddClicked() {
        activity.toggleMusicPanel()
    }
}
