package app.norvinor

import app.api.AuroApiConfig
import app.api.CommonService
import app.api.ServiceRegistry
import app.data.db.ImageDao
import com.bumptech.glide.manager.AppDatabaseHolder

/**
 * Holds the template DAO from the app database and a CommonService from ServiceRegistry, both
 * created on the object's first access.
 */
object ServiceHolder2 {
    val imageDao: ImageDao = AppDatabaseHolder.appDatabase.templateDao()
    val commonService: CommonService =
        ServiceRegistry.getService(CommonService::class.java, AuroApiConfig::class.java)
}
