/*
 * A function object that passes a non-null picked result to the activity's onPhotoSelected.
 */
package app.selectpic.ui

import com.valnonix.ai.camera.ui.SelectPicActivity

class PhotoSelectedCallback(
    private val activity: SelectPicActivity,
) : (Any) -> Unit {
    override fun invoke(list: Any) {
        activity.onPhotoSelected(list)
    }
}
