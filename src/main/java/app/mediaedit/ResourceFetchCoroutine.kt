/*
 * Suspending flow body that fetches one page of template pictures through the holder's face
 * service and emits that single response to the collector.
 */
package app.mediaedit

import app.model.TemplateDataModel
import app.response.BaseModel
import kotlinx.coroutines.flow.FlowCollector

class ResourceFetchCoroutine(
    private val serviceHolder: FaceServiceHolder,
    private val resourceId: Long,
    private val pageCount: Int,
    private val pageIndex: Int
) :
    suspend (FlowCollector<BaseModel<TemplateDataModel>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<BaseModel<TemplateDataModel>>) {
        val response = serviceHolder.faceService.fetchPictures(
            "com.example.app",
            resourceId,
            0,
            100180,
            pageCount,
            pageIndex
        )
        // Reached only after the fetch returns; if the fetch throws, nothing is emitted and the
        // exception propagates out of the flow.
        collector.emit(response)
    }
}
