package app.api

import app.model.TemplateModel
import app.response.BaseModel
import app.response.ImageTransResponse
import app.response.QueryImageResponse
import app.response.QueryVideoResponse
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/** The app's AI server: uploads, face checks, style transfer, image enhance, inpaint and face swap. */
@JvmSuppressWildcards
interface CommonService {
    /** Uploads a file (part "file"); data is its fid. */
    @Multipart
    @POST("api/v1/file/upload")
    suspend fun uploadFileApi(@Part file: MultipartBody.Part): BaseModel<String>

    /** Uploads an image (part "image") to colourise; data is the fid to poll with queryImageEnhance. */
    @Multipart
    @POST("api/v1/enhance/colorize")
    suspend fun uploadPart(@Part image: MultipartBody.Part): BaseModel<String>

    /** Uploads an image (part "image") to repair; data is the fid to poll with queryImageEnhance. */
    @Multipart
    @POST("api/v1/enhance/repair")
    suspend fun uploadExtraPart(@Part image: MultipartBody.Part): BaseModel<String>

    /** data.code 200000 while running, 200002 when done with data.url. */
    @GET("api/v1/enhance/result")
    suspend fun queryImageEnhance(@Query("fid") fid: String): BaseModel<QueryImageResponse>

    /** Body {fid, modelParam}; data.code 200002 when done with the result URL in data.data. */
    @POST("api/v1/face/verify")
    suspend fun faceVerify(@Body params: Map<String, Any>): BaseModel<ImageTransResponse>

    /** Body {fid, modelParam}; answered like faceVerify. */
    @POST("api/v1/face/style")
    suspend fun styleTransfer(@Body params: Map<String, Any>): BaseModel<ImageTransResponse>

    @Streaming
    @GET
    suspend fun downloadImage(@Url url: String): ResponseBody

    /** Parts "image" and "mask"; answered like faceVerify. */
    @Multipart
    @POST("api/v1/inpaint")
    suspend fun photoInPaint(@Part image: MultipartBody.Part, @Part mask: MultipartBody.Part): BaseModel<ImageTransResponse>

    @GET("api/v1/template/video-face")
    suspend fun getVideoFaceTemplates(): BaseModel<List<TemplateModel>>

    /** data.code 200002 when the swap is done, with the result URL in data.data. */
    @GET("api/v1/swap/result")
    suspend fun querySwapResult(@Query("taskId") taskId: String): BaseModel<QueryVideoResponse>

    /** Body {fid, vid}; data is the task id for querySwapResult. */
    @POST("api/v1/swap/register")
    suspend fun registerVisitor(@Body params: Map<String, String>): BaseModel<String>

    /** Body {fid, vid}; data is the task id for querySwapResult. */
    @POST("api/v1/swap/refresh")
    suspend fun refreshVisitor(@Body params: Map<String, String>): BaseModel<String>
}
