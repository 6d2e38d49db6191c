package app.tabs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.log.Logger
import app.mediaedit.FaceServiceHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** Change-background tab: the tag list (tabState) and, per feed page, the last loaded page of its tag (feedState). */
class TabViewModel : ViewModel() {
    val tabState = MutableStateFlow(BGUiState())
    val feedState = MutableStateFlow(BGFeedUiState())
    val faceServiceHolder = FaceServiceHolder()

    private var tagId = 0L
    private var page = 0

    fun loadTabs() {
        viewModelScope.launch {
            runCatching { loadTabs(this@TabViewModel) }.onFailure { Logger.error(it, "loadTabs") }
        }
    }

    fun loadFeed(tagId: Long, page: Int) {
        this.tagId = tagId
        this.page = page
        viewModelScope.launch {
            runCatching { loadFeed(this@TabViewModel, tagId, page) }.onFailure { Logger.error(it, "loadFeed") }
        }
    }

    /** The next page of the tag last asked for. */
    fun loadMore() = loadFeed(tagId, page + 1)
}
