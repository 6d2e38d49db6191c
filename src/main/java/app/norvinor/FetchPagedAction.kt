/*
 * Fetches one page of templates for tag, passing page and limit unchanged to api.getTemplateList,
 * and emits the data, whose list and items may be null.
 */
package app.norvinor

import app.exception.ApiException
import app.model.PaintTemplate
import kotlinx.coroutines.flow.FlowCollector

class FetchPagedAction(private val tag: String,
    private val page: Int,
    private val limit: Int) {

    suspend operator fun invoke(collector: FlowCollector<List<PaintTemplate?>?>) {
        val response = api.getTemplateList(tag, page, limit)
        // A failed response throws before anything is emitted, so collectors see either the data
        // or the exception.
        if (!response.success) {
            throw ApiException(response.code, response.msg)
        }
        collector.emit(response.data)
    }
}
