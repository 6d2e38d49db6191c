package app.tabs

import app.mediaedit.FetchPicturesCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

suspend fun loadTabs(viewModel: TabViewModel) {
    val client = viewModel.faceServiceHolder
    val request = FetchPicturesCoroutine(client)
    // wrap the request in a flow that runs on Dispatchers.IO
    val flow = flow { request(0, this) }.flowOn(Dispatchers.IO)
    // Suspends until the flow completes; each emitted list updates tabState.
    flow.collect(TabStateCollector(viewModel))
}
