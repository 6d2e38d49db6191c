/*
 * Starts the making job when the loading animation begins. The activity's urlType picks
 * ImageMakeTask for 2 and VideoMakeTask otherwise, and both get the current image path and
 * template id.
 */
package app.making

import android.animation.Animator
import androidx.lifecycle.viewModelScope
import com.valnonix.ai.camera.ui.make.MakingActivity
import kotlinx.coroutines.launch

// 动画开始时启动制作任务：makeType 为 2 时用 ImageMakeTask，其余用 VideoMakeTask
class StartLoadingListener(private val activity: MakingActivity) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
    /**
     * Each start of the animation launches one new job, while repeats and cancels do nothing.
     */
    override fun onAnimationStart(animation: Animator) {
        val vm = activity.viewModel()
        val imagePath = activity.imagePath.value
        val templateId = activity.templateId.value
        val type = activity.urlType
        if (type == 2) {
            // The job runs in viewModelScope, so it outlives activity recreation and is cancelled
            // only when the ViewModel is cleared.
            vm.viewModelScope.launch { ImageMakeTask(vm, imagePath, templateId).run() }
        } else {
            vm.viewModelScope.launch { VideoMakeTask(vm, imagePath, templateId).run() }
        }
    }
}
