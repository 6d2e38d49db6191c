package app.tabs

import app.mediaedit.ImageDealBean
import app.mediaedit.ImageTagBean
import app.response.BaseModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

// 收集动态数据的收集器
class FeedCollector(private val viewModel: TabViewModel, private val tagId: Long) : FlowCollector<BaseModel<List<ImageDealBean>>> {
    override suspend fun emit(resp: BaseModel<List<ImageDealBean>>) {
        // A response with null data leaves feedState untouched.
        resp.data?.let { dataList ->
            viewModel.feedState.update { old ->
                // tag every item with the current tab
                dataList.map { it.tag = ImageTagBean(id = tagId, name = "") }
                // Each page replaces feedList rather than appending; an empty page sets isNoMoreData.
                old.copy(feedList = dataList, isNoMoreData = dataList.isEmpty())
            }
        }
    }
}
