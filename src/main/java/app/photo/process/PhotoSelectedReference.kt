/*
 * Passes the picked photos, cast unchecked to a List of nullable Strings, to launchCrop for the
 * activity.
 */
package app.photo.process

import com.valnonix.ai.camera.ui.photo.TransformImageActivity

class PhotoSelectedReference(
    private val receiver: TransformImageActivity
) : (Any?) -> Unit {

    override fun invoke(photos: Any?) {
        TransformImageActivity.launchCrop(
            receiver,
            photos as List<String?>
        )
    }
}
