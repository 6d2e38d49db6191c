package app.tabs

import app.mediaedit.FetchPicturesCoroutine
import e2.d_2
import me.m0
import flow.z_2

suspend fun loadTabs(viewModel: TabViewModel) {
    val client = viewModel.faceServiceHolder
    val request = FetchPicturesCoroutine(client, 0, null)
    // wrap the request in a flow that runs on m0.b
    val flow = d_2.g(z_2(request), m0.b)
    // Suspends until the flow completes; each emitted list updates tabState.
    flow.collect(TabStateCollector(viewModel))
}
