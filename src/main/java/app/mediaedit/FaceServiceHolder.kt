package app.mediaedit

import app.api.FaceService
import app.api.FaceServiceInfo
import app.api.ServiceRegistry

class FaceServiceHolder {

    /**
     * Looked up once per holder, when the holder is constructed.
     */
    val faceService: FaceService = ServiceRegistry.getService(
        FaceService::class.java,
        FaceServiceInfo::class.java
    )

    suspend fun fetchPictureList(category: Int, appId: Int) = faceService.fetchPictureList(category, appId)

}
