package app.mediaedit

import app.api.FaceService
import app.api.FaceServiceInfo
import app.api.ServiceRegistry
import kotlinx.coroutines.flow.flow

class FaceServiceHolder {

    /**
     * Looked up once per holder, when the holder is constructed.
     */
    val faceService: FaceService = ServiceRegistry.getService(
        FaceService::class.java,
        FaceServiceInfo::class.java
    )

    /** One page of a mannequin category, as a flow of the server's answer. */
    fun earlyFlow(categoryId: Long, page: Int, pageSize: Int) = flow { emit(faceService.mannequins(categoryId, page, pageSize)) }

    suspend fun fetchPictureList(category: Int, appId: Int) = faceService.fetchPictureList(category, appId)

}
