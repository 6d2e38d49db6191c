package app.selectpic.ui

import com.valnonix.ai.camera.ui.SelectPicActivity

/**
 * Hands the picked paths unchanged to the activity's onPhotoSelected.
 */
class PhotoSelectedReference(
    private val activity: SelectPicActivity,
) : (List<String>) -> Unit {
    override fun invoke(list: List<String>) {
        activity.onPhotoSelected(list)
    }
}
