package app.base

import androidx.lifecycle.viewModelScope
import app.api.ApiResult
import app.api.FaceService
import app.api.FaceServiceInfo
import app.api.ServiceRegistry
import app.api.asResult
import app.exception.ApiException
import app.feed.CommonTabUiState
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The change-hair tab state, as HairFragment collects it. */
val BaseViewModel.uiState: StateFlow<HairUiState> get() = stateFlow

/**
 * Loads the hair template categories (app 100180, template type 10002 as the hair feed pages) into
 * lazyState: 300001 while loading, 300002 with the tabs, 300003 on failure (the tabs are kept).
 */
fun BaseViewModel.loadTabs() {
    viewModelScope.launch {
        flow {
            val response = ServiceRegistry.getService(FaceService::class.java, FaceServiceInfo::class.java)
                .templateCategories()
            if (!response.success) throw ApiException(response.code, response.msg)
            emit(response.data.orEmpty().map { CommonTabUiState(it.id, it.name) })
        }.asResult().collect {
            when (it) {
                is ApiResult.Loading -> lazyState.update { state -> state.copy(state = 300001) }
                is ApiResult.Success -> lazyState.update { state -> state.copy(state = 300002, tabList = it.data.orEmpty()) }
                is ApiResult.Error -> lazyState.update { state -> state.copy(state = 300003) }
            }
        }
    }
}
