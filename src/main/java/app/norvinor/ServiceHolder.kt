/*
 * Looks up CommonService through ServiceRegistry with ApiServiceInfo once, at construction, and
 * returns that same instance.
 */
package app.norvinor

import app.api.ApiServiceInfo
import app.api.CommonService
import app.api.ServiceRegistry

class ServiceHolder {
    private val serviceResult: CommonService = ServiceRegistry.getService(
        CommonService::class.java, ApiServiceInfo::class.java)

    fun getService(): CommonService = serviceResult
}
