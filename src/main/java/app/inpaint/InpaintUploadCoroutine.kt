/*
 * Encodes the original image and the mask as PNG bytes and wraps each as a multipart part. It then
 * sends both through the registry's inpaint service call and emits the single response to the
 * given collector. As a suspend function called inside a flow builder, it runs on the dispatcher
 * that flowOn supplies.
 */
package app.inpaint

import android.graphics.Bitmap
import app.api.CommonService
import app.api.ModelServiceInfo
import app.api.ServiceRegistry
import app.image.BitmapUtils
import app.response.BaseModel
import kotlinx.coroutines.flow.FlowCollector
import app.response.ImageTransResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class InpaintUploadCoroutine(private val originBitmap: Bitmap, private val graffitiBitmap: Bitmap) {
    suspend operator fun invoke(collector: FlowCollector<BaseModel<ImageTransResponse>>) {
        val baseBitmap = BitmapUtils.toPngBytes(originBitmap)
        // The form field names are image and mask, and both file names are fixed.
        val baseImage = MultipartBody.Part.createFormData("image", "image.png",
            baseBitmap.toRequestBody("multipart/form-data".toMediaType())
        )
        val graffitiImage = MultipartBody.Part.createFormData("mask", "mask.png",
            BitmapUtils.toPngBytes(graffitiBitmap).toRequestBody("multipart/form-data".toMediaType())
        )
        // Any exception from encoding or the call propagates to the flow's catch.
        ServiceRegistry.getService(CommonService::class.java, ModelServiceInfo::class.java).photoInPaint(baseImage, graffitiImage).let {
            collector.emit(it)
        }
    }
}
