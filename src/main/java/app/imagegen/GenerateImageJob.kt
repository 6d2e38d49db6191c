/*
 * Generates an image from the prompt, image type and style held in the view model's UI state,
 * saves it, and mirrors the job's progress back into that state. The repository builds a flow of
 * configs; each config is passed to the view model's generate call, and MappedResultFlow turns
 * every response into a stored paint record plus its image URL. The result is wrapped as
 * ApiResult, and the collector sets the Loading, Ready or Error event on the shared uiState.
 */
package app.imagegen

import androidx.core.util.Pair
import app.api.ApiResult
import app.api.asResult
import app.image.isLogEnabled
import app.log.Logger
import app.member.MemberPreferences
import app.paint2.PaintSize
import app.response.AiPlotResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Dispatchers

class GenerateImageJob(
    private val viewModel: PaintFinishViewModel
) {
    suspend operator fun invoke() {
        // The inputs are read once at the start, so edits to the state while the job runs do not
        // change this run.
        val state = viewModel.uiState
        val info = state.value.imageType
        val prompt = state.value.description
        val style = state.value.imageStyle
        val repo = viewModel.generatorRepo
        val source = repo.build(prompt, info.dimensions, style)
        // flatMapLatest cancels an unfinished generate call when build emits a new config, so only the
        // latest config produces a result.
        val resultFlow = source.flatMapLatest { config ->
            viewModel.generate(config)
        }
        // flowOn moves generation, image loading and the insert onto Dispatchers.IO; the collect below and
        // its state updates stay in the caller's context.
        val mapped = MappedResultFlow(resultFlow, viewModel, prompt, info, style).flowOn(Dispatchers.IO).asResult()
        val tag = viewModel.tag
        mapped.collect { result ->
            when (result) {
                is ApiResult.Loading -> {
                    state.update { it.copy(event = PaintFinishEvent.Loading) }
                }

                is ApiResult.Success<*> -> {
                    // Each success adds one to the free-trial count, so a count of 2 becomes 3.
                    val trials = MemberPreferences.freeTrialCount
                    MemberPreferences.freeTrialCount = trials + 1
                    // result.data is the pair emitted by MappedResultFlow: the id returned by the
                    // paint store save and the response's image URL.
                    val paintId: Long = (result.data as Pair<Long, String>).first
                    val imgUrl: String = (result.data as Pair<Long, String>).second
                    // The saved id and URL are stored here so that later actions can read them,
                    // and the title is cleared until the record is saved.
                    state.update { it.copy(
                        event = PaintFinishEvent.Ready,
                        id = paintId,
                        icon = imgUrl,
                        title = ""
                    ) }
                    val message = "======generateImage=========result: ${result.data}"
                    if (isLogEnabled()) {
                        Logger.d("$message[] $tag")
                    }
                }

                is ApiResult.Error -> {
                    // On error only the event changes, so id and icon keep their previous values.
                    state.update { it.copy(event = PaintFinishEvent.Error()) }
                    val message = "======generateImage=========error: ${result.exception}"
                    if (isLogEnabled()) {
                        Logger.d("$message[] $tag")
                    }
                }
            }
        }
    }

    /**
     * A cold flow whose work runs again each time it is collected: for every response it loads the
     * image details, saves them, then emits the new id with the URL.
     */
    private class MappedResultFlow(
        private val source: Flow<AiPlotResponse>,
        private val viewModel: PaintFinishViewModel,
        private val prompt: String,
        private val info: PaintSize,
        private val style: String
    ) : Flow<Pair<Long, String>> {
        override suspend fun collect(collector: FlowCollector<Pair<Long, String>>) {
            source.collect { response ->
                val parsed = viewModel.loadImageInfo(
                    imgUrl = response.imgUrl,
                    description = prompt,
                    size = info,
                    imageStyle = style
                )
                // The save must finish before the emit, so the pair always carries a stored id.
                val paintId = viewModel.detailRepo.paintStore.save(parsed)
                collector.emit(Pair(paintId, response.imgUrl))
            }
        }
    }
}
