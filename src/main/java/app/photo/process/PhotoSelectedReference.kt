package app.photo.process

import com.valnonix.ai.camera.ui.photo.TransformImageActivity
import kotlin.jvm.internal.FunctionReferenceImpl

class PhotoSelectedReference(
    activity: TransformImageActivity
) : FunctionReferenceImpl(1, activity, TransformImageActivity::class.java, "onPhotoSelected", "onPhotoSelected(Ljava/util/List;)V", 0),
    (Any?) -> Unit {

    /**
     * receiver is the activity given to the constructor; photos must be a List or the cast throws.
     */
    override fun invoke(photos: Any?) {
        TransformImageActivity.launchCrop(
            receiver as TransformImageActivity,
            photos as List<*>
        )
    }
}
