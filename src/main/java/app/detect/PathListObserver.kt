/*
 * Stores the processed and original path lists on the fragment, then chooses one loader coroutine
 * from the mode flags and the list size and launches it in the fragment's lifecycle scope. The
 * checks run in a fixed order: face-detect-only, cut-face-only, face-first, then the default
 * thing-first order. Each matching branch returns, so only one loader starts.
 */
package app.detect

import androidx.lifecycle.lifecycleScope
import com.xagz.camera.baibian.R
import kotlinx.coroutines.launch

internal class PathListObserver(
    private val owner: SegResultFragment,
) : Function1<Pair<ArrayList<String>, ArrayList<String>>, Unit> {
    override fun invoke(it: Pair<ArrayList<String>, ArrayList<String>>) {
        owner.pathList = it.first
        owner.originPathList = it.second
        // Both lists must be non-empty because the branches below read their first element or
        // their size.
        if (owner.pathList.isEmpty() || owner.originPathList.isEmpty()) {
            owner.showError(Exception("pathList 或 originPathList 为空"))
            return
        }
        if (owner.isOnlyFaceDetect.value) {
            owner.logd { "make activity, 单图--人脸检测" }
            owner.lifecycleScope.launch(block = SingleFaceDetectLoader(owner, owner.pathList.first()))
            return
        }
        if (owner.isOnlyCutFace.value) {
            owner.logd { "make activity, 单图--人" }
            owner.lifecycleScope.launch(block = SingleFaceLoader(owner, owner.pathList.first()))
            return
        }
        // In face-first mode, one path is matted directly with its original path. For example,
        // size 1 is handled here and size 3 falls to the next branch.
        if (owner.isFaceFirst.value && owner.pathList.size == 1) {
            owner.logd { "make activity, 单图--人--物" }
            owner.lifecycleScope.launch(block = SingleSegmentLoader(owner, owner.pathList.first(), owner.originPathList.first()))
            return
        }
        if (owner.isFaceFirst.value && owner.pathList.size > 1) {
            owner.logd { "make activity, 多图--人--物" }
            // The label starts at step 1 of N before the multi-image coroutine reports later
            // steps.
            owner.binding.progressText.text = owner.getString(R.string.activity_seg_detecting_step, 1, owner.pathList.size)
            owner.lifecycleScope.launch(block = FaceThenThingCoroutine(owner, owner.pathList))
            return
        }
        if (owner.pathList.size == 1) {
            owner.logd { "make activity, 单图--物--人" }
            owner.lifecycleScope.launch(block = SingleMatteLoader(owner, owner.pathList.first(), owner.originPathList.first()))
            return
        }
        if (owner.pathList.size > 1) {
            owner.logd { "make activity, 多图--物--人" }
            owner.binding.progressText.text = owner.getString(R.string.activity_seg_detecting_step, 1, owner.pathList.size)
            owner.lifecycleScope.launch(block = ThingThenFaceCoroutine(owner, owner.pathList))
        }
    }
}
