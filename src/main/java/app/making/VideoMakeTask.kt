/*
 * Runs one making job whose finished state is read under makingType 20002. A VisitorRegistration
 * emits on the io dispatcher, and each emitted value is used as a task id for a status query. The
 * flattened query results go to VideoResultCollector, which writes the URL or a timeout message
 * into uiState. The navigator then opens the result screen with source and compare photo URLs.
 */
package app.making

import app.api.ApiResult
import app.norvinor.VisitorRegistration
import app.member.MemberPreferences
import me.DispatcherHolder
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import flow.ResultFlow
import app.common.EnvironmentCheck

// 提交制作请求，按返回的任务 id 查询结果，并以 makingType = 20002 更新 UI 状态
class VideoMakeTask(
    private val viewModel: MakingViewModel,
    private val imagePath: String,
    private val templateId: String
) {
    suspend fun run() {
        val repo = viewModel.repository.value
        val makeRequest = VisitorRegistration(imagePath, templateId, repo)
        val flowOrigin = flow { makeRequest.collect(this) }.flowOn(DispatcherHolder.io)
        // flatten joins the per-id query flows into one stream of results for the collector.
        val resultFlow = EnvironmentCheck.flatten(
            flowOrigin.map { VideoFetchTask(viewModel)(it as String?) }
        )
        // Suspends for the whole cycle and returns once the flattened stream ends.
        resultFlow.collect(VideoResultCollector(viewModel))
    }

    // 按任务 id 查询结果，id 为空时用 ""
    private class VideoFetchTask(private val viewModel: MakingViewModel) {
        suspend operator fun invoke(taskId: String?): ResultFlow<Any?> {
            return MakingViewModel.fetchTask(viewModel, taskId ?: "")
        }
    }

    // 处理 Loading/Success/Error 结果
    private class VideoResultCollector(private val viewModel: MakingViewModel) : FlowCollector<Any?> {
        override suspend fun emit(item: Any?) {
            val result = item
            // Loading, and any result that is neither Success nor Error, is dropped without a
            // state change.
            if (result is ApiResult.Loading) return
            if (result is ApiResult.Success<*>) {
                val count = MemberPreferences.freeTrialCount
                // The free-trial count goes up once per Success result.
                MemberPreferences.freeTrialCount = count + 1
                val state = viewModel.uiState
                // The loop repeats until compareAndSet succeeds against an unchanged state, so a
                // concurrent update is never overwritten. Title and errorMsg carry over from the
                // read value.
                while (true) {
                    val expect = state.value
                    // Success data that is not a String throws ClassCastException.
                    val url = result.data as String
                    val updated = (expect as MakingUiState).copy(makingType = 20002, resultUrl = url)
                    if (state.compareAndSet(expect, updated)) break
                }
            } else if (result is ApiResult.Error) {
                val state = viewModel.uiState
                while (true) {
                    val expect = state.value
                    // resultUrl is kept, so if a URL was stored earlier it still takes priority
                    // over this message in the navigator.
                    val updated = (expect as MakingUiState).copy(makingType = 20002, errorMsg = "请求接口超时")
                    if (state.compareAndSet(expect, updated)) break
                }
            }
        }
    }
}
