/*
 * Handles two kinds of taps, chosen by an integer type. A type of 0 reloads the subscription
 * records of an OpenRecordsFragment. Any other value moves a CustomCameraView's flash through
 * auto, on and off. The flash branch reads and writes the view's private fields and calls
 * setFlashMode through Java reflection, using the extension members at the end of the file.
 */
package app.mine

import android.view.View
import android.widget.ImageView
import com.luck.picture.lib.camera.CustomCameraView
import com.xagz.camera.baibian.R

/**
 * data is cast according to type, so pairing a type with the wrong kind of data throws
 * ClassCastException on the first tap.
 */
class ActionClickListener<out T>(private val type: Int, private val data: T) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val viewModel = (data as OpenRecordsFragment).viewModel
                viewModel.loadRecords()
            }

            //闪光灯模式按照 1.auto 2.on 3.off进行顺序改变
            else -> {
                val cameraView = (data as CustomCameraView)
                cameraView.a = ++cameraView.a
                // The stored value stays within 33 to 35, and stepping past 35 wraps it to 33. For
                // example, 35 becomes 36 and then 33, so auto follows off.
                if (cameraView.a > 35) {
                    cameraView.a = 33
                }
                // Until image capture exists, the icon and the capture flash mode are left
                // unchanged.
                if (cameraView.d == null) {
                    return
                }
                when (cameraView.a) {
                    33 -> {
                        cameraView.m.setImageResource(R.drawable.picture_ic_flash_auto)
                        cameraView.d.i(0)
                    }

                    34 -> {
                        cameraView.m.setImageResource(R.drawable.picture_ic_flash_on)
                        cameraView.d.i(1)
                    }

                    35 -> {
                        cameraView.m.setImageResource(R.drawable.picture_ic_flash_off)
                        cameraView.d.i(2)
                    }
                }
            }
        }
    }
}

// PictureSelector v2 keeps the flash state of CustomCameraView private: a = type_flash, m = mFlashLamp,
// d = mImageCapture (CameraX, null until the camera is bound; i = setFlashMode).
private fun CustomCameraView.field(name: String) = CustomCameraView::class.java.getDeclaredField(name).apply { isAccessible = true }
private var CustomCameraView.a: Int
    get() = field("type_flash").getInt(this)
    set(value) = field("type_flash").setInt(this, value)
private val CustomCameraView.m: ImageView get() = field("mFlashLamp").get(this) as ImageView
private val CustomCameraView.d: Any? get() = field("mImageCapture").get(this)
private fun Any?.i(mode: Int) {
    // The receiver is non-null here only because of the d null check in onClick. setFlashMode(int)
    // is looked up on the receiver's runtime class.
    this!!.javaClass.getMethod("setFlashMode", Int::class.javaPrimitiveType).invoke(this, mode)
}
