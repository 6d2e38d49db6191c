/*
 * Shows each incoming progress value on the fragment's progress bar and in its progress label.
 */
package app.detect

import com.xagz.camera.baibian.R

internal class DetectProgressObserver(
    private val owner: SegResultFragment,
) : Function1<Int, Unit> {
    override fun invoke(it: Int) {
        owner.binding.progressBar.progress = it
        // Which label string is used depends on the face-only flag, and the same value is
        // formatted into it.
        owner.binding.progressText.text = owner.getString(
            if (owner.isOnlyFaceDetect.value) R.string.activity_face_detecting
            else R.string.activity_seg_detecting,
            it
        )
    }
}
