/*
 * A no-argument callback that opens the activity's confirm dialog.
 */
package app.make

import com.valnonix.ai.camera.ui.preview.MakePreviewActivity

class MakePreviewRefreshAction(val activity: MakePreviewActivity): Function0<Unit> {

    override fun invoke() {
        MakePreviewActivity.showConfirmDialog(activity)
    }

}
