/*
 * Routes the add-user panel's actions on the media edit screen. The three picker buttons open
 * pickers with their own callbacks, and closing restores the bottom panel and flips the face
 * selector. Choosing a face launches FaceImageLoader on the activity's coroutine scope, and the
 * loader branches on the face's source type. Type 0 loads a sticker from the crop file through the
 * view model's LiveData, and FaceResultConsumer adds it to the sticker view. Type 2 checks for
 * cached segment files and parses their JSON info. Any other type does nothing.
 */
package app.mediaedit

import app.avatar.result.AddUserFragment
import app.image.ViewUtils
import app.scope.ActivityScopes
import app.sticker.DrawableSticker
import com.google.gson.Gson
import app.util2.AppUtilsKt
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okio.Buffer
import okio.source

class FaceActionListener(private val activity: MediaEditActivity) : AddUserFragment.AddUserListener {

    override fun onTakePhotoClicked() {
        // A new callback is built around the activity on each click.
        AppUtilsKt.pickPictures(activity, onResult = PhotoTakenCallback(activity))
    }

    override fun onVideoClicked() {
        // Differs from the pictures button only in passing mode = 2 and using the shared
        // VideoPickedCallback object instead of a per-click callback.
        AppUtilsKt.pickPicturesWithOptions(activity, mode = 2, onResult = VideoPickedCallback)
    }

    override fun onPicturesClicked() {
        AppUtilsKt.pickPicturesWithOptions(activity, onResult = PicturesPickedCallback(activity))
    }

    override fun onCloseClicked() {
        activity.resetBottomPanel()
        activity.toggleFaceSelector()
    }

    override fun onFaceImageSelected(faceImage: FaceImage) {
        ActivityScopes.getActivityScope(activity).launch {
            // The launched coroutine passes its own scope in as the loader's argument, and the
            // loader ignores it.
            FaceImageLoader(faceImage, activity)(this)
        }
    }

    class FaceImageLoader(
        private val faceImage: FaceImage,
        private val activity: MediaEditActivity
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            when (faceImage.sourceType) {
                0 -> {
                    // LiveData.observe ties the observer to the activity's lifecycle, so no result
                    // is delivered once the activity is destroyed.
                    activity.viewModel.dataFromFile(activity, faceImage.cropUrl).observe(
                        activity,
                        FaceResultConsumer(activity)
                    )
                }

                2 -> {
                    activity.viewModel
                    val segmentFiles = SegmentVideoFiles(
                        File(ViewUtils.getSegmentDir(AppUtilsKt.getAppContext())),
                        faceImage.id
                    )
                    // A segment counts as cached only when the video, frame and preview files all
                    // exist; the info file is not among these checks.
                    val cached = if (segmentFiles.videoFile.exists() &&
                        segmentFiles.frameFile.exists() &&
                        segmentFiles.previewFile.exists()
                    ) segmentFiles else null
                    if (cached != null) {
                        val buffer = Buffer()
                        // One read call fills the buffer from the info file, and use closes the
                        // source even if the read throws.
                        cached.infoFile.source().use {
                            it.read(buffer, Long.MAX_VALUE)
                        }
                        // Gson returns null for empty input, so an empty info string skips the
                        // branch below.
                        val info = Gson().fromJson(
                            buffer.readUtf8(),
                            SegmentVideoInfo::class.java
                        )
                        if (info != null) {
                            activity.viewModel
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
            /**
             * Only a successful result adds a sticker, and a failure is dropped without notice.
             * getOrNull holds the value on success, so the cast below never sees null.
             */
            override fun invoke(result: Result<DrawableSticker>) {
                val sticker = result.getOrNull()
                if (result.isSuccess) {
                    activity.binding.stickerView.addSticker(sticker as DrawableSticker)
                }
            }
        }
    }
}
