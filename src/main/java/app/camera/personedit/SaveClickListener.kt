/*
 * Saves the edited drawing into the directory from ViewUtils.saveDirectory, writes a cropped copy
 * into a face or things folder, and points the matching database row at both new files. A
 * debounced click with no strokes only shows an error toast, and a null original path returns
 * silently. The save runs in a LiveData block on the IO dispatcher, which starts when the activity
 * observes it. The observer then dismisses the helper and shows a saved toast.
 */
package app.camera.personedit

import android.graphics.Bitmap
import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.liveData
import app.base2.BaseBindingDialogFragment
import app.data.db.ResourceBean
import app.data.db.ThingsBean
import app.image.BitmapUtils
import app.image.ViewUtils
import app.image.showToastText
import com.bumptech.glide.manager.AppDatabaseHolder
import com.valnonix.ai.camera.ui.personedit.PersonPartitionEditActivity
import com.xagz.camera.baibian.R
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers

class SaveClickListener(
    private val layout: ConstraintLayout,
    private val activity: PersonPartitionEditActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val current = System.currentTimeMillis()
        if (current - ViewUtils.getLastClickTime(layout) > 300 || layout is Checkable) {
            ViewUtils.setLastClickTime(layout, current)
            if (activity.mBinding.drawZoomImageView.hasStrokes().not()) {
                activity.showToastText(activity.getString(R.string.saved_image_error))
                return
            }
            val helper = activity.helperLazy.value as BaseBindingDialogFragment<*>?
            val originalPath = activity.originalPathLazy.value ?: return
            helper!!.show(activity.supportFragmentManager, activity.tag)
            val directory = ViewUtils.saveDirectory(activity)
            val viewModel = activity.viewModel.value
            val bitmap = activity.mBinding.drawZoomImageView.getFullBitmap()
            // Read on the main thread and captured by the block: 0 selects the face directory and
            // the resources table, and any other value selects the things folder and table.
            val stickerType = activity.stickerTypeLazy.value as Int
            val liveData = liveData(Dispatchers.IO) {
                val file = File(directory, "${System.currentTimeMillis()}.png")
                val resultBitmap = Bitmap.createBitmap(bitmap!!)
                // use closes the stream even if compress throws.
                FileOutputStream(file).use { resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                resultBitmap.recycle()
                val cropBitmap = Bitmap.createBitmap(bitmap)
                val croppedBitmap = BitmapUtils.cropToOpaqueBounds(cropBitmap)
                // 根据 stickerType 决定保存路径
                val cropDirectory = if (stickerType == 0) {
                    ViewUtils.faceDirectory(activity)
                } else {
                    activity.getExternalFilesDir("transparent_crop_things")!!.path
                }
                val cropFile = File(cropDirectory, "${System.currentTimeMillis()}.png")
                FileOutputStream(cropFile).use { croppedBitmap!!.compress(Bitmap.CompressFormat.PNG, 100, it) }
                croppedBitmap!!.recycle()
                // 根据 stickerType 决定更新哪个表
                if (stickerType == 0) {
                    // 更新 resources 表
                    val resource = AppDatabaseHolder.appDatabase.thingsDao().findResourceById(originalPath)
                    // The row is rebuilt only when it is found and its sourcePath is non-null;
                    // otherwise updatedResource stays null and no update runs. The rebuilt row
                    // keeps sourcePath, compressOriginalMatt, faceDetectSuccess and id, and takes
                    // the new full and cropped paths.
                    val updatedResource = resource?.let {
                        resource.sourcePath?.let { sourcePath ->
                            ResourceBean(
                                sourcePath,
                                faceMatting = file.path,
                                compressOriginalMatt = resource.compressOriginalMatt,
                                cropTransparent = cropFile.path, faceDetectSuccess = resource.faceDetectSuccess, id = resource.id
                            )
                        }
                    }
                    if (updatedResource != null) {
                        AppDatabaseHolder.appDatabase.thingsDao().updateResource(updatedResource)
                    }
                } else {
                    // 更新 things 表
                    val things = AppDatabaseHolder.appDatabase.workerDao().findThingsById(originalPath)
                    // A row that is found is rebuilt with its thingsPath and compressOriginalMatt
                    // plus the two new paths, then written through insertThings.
                    val updatedThings = things?.let {
                        ThingsBean(things.thingsPath, faceMatting = file.path, compressOriginalMatt = things.compressOriginalMatt, cropTransparent = cropFile.path)
                    }
                    if (updatedThings != null) {
                        AppDatabaseHolder.appDatabase.workerDao().insertThings(updatedThings)
                    }
                }
                // Only the full image path is emitted; the observer ignores the value and just
                // hides the helper and shows a toast.
                emit(file.path)
            }
            liveData.observe(activity, PersonPartitionEditActivity.FunctionObserver<String>{
                (activity.helperLazy.value as BaseBindingDialogFragment<*>?)!!.dismissSafely()
                activity.showToastText(activity.getString(R.string.saved_image))
            })

        }
    }
}
