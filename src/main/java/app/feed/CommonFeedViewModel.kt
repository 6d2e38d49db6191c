/*
 * Loads a paged feed and folds each page into one UI state flow. loadFeed runs at most one load at
 * a time. Each load asks FeedRepository for the next page of 20, runs that upstream on the IO
 * dispatcher, wraps it as ApiResult values, and hands each value to FeedStateCollector. Success
 * appends the new items and records the page and total. Loading changes the state only on page 1.
 * Error logs and sets the error code. The page counter moves only on Success, so after a failure
 * the next call asks for the same page again.
 */
package app.feed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiResult
import app.image.isLogEnabled
import app.log.Logger
import app.model.TemplateDataModel
import app.repository.FeedRepository
import app.api.asResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CommonFeedViewModel : ViewModel() {

    /**
     * Starting at page 0 makes the first load request page 1.
     */
    private val _state = MutableStateFlow(CommonFeedUiState(page = 0))
    val uiState = _state.asStateFlow()

    /**
     * Holds the running load, so overlapping calls can be detected.
     */
    private var loadJob: Job? = null

    fun loadFeed(id: String) {
        // A call made while a load is active is dropped, not queued.
        if (loadJob?.isActive == true) return
        loadJob = viewModelScope.launch {
            // The page is read when the load starts. For example, once page 2 has succeeded, the
            // next load requests page 3.
            val page = _state.value.page + 1
            val feedFlow = FeedRepository.getFeedList(id = id, page = page, pageSize = 20)
            // flowOn only moves the repository's upstream work to IO. Collection stays on the
            // viewModelScope dispatcher.
            val resultFlow = feedFlow.flowOn(Dispatchers.IO).asResult()
            // collect suspends until the flow completes, so loadJob stays active and blocks new
            // loads for that whole time.
            resultFlow.collect(FeedStateCollector(page))
        }
    }

    /**
     * Declared inner so it can update _state. Each load captures its own page number.
     */
    private inner class FeedStateCollector(val page: Int) : FlowCollector<ApiResult<TemplateDataModel>> {
        override suspend fun emit(value: ApiResult<TemplateDataModel>) {
            when (value) {
                is ApiResult.Success -> {
                    // update retries its lambda if the state changed concurrently, so the list is
                    // always built from the latest state.
                    _state.update {
                        it.copy(
                            page = page,
                            totalCount = value.data?.total ?: 0,
                            feedList = buildList {
                                // Earlier pages stay first and the new page is appended, so 20
                                // existing plus 20 new gives 40. If templateList is null, nothing
                                // is added, but the page still counts as loaded.
                                addAll(it.feedList)
                                value.data?.templateList?.let { templates ->
                                    addAll(templates.map { template ->
                                        CommonFeedItem(
                                            id = template.id,
                                            imgUrl = template.url,
                                            videoUrl = template.videoUrl ?: "",
                                            width = template.width,
                                            height = template.height
                                        )
                                    })
                                }
                            },
                            state = 300002
                        )
                    }
                }

                is ApiResult.Loading -> {
                    // Later pages keep the current state while they load.
                    if (page == 1) {
                        _state.update { it.copy(state = 300001) }
                    }
                }

                is ApiResult.Error -> {
                    if (isLogEnabled()) {
                        Logger.logWithTag("CommonFeedViewModel", "error: ${value.exception?.message}")
                    }
                    // The list and page are left as they were.
                    _state.update { it.copy(state = 300003) }
                }
            }
        }
    }
}
