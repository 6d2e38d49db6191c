package app.norvinor

import app.exception.ApiException
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the video face template data into the flow, or throws ApiException carrying the result's
 * code and message when the call fails.
 */
suspend inline fun FlowCollector<Any?>.emitVideoFaceTemplates() {
    val result = ServiceHolder2.commonService.getVideoFaceTemplates()
    if (!result.success) {
        throw ApiException(code = result.code, msg = result.msg)
    }
    this.emit(result.data)
}
