/*
 * On a debounced click, finishes the activity at once if nothing was drawn. Otherwise it shows the
 * progress helper, saves the full drawing and a cropped copy off the main thread, and returns both
 * paths, the original path and the sticker values as the activity's result. The LiveData block
 * only starts once it is observed, so the observe call is what runs the save. The observer hides
 * the helper before setting the result and finishing.
 */
package app.camera.personedit

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import androidx.lifecycle.liveData
import app.base2.BaseBindingDialogFragment
import app.image.BitmapUtils
import app.image.ViewUtils
import com.valnonix.ai.camera.ui.personedit.PersonPartitionEditActivity
import kotlinx.coroutines.Dispatchers

class ConfirmClickListener(
    private val view: ImageView,
    private val activity: PersonPartitionEditActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val current = System.currentTimeMillis()
        // Passes when more than 300 ms have gone by since the last click recorded for this view,
        // or always for a Checkable view.
        if (current - ViewUtils.getLastClickTime(view) > 300 || view is Checkable) {
            ViewUtils.setLastClickTime(view, current)
            if (activity.mBinding.drawZoomImageView.hasStrokes().not()) {
                activity.finish()
                return
            }
            val helper = activity.helperLazy.value as BaseBindingDialogFragment<*>?
            helper!!.show(activity.supportFragmentManager, activity.tag)
            val viewModel = activity.viewModel.value
            val directory = activity.getExternalFilesDir("person_edit")!!.path
            val bitmap = activity.mBinding.drawZoomImageView.getFullBitmap()
            // Runs on the IO dispatcher once the activity is at least started and observing; the
            // pair is delivered to the observer on the main thread.
            val pairLiveData = liveData(Dispatchers.IO) {
                val stickData = BitmapSaver.saveBitmap(viewModel, directory, Bitmap.createBitmap(bitmap!!), false) // 第一次调用：完整图，非裁剪模式
                val pngData = BitmapSaver.saveBitmap(viewModel, directory, BitmapUtils.cropToOpaqueBounds(Bitmap.createBitmap(bitmap)), true) // 第二次调用：裁剪图，裁剪模式
                emit(Pair(stickData, pngData))
            }
            pairLiveData.observe(activity, PersonPartitionEditActivity.FunctionObserver<Pair<String, String>>{
                (activity.helperLazy.value as BaseBindingDialogFragment<*>?)!!.dismissSafely()
                val intent = Intent()
                // first holds the full image path, second the cropped one.
                intent.putExtra("result_path", it.first)
                intent.putExtra("crop_path", it.second)
                intent.putExtra("original_path", activity.originalPathLazy.value)
                intent.putExtra("sticker_nums", activity.stickerNumsLazy.value as Int)
                intent.putExtra("sticker_type", activity.stickerTypeLazy.value as Int)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            })
        }
    }

}
