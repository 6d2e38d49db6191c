/*
 * Uploads the image named by key through FaceVerifier.uploadImage and returns the result as a
 * String. The context's type picks which CommonService call sends each part.
 */
package app.selectpic.request

import app.api.ApiServiceInfo
import app.api.CommonService
import app.api.ServiceRegistry
import app.photo.ParseContext
import app.verify.FaceVerifier

class PhotoTextLoader(
    val state: ParseContext,
    val key: String,
) {
    suspend fun load(): String {
        val type = state.type
        // Type 3 uses uploadPart and type 4 uses uploadExtraPart. Any other type skips the upload
        // and returns an empty string.
        when (type) {
            3 -> {
                // The lambda fetches the service again for each part it receives. The String cast
                // throws if uploadImage returns anything else.
                return FaceVerifier.uploadImage(key) { part ->
                    val service = ServiceRegistry.getService(
                        CommonService::class.java,
                        ApiServiceInfo::class.java
                    )
                    val commonService = service as CommonService
                    commonService.uploadPart(part)
                } as String
            }
            4 -> {
                return FaceVerifier.uploadImage(key) { part ->
                    val service = ServiceRegistry.getService(
                        CommonService::class.java,
                        ApiServiceInfo::class.java
                    )
                    val commonService = service as CommonService
                    commonService.uploadExtraPart(part)
                } as String
            }
            else -> return ""
        }
    }
}
