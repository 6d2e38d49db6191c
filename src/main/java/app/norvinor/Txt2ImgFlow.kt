/*
 * Submits a text-to-image request and emits the returned task id as a String, which TaskImageFlow
 * then takes. The four constructor values form the JSON body, and the stored access token is read
 * into the query string each time the flow is collected.
 */
package app.norvinor

import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import app.http.HttpClients
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.settings.AppSettings
import app.api.ConfigBean

class Txt2ImgFlow(private val text: String, private val resolution: String, private val style: String, private val num: Int) {

    fun flow(): Flow<Any> {
        return flow {
            val json = JsonObject().apply {
                addProperty("text", text)
                addProperty("resolution", resolution)
                addProperty("style", style)
                addProperty("num", num)
            }.toString()
            val data = json.toRequestBody("application/json".toMediaType())
            val res = HttpClients.service.txt2img(data, ConfigBean.serverUrl("https://aip.baidubce.com") + "/rpc/2.0/norvinor/v1/txt2img?access_token=${AppSettings.accessToken}") as Map<*, *>
            if (res.containsKey("data")) {
                val dataMap = res["data"] as Map<*, *>
                // taskId arrives as a Double, so it passes through Int before toString; 12345.0
                // becomes "12345" rather than "12345.0".
                val taskId = (dataMap["taskId"] as Double).toInt().toString()
                emit(taskId)
            } else if (res.containsKey("error_msg")) {
                // Clear the stored access token on error codes 110 and 111
                when ((res["error_code"] as Double).toInt()) {
                    110, 111 -> {
                        AppSettings.accessToken = ""
                    }
                }
                // The request still fails after the token is cleared; only later requests are
                // affected.
                throw Exception(res.toString())
            } else {
                throw Exception(res.toString())
            }
        }
    }

}
