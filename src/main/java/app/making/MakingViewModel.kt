/*
 * Holds what the making flow shares between coroutines and the activity. These are a lazily
 * created ServiceHolder, a MutableStateFlow of MakingUiState that the task collectors update in
 * place, and an Int progress LiveData fed by an animator. The companion's fetchTask builds the
 * task-status query flow that both task classes use for each returned id.
 */
package app.making

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.norvinor.ServiceHolder
import app.norvinor.TaskStatusCheck
import me.DispatcherHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import flow.ResultFlow

// 制作页 ViewModel：持有仓库、UI 状态流与进度
class MakingViewModel : ViewModel() {
    /**
     * The ServiceHolder is created on the first `.value` read, and that one instance is then
     * reused by every task and query from this ViewModel.
     */
    val repository: Lazy<ServiceHolder> = lazy { ServiceHolder() }
    /**
     * Left mutable and public because ImageMakeTask and VideoMakeTask update it with
     * compareAndSet, while uiStateFlow gives readers a read-only view of the same state.
     */
    val uiState: MutableStateFlow<MakingUiState> = MutableStateFlow(MakingUiState())
    val uiStateFlow: StateFlow<MakingUiState> = uiState.asStateFlow()
    val mutableProgress = MutableLiveData<Int>(0)
    /**
     * progress and mutableProgress are the same object, starting at 0, so a post to either reaches
     * observers of both.
     */
    val progress: MutableLiveData<Int> = mutableProgress

    companion object {
        // 按任务 id 构建查询结果的 Flow
        @JvmStatic
        fun fetchTask(viewModel: MakingViewModel, taskId: String): ResultFlow<Any?> {
            val repo = viewModel.repository.value
            val taskFetch = TaskStatusCheck(repo, taskId)
            // TaskStatusCheck emits into the flow's collector, and flowOn runs that work on the io
            // dispatcher.
            val flow = flow { taskFetch(this) }.flowOn(DispatcherHolder.io)
            val flowResult = FlowSource()
            return ResultFlow(flow, flowResult)
        }
    }
}
