package app.data.db

import app.model.TemplateCategoryModel

/**
 * Template DAO (templateDao()). getUserAspectRatioTabList returns every template_category row.
 */
interface ImageDao {

    fun getUserAspectRatioTabList(): List<TemplateCategoryModel>

}
