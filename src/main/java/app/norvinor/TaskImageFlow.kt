/*
 * Polls an image task once per collection by posting the taskId as JSON to getImg with the stored
 * access token. The reply becomes an emitted AiPlotResponse or a thrown exception. Some error
 * replies also clear AppSettings.accessToken, so a later AccessTokenFetcher.collect requests a new
 * token.
 */
package app.norvinor

import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import app.exception.MessageException
import app.http.HttpClients
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.response.AiPlotResponse
import app.settings.AppSettings
import app.api.ConfigBean

class TaskImageFlow(private val taskId: String) {

    fun flow(): Flow<Any> {
        return flow {
            val json = JsonObject().apply { addProperty("taskId", taskId) }.toString()
            val data = json.toRequestBody("application/json".toMediaType())
            // The token is read when the flow is collected, not when flow() is called, so a token
            // stored in between is still used.
            val res = HttpClients.service.getImg(data, ConfigBean.serverUrl("https://aip.baidubce.com") + "/rpc/2.0/norvinor/v1/getImg?access_token=${AppSettings.accessToken}") as Map<*, *>
            if (res.containsKey("data")) {
                val dataMap = res["data"] as Map<*, *>
                // Numbers in the parsed reply arrive as Double, hence the cast before toInt. A
                // status other than 0 or 1 matches no branch, so the flow completes without
                // emitting.
                when ((dataMap["status"] as Double).toInt()) {
                    0 -> {
                        throw MessageException("log_id:" + res["log_id"].toString())
                    }
                    1 -> {
                        val aiPlotResponse = AiPlotResponse(dataMap["img"] as String)
                        emit(aiPlotResponse)
                    }
                }
            } else if (res.containsKey("error_msg")) {
                // Clear the stored access token on error codes 110 and 111
                when ((res["error_code"] as Double).toInt()) {
                    110, 111 -> {
                        AppSettings.accessToken = ""
                    }
                }
                throw Exception(res.toString())
            } else {
                throw Exception(res.toString())
            }
        }
    }

}
