package app.making

import androidx.activity.p_2
import androidx.lifecycle.g0_2
import androidx.lifecycle.v0_2
import app.norvinor.ServiceHolder
import app.norvinor.TaskStatusCheck
import me.DispatcherHolder
import flow.FlowBuilder
import flow.MutableStateFlow
import flow.ReadOnlyStateFlow
import flow.ResultFlow
import flowops.FlowBuilders

// 制作页 ViewModel：持有仓库、UI 状态流与进度
class MakingViewModel : v0_2() {
    /**
     * The service holder is created on first use and shared by both make tasks.
     */
    val repository: Lazy<ServiceHolder> = lazy { ServiceHolder() }
    val uiState: MutableStateFlow<MakingUiState> = p_2.c(MakingUiState())
    /**
     * Observers get this read-only view, and writes go through uiState.
     */
    val uiStateFlow: ReadOnlyStateFlow<MakingUiState> = ReadOnlyStateFlow(uiState)
    /**
     * Progress starts at 0, and progress exposes this same object.
     */
    val mutableProgress = g0_2<Int>(0)
    val progress: g0_2<Int> = mutableProgress

    companion object {
        // 按任务 id 构建查询结果的 Flow
        @JvmStatic
        fun fetchTask(viewModel: MakingViewModel, taskId: String): ResultFlow<Any?> {
            val repo = viewModel.repository.value
            val taskFetch = TaskStatusCheck(repo, taskId)
            val flow = FlowBuilders.flowOn(FlowBuilder(taskFetch), DispatcherHolder.io)
            val flowResult = FlowSource(null)
            return ResultFlow(flow, flowResult)
        }
    }
}
