/*
 * A callback that opens MediaEditActivity with the picked pictures, copied into an ArrayList, and
 * the activity's current imageDeal. It does nothing while imageDeal is null.
 */
package app.make

import app.mediaedit.PicCommonBean
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity
import com.valnonix.ai.camera.ui.preview.MakePreviewActivity

class MakePreviewResultAction(val activity: MakePreviewActivity) : Function1<List<PicCommonBean>, Unit> {

    override fun invoke(list: List<PicCommonBean>) {
        val value = activity.imageDeal.value
        if (value != null) {
            MediaEditActivity.start(
                ArrayList(list),
                value, activity
            )
        }
    }

}
