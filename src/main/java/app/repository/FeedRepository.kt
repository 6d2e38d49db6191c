/*
 * Wraps the face service's template call in a cold Flow. Nothing is requested until the flow is
 * collected, and each collection makes a new request.
 */
package app.repository

import app.api.FaceService
import app.api.FaceServiceInfo
import app.api.ServiceRegistry
import app.exception.ApiException
import app.model.TemplateDataModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object FeedRepository {
    /** One page of the templates of category id; a failed answer throws ApiException. */
    fun getFeedList(id: String, page: Int, pageSize: Int): Flow<TemplateDataModel> = flow {
        val response = ServiceRegistry.getService(FaceService::class.java, FaceServiceInfo::class.java)
            .fetchTemplates(id, page, pageSize)
        if (!response.success) throw ApiException(response.code, response.msg)
        // A successful answer with no data still emits one empty TemplateDataModel.
        emit(response.data ?: TemplateDataModel())
    }
}
