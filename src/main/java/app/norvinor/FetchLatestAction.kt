/*
 * Calls api.getHairTemplates and emits its data, which may be null; an unsuccessful response
 * throws ApiException with its code and message instead.
 */
package app.norvinor

import app.exception.ApiException
import app.model.PaintTemplate
import kotlinx.coroutines.flow.FlowCollector

class FetchLatestAction {
    suspend operator fun invoke(collector: FlowCollector<List<PaintTemplate>?>) {
        val response = api.getHairTemplates()
        if (!response.success) {
            throw ApiException(response.code, response.msg)
        }
        collector.emit(response.data)
    }
}
