/*
 * Applies an inpaint result to the activity. Success appends the new image path to its path
 * history and loads it, while failure shows a tip dialog that includes the error code. Either
 * branch re-enables touch, and the history object is dismissed afterwards.
 */
package app.inpaint

import androidx.core.os.bundleOf
import app.dialog.TipDialogFragment
import app.image.UiUtils
import app.member.EditViewModel
import app.util2.AppUtilsKt.Companion.commonContext
import com.valnonix.ai.camera.ui.inpaint.PhotoInPaintActivity
import com.xagz.camera.baibian.R

class ProcessResultLambda(private val activity: PhotoInPaintActivity) : (Result<String>) -> Unit {
    
    override fun invoke(result: Result<String>) {
        if (result.isSuccess) {
            activity.binding.drawZoomImageView.totalTouchEnabled = true
            result.getOrNull()?.let {
                activity.run {
                    // After stepping back, later entries are dropped before appending; for
                    // example, with 4 paths and currentIndex 1, two are kept, the new one is
                    // added, and the index becomes 2.
                    if (currentIndex != paths.size - 1) {
                        // Discard the entries after the current one before appending the new image
                        val newPaths = paths.take(currentIndex + 1).toMutableList()
                        paths = newPaths
                        paths.add(it)
                        currentIndex = paths.size - 1
                    } else {
                        // At the tail, incrementing and then adding leaves currentIndex on the new
                        // last entry.
                        currentIndex++
                        paths.add(it)
                    }
                    loadImage(it)
                }
            }
        } else if (result.isFailure) {
            activity.binding.drawZoomImageView.totalTouchEnabled = true
            TipDialogFragment().apply {
                // The content shows the CommonException code, or -1 when the error has another
                // type.
                val args = bundleOf(
                    "param_title" to UiUtils.getString2(R.string.photo_in_paint_make_fail),
                    "param_content" to commonContext.getString(R.string.photo_in_paint_make_fail_desc,
                        (result.exceptionOrNull() as? CommonException)?.code ?: -1
                    ),
                    "param_confirm" to UiUtils.getString2(R.string.photo_in_paint_make_fail_confirm)
                )
                this.arguments = args
                // A timestamp gives each dialog a distinct fragment tag.
                show(this@ProcessResultLambda.activity.supportFragmentManager, System.currentTimeMillis().toString())
            }
        }
        (activity.history.value as EditViewModel).dismissSafely()
    }
}
