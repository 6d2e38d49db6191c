package app.tabs

import app.mediaedit.queryCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

suspend fun loadFeed(viewModel: TabViewModel, tagId: Long, offset: Int) {
    val client = viewModel.faceServiceHolder
    // wrap the request in a flow that runs on Dispatchers.IO
    val flow = flow { queryCoroutine(client, tagId, -1L, offset, 20, 0) }.flowOn(Dispatchers.IO)
    // The collector keeps tagId so every returned item is tagged with it.
    flow.collect(FeedCollector(viewModel, tagId))
}
