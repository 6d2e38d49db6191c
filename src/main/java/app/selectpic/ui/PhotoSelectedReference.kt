/*
 * Passes the picked result to onPhotoSelected like PhotoSelectedCallback, but also accepts null.
 */
package app.selectpic.ui

import com.valnonix.ai.camera.ui.SelectPicActivity

class PhotoSelectedReference(
    private val activity: SelectPicActivity,
) : (Any?) -> Unit {
    override fun invoke(list: Any?) {
        activity.onPhotoSelected(list)
    }
}
