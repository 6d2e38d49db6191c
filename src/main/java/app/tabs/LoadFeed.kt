package app.tabs

import app.mediaedit.QueryCoroutine
import e2.d_2
import me.m0
import flow.z_2

suspend fun loadFeed(viewModel: TabViewModel, tagId: Long, offset: Int) {
    val client = viewModel.faceServiceHolder
    val request = QueryCoroutine(client, tagId, -1L, offset, 20, 0, null)
    // wrap the request in a flow that runs on m0.b
    val flow = d_2.g(z_2(request), m0.b)
    // The collector keeps tagId so every returned item is tagged with it.
    flow.collect(FeedCollector(viewModel, tagId))
}
