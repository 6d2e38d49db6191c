/*
 * Runs one face-service query inside a flow builder and emits its response unchanged as the single
 * value. If the query throws, the error reaches the collector and nothing is emitted.
 */
package app.mediaedit

import app.response.BaseModel
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<BaseModel<List<ImageDealBean>>>.queryCoroutine(
    faceServiceHolder: FaceServiceHolder,
    typePreview: Long,
    typeAll: Long,
    size: Int,
    length: Int,
    filterNumber: Int,
) {
    val response = faceServiceHolder.faceService.query(
        100180,
        typePreview,
        typeAll,
        size,
        length,
        filterNumber
    )
    emit(response)
}
