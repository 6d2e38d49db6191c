package app.oss

import app.api.ApiService
import app.api.ApiServiceInfo
import app.api.ServiceRegistry
import com.valnonix.ai.camera.ui.segment.media.ali.BodySegmentTask
import java.io.File

/** The Aliyun image segmentation client: the Retrofit service the segment tasks post their actions to. */
class SegmentServiceHolder {
    val TAG = "AliyunController"

    /** Cuts the person out of the image (Aliyun SegmentBody); the local result file. */
    suspend fun bodySegment(file: File): File = BodySegmentTask(file).run()

    companion object {
        val service: ApiService
            get() = ServiceRegistry.getService(ApiService::class.java, ApiServiceInfo::class.java)
    }
}
