/*
 * Updates the progress label to show the current step number out of the total path count.
 */
package app.detect

import com.xagz.camera.baibian.R

internal class DetectStepObserver(
    private val owner: SegResultFragment,
) : Function1<Pair<String, Int>, Unit> {
    override fun invoke(it: Pair<String, Int>) {
        // If there is no path list yet, the label is left as is.
        owner.pathList?.let { list ->
            owner.binding.progressText.text = owner.getString(
                R.string.activity_seg_detecting_step,
                it.second,
                list.size,
            )
        }
    }
}
