/*
 * Uploads a local image and has a remote service process it, returning a result string or an empty
 * string on failure. uploadFile posts the file under the "file" form field and returns an id;
 * verifyFace and verifyWithModel send that id with the model parameters to two different
 * endpoints. uploadImage instead posts through a caller-supplied function under the "image" field
 * and passes the returned id to pollResult, which re-queries until processing ends. Failures
 * generally show a toast and yield "", while CancellationException is rethrown. Every call fetches
 * the service from ServiceRegistry again, and the object keeps no state.
 */
package app.verify

import android.text.TextUtils
import app.api.AuroApiConfig
import app.api.CommonService
import app.api.ServiceRegistry
import app.image.UiUtils
import app.response.BaseModel
import app.storage.FileCleaner
import app.util.CommonUtils
import com.google.gson.JsonObject
import com.xagz.camera.baibian.R
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.util.concurrent.CancellationException

/**
 * 图片上传与处理结果查询工具
 */
object FaceVerifier {

    /**
     * 人脸验证
     * @param path 图片本地路径
     * @param source 模型参数
     * @return 处理结果，失败返回空字符串
     */
    suspend fun verifyFace(path: String, source: JsonObject): String {
        // If cleanFile reports false, the method stops here, so no upload or verify request is
        // made.
        if (!FileCleaner.instance.cleanFile(path)) {
            UiUtils.showToast(R.string.face_detect_failed_tips)
            return ""
        }
        val fid = uploadFile(path)
        // An empty id means uploadFile failed or returned no data, so no verify request is sent.
        if (TextUtils.isEmpty(fid)) return ""
        return try {
            val paramsMap = mutableMapOf<String, Any>()
            paramsMap["fid"] = fid
            paramsMap["modelParam"] = source
            val service = ServiceRegistry.getService(CommonService::class.java, AuroApiConfig::class.java)
            val response = service.faceVerify(paramsMap)
            // Both the outer code 200 and the inner code 200002 must match. For example, outer 200
            // with inner 200000 still shows the abnormal-photo toast and returns "".
            if (response.code == 200 && response.data?.code == 200002) {
                response.data?.data ?: ""
            } else {
                UiUtils.showToastText(UiUtils.getString2(R.string.abnormal_photo_tips))
                ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Cancellation skips the network toast and is rethrown below, so the coroutine's
            // cancellation reaches the caller instead of becoming "".
            if (e !is CancellationException) {
                UiUtils.showToastText(UiUtils.getString2(R.string.error_network_tips))
            }
            if (e is CancellationException) throw e
            ""
        }
    }

    /** 上传图片并轮询结果 */
    suspend fun uploadImage(path: String, function: suspend (MultipartBody.Part) -> BaseModel<String>): String {
        val imgFile = File(path)
        val requestFile = imgFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        // The form field is "image", unlike uploadFile's "file", and the caller's function decides
        // which endpoint receives it.
        val file = MultipartBody.Part.createFormData("image", imgFile.name, requestFile)
        return try {
            val uploadResponse = function(file)
            if (uploadResponse.code != 200) {
                UiUtils.showToast(R.string.abnormal_photo_tips)
                // This return exits the whole method from inside the try expression, skipping
                // pollResult.
                return ""
            }
            val fid = uploadResponse.data ?: ""
            if (TextUtils.isEmpty(fid)) {
                UiUtils.showToastText(UiUtils.getString2(R.string.abnormal_photo_tips))
                ""
            } else {
                // The upload's id is handed to pollResult, whose URL or "" becomes this method's
                // result.
                pollResult(fid)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (e !is CancellationException) {
                UiUtils.showToastText(UiUtils.getString2(R.string.error_network_tips))
            }
            if (e is CancellationException) throw e
            ""
        }
    }

    /** 上传文件 */
    suspend fun uploadFile(path: String): String {
        val imgFile = File(path)
        val requestFile = imgFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val file = MultipartBody.Part.createFormData("file", imgFile.name, requestFile)
        return try {
            val queryResponse = ServiceRegistry.getService(CommonService::class.java, AuroApiConfig::class.java).uploadFileApi(file)
            if (queryResponse.code != 200) {
                UiUtils.showToast(R.string.upload_file_failed)
                ""
            } else {
                // A 200 response with null data yields "" without a toast, and callers treat that
                // as failure.
                queryResponse.data ?: ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (e !is CancellationException) {
                UiUtils.showToastText(UiUtils.getString2(R.string.error_network_tips))
            }
            if (e is CancellationException) throw e
            ""
        }
    }

    /** 轮询查询结果 */
    suspend fun pollResult(fid: String): String {
        return try {
            // The first query is made before the loop, so the loop body always starts by checking
            // an existing response.
            var query = ServiceRegistry.getService(CommonService::class.java, AuroApiConfig::class.java).queryImageEnhance(fid)
            while (true) {
                if (query.code == 200) {
                    val code = query.data?.code
                    // 尚未完成：等待后重新查询
                    if (code == 200000) {
                        CommonUtils.delay(500)
                        // A pending result waits 500 ms, then recurses with a fresh query rather
                        // than continuing the loop. Each pending round adds a new call and try
                        // block, and there is no attempt limit.
                        return pollResult(fid)
                    }
                    val url = query.data?.url
                    // Success needs code 200002 and a non-empty url. Any other inner code, or an
                    // empty url, falls through to the toast.
                    if (code == 200002 && !TextUtils.isEmpty(url)) return url!!
                    UiUtils.showToast(R.string.abnormal_photo_tips)
                    return ""
                }
                // A non-200 outer code re-queries immediately, without the 500 ms delay.
                query = ServiceRegistry.getService(CommonService::class.java, AuroApiConfig::class.java).queryImageEnhance(fid)
            }
            // The loop exits only by return or exception, so this value only satisfies the try
            // expression's type.
            @Suppress("UNREACHABLE_CODE") ""
        } catch (e: Exception) {
            e.printStackTrace()
            // Cancellation is rethrown so callers see it.
            // Only the network toast is skipped for it.
            if (e !is CancellationException) {
                UiUtils.showToastText(UiUtils.getString2(R.string.error_network_tips))
            }
            if (e is CancellationException) throw e
            ""
        }
    }

    /** 上传图片后按模型参数处理 */
    suspend fun verifyWithModel(path: String, source: JsonObject): String {
        // The flow matches verifyFace but skips the cleanFile check and calls styleTransfer
        // instead of faceVerify.
        val fid = uploadFile(path)
        if (TextUtils.isEmpty(fid)) return ""
        return try {
            val paramsMap = mutableMapOf<String, Any>()
            paramsMap["fid"] = fid
            paramsMap["modelParam"] = source
            val service = ServiceRegistry.getService(CommonService::class.java, AuroApiConfig::class.java)
            val response = service.styleTransfer(paramsMap)
            if (response.code == 200 && response.data?.code == 200002) {
                response.data?.data ?: ""
            } else {
                UiUtils.showToastText(UiUtils.getString2(R.string.abnormal_photo_tips))
                ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (e !is CancellationException) {
                UiUtils.showToastText(UiUtils.getString2(R.string.error_network_tips))
            }
            if (e is CancellationException) throw e
            ""
        }
    }
}
