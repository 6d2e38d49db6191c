/*
 * Generates and saves pictures. The local builder turns the title, size and subtitle into
 * descriptions, each description goes through fetchStyles, and every response becomes a PaintModel
 * that is saved. The saved ids, wrapped by asResult, drive the view model's loading and result
 * flags.
 */
package app.paint2

import app.api.ApiResult
import app.member.MemberPreferences
import app.response.AiPlotResponse
import app.api.asResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update

/**
 * 保存图片
 */
class SavePaintLambda(
	private val viewModel: PaintViewModel,
	private val title: String,
	private val subtitle: String,
) {
	
	suspend operator fun invoke() {
		// The size is read once at the start, so changing the form during a run does not affect
		// that run.
		val curImageGenerateFormUiState = viewModel.stateFlow.value.paintGenerateItemUiState
		val paintItemFlow = PaintItemFlow(
			viewModel.localRepo.value.build(title, curImageGenerateFormUiState.imageType.dimensions, subtitle)
				.flatMapConcat { viewModel.fetchStyles(it) },
			viewModel,
			title,
			curImageGenerateFormUiState.imageType,
			subtitle
		)

		// flowOn moves building, fetching and saving onto IO, while PaintStateCollector runs in
		// the caller's coroutine context.
		paintItemFlow.flowOn(Dispatchers.IO).asResult().collect(PaintStateCollector(viewModel))
	}

	/**
	 * [PaintViewModel] 的状态收集器
	 */
	private class PaintStateCollector(private val viewModel: PaintViewModel) : FlowCollector<ApiResult<*>> {
		override suspend fun emit(value: ApiResult<*>) {
			val curStateFlow = viewModel.stateFlow
			when (value) {
				is ApiResult.Loading -> curStateFlow.update {
					// result is reset to null, so a previous true or false is not shown while a
					// new run is in progress.
					it.copy(isLoading = true, result = null)
				}

				is ApiResult.Success -> {
					// The free-trial counter goes up on every Success value received.
					MemberPreferences.freeTrialCount++
					curStateFlow.update {
						// The cast relies on the data being a Long id emitted by PaintItemFlow.
						it.copy(isLoading = false, result = true, generateImageId = value.data as Long)
					}
				}

				is ApiResult.Error -> curStateFlow.update {
					it.copy(isLoading = false, result = false)
				}
			}
		}
	}

	/**
	 * 保存每个生成结果，并发出保存返回的 id
	 */
	private class PaintItemFlow(
		private val upstream: Flow<AiPlotResponse>,
		private val viewModel: PaintViewModel,
		private val title: String,
		private val curBackGroundSelectItemUiState: PaintSize,
		private val subtitle: String,
	) : Flow<Long> {
		override suspend fun collect(collector: FlowCollector<Long>) {
			upstream.collect(PaintItemCollector(collector, viewModel, title, curBackGroundSelectItemUiState, subtitle))
		}

		private class PaintItemCollector(
			private val collector: FlowCollector<Long>,
			private val viewModel: PaintViewModel,
			private val title: String,
			private val curBackGroundSelectItemUiState: PaintSize,
			private val subtitle: String,
		) : FlowCollector<AiPlotResponse> {
			override suspend fun emit(value: AiPlotResponse) {
				// The bitmap must finish loading before the model can be built and saved.
				val paintModel = viewModel.buildImageItem(value.imgUrl, title, curBackGroundSelectItemUiState, subtitle)
				// Each save is awaited before the next response is handled, so ids reach the
				// collector in upstream order.
				collector.emit(viewModel.remoteRepo.value.paintStore.save(paintModel))
			}
		}
	}
}
