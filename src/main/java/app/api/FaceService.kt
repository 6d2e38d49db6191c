package app.api

import app.mediaedit.ImageDealBean
import app.mediaedit.ImageTagBean
import app.mediaedit.MannequinBean
import app.mediaedit.MannequinTab
import app.model.TemplateCategoryModel
import app.model.TemplateDataModel
import app.model.TemplateModel
import app.response.BaseModel
import retrofit2.http.GET
import retrofit2.http.Query

/** The app's content server: template categories, templates, background tags and backgrounds. */
interface FaceService {
    /** The background tags of a category. */
    @GET("api/v1/background/tags")
    suspend fun fetchPictureList(@Query("category") category: Int, @Query("appId") appId: Int): BaseModel<List<ImageTagBean>>

    /** One page (pageIndex from 1) of the backgrounds of tag resourceId. */
    @GET("api/v1/background/list")
    suspend fun fetchPictures(
        @Query("pkg") pkg: String,
        @Query("tagId") resourceId: Long,
        @Query("channel") channel: Int,
        @Query("appId") appId: Int,
        @Query("pageSize") pageCount: Int,
        @Query("page") pageIndex: Int
    ): BaseModel<TemplateDataModel>

    @GET("api/v1/template/detail")
    suspend fun loadTemplate(
        @Query("pkg") pkg: String,
        @Query("channel") channel: Int,
        @Query("appId") appId: Int,
        @Query("id") templateId: Int
    ): BaseModel<TemplateModel>

    /** Page "size" (from 0) of "length" backgrounds of the tag typePreview. */
    @GET("api/v1/background/query")
    suspend fun query(
        @Query("appId") appId: Int,
        @Query("typePreview") typePreview: Long,
        @Query("typeAll") typeAll: Long,
        @Query("size") size: Int,
        @Query("length") length: Int,
        @Query("filter") filter: Int
    ): BaseModel<List<ImageDealBean>>

    /** The template categories. */
    @GET("api/v1/template/categories")
    suspend fun templateCategories(): BaseModel<List<TemplateCategoryModel>>

    /** The mannequin categories (rows 2) or the dynamic sticker categories (rows 1). */
    @GET("api/v1/mannequin/categories")
    suspend fun mannequinCategories(@Query("rows") rows: Int): BaseModel<List<MannequinTab>>

    /** One page (page from 1) of the mannequins or dynamic stickers of a category. */
    @GET("api/v1/mannequin/list")
    suspend fun mannequins(
        @Query("categoryId") categoryId: Long,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): BaseModel<List<MannequinBean>?>

    /** One page (page from 1) of the templates of a category. */
    @GET("api/v1/template/list")
    suspend fun fetchTemplates(
        @Query("categoryId") categoryId: String,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): BaseModel<TemplateDataModel>
}
