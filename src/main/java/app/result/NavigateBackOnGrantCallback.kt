/*
 * A permission callback that shares the result activity's output only when the request is granted;
 * a denial does nothing.
 */
package app.result

import callback.PermissionResultListener
import com.valnonix.ai.camera.ui.result.MakeResultActivity
import java.util.ArrayList

class NavigateBackOnGrantCallback(val activity: MakeResultActivity) : PermissionResultListener {


    override fun onResult(granted: Boolean, grantedList: ArrayList<String>, deniedList: ArrayList<String>) {
        if (granted) MakeResultActivity.share(activity)
    }

}
