/*
 * Uploads the file for installId through FaceVerifier, then sends fid and visitorId to
 * registerVisitor. The upload must finish first because its fid is part of the request; a failed
 * reply throws ApiException.
 */
package app.norvinor

import app.exception.ApiException
import kotlinx.coroutines.flow.FlowCollector
import app.verify.FaceVerifier

class VisitorRegistration(private val installId: String, private val visitorId: String, private val session: ServiceHolder) {

    suspend fun collect(collector: FlowCollector<Any?>) {
        val fid = FaceVerifier.uploadFile(installId)
        val map = mapOf("fid" to fid, "vid" to visitorId)
        val response = session.getService().registerVisitor(map)
        if (response.success) {
            collector.emit(response.data)
        } else {
            throw ApiException(response.code, response.msg)
        }
    }

}
