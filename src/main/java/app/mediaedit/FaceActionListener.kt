package app.mediaedit

import app.avatar.result.FaceSelector
import app.image.ViewUtils
import app.scope.ActivityScopes
import app.sticker.DrawableSticker
import app.storage.prefs.MmkvProperty
import app.util2.AppUtilsKt
import com.bumptech.glide.manager.b_2
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okio.Buffer

/**
 * Handles face picker actions: camera, video and picture picks, closing, and loading a chosen face
 * image.
 */
class FaceActionListener(private val activity: MediaEditActivity) : FaceSelector.Listener {

    override fun onTakePhotoClicked() {
        AppUtilsKt.takePhoto(activity, 0, 0, PhotoTakenCallback(activity), 15)
    }

    override fun onVideoClicked() {
        AppUtilsKt.pickMedia(activity, 0, 0, 2, VideoPickedCallback, 11)
    }

    override fun onPicturesClicked() {
        AppUtilsKt.pickMedia(activity, 0, 0, 0, PicturesPickedCallback(activity), 15)
    }

    override fun onCloseClicked() {
        activity.resetBottomPanel()
        activity.toggleFaceSelector()
    }

    /**
     * Loading runs as a coroutine in the activity's scope instead of directly on this callback.
     */
    override fun onFaceImageSelected(faceImage: FaceImage) {
        ActivityScopes.getActivityScope(activity).launch {
            FaceImageLoader(faceImage, activity)(this)
        }
    }

    class FaceImageLoader(
        private val faceImage: FaceImage,
        private val activity: MediaEditActivity
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            // Source type 0 loads a cropped image, type 2 reads a cached video segment, and other
            // values do nothing.
            when (faceImage.sourceType) {
                0 -> {
                    // The activity is the LiveData owner, so results stop arriving once it is
                    // destroyed.
                    activity.getViewModel().loadImageLiveData(activity, faceImage.cropUrl).observe(
                        activity,
                        FaceResultConsumer(activity)
                    )
                }

                2 -> {
                    activity.getViewModel()
                    val segmentFiles = SegmentVideoFiles(
                        File(ViewUtils.getSegmentDir(AppUtilsKt.getAppContext())),
                        faceImage.id
                    )
                    // A segment counts as cached only when the video, frame and preview files all
                    // exist; the info file is not part of this check.
                    val cached = if (segmentFiles.videoFile.exists() &&
                        segmentFiles.frameFile.exists() &&
                        segmentFiles.previewFile.exists()
                    ) segmentFiles else null
                    if (cached != null) {
                        // The whole info file is read into memory and parsed as UTF-8 JSON.
                        val buffer = Buffer()
                        b_2.l(cached.infoFile).use {
                            it.read(buffer, Long.MAX_VALUE)
                        }
                        val info = MmkvProperty.gson.fromJson(
                            SegmentVideoInfo::class.java,
                            buffer.readUtf8()
                        )
                        // Gson returns null for empty input, so an empty info file skips this
                        // branch.
                        if (info != null) {
                            activity.getViewModel()
                            activity.resources
                            // The video and frame paths are null here, so a readable segment always fails.
                            throw NullPointerException()
                        }
                    }
                }
            }
        }

        class FaceResultConsumer(private val activity: MediaEditActivity) :
            (Result<DrawableSticker>) -> Unit {
            override fun invoke(result: Result<DrawableSticker>) {
                val sticker = result.getOrNull()
                // Failed loads are dropped without notice; only a success adds a sticker.
                if (result.isSuccess) {
                    activity.getBinding().stickerView.addSticker(sticker as DrawableSticker)
                }
            }
        }
    }
}
