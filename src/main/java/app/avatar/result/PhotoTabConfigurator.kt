/*
 * Casts its host on each call: tab titles come from an AddUserFragment's tabs by position, and an
 * activity result goes to an EditPanelHost as a ResultHandler wrapping the host. A host of another
 * type throws ClassCastException.
 */
package app.avatar.result

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import app.editpanel.EditPanelHost
import app.editpanel.ResultHandler
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

// Shared callback: tab titles for AddUserFragment, activity results for EditPanelHost
class PhotoTabConfigurator(
    private val host: Fragment
): TabLayoutMediator.TabConfigurationStrategy, ActivityResultCallback<ActivityResult> {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = (host as AddUserFragment).tabs[position]
    }

    override fun onActivityResult(result: ActivityResult) {
        (host as EditPanelHost).handleResult(ResultHandler(host))
    }

}
