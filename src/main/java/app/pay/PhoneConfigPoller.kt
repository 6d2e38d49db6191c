/*
 * Fetches a JSON object of phone numbers over HTTP through the shared client and returns the entry
 * keyed by the app's package name, suspending between tries.
 */
package app.pay

import com.google.gson.JsonObject
import okhttp3.Request
import kotlinx.coroutines.delay

/**
 * 拉取客服电话配置，失败或为空时每 2 秒重试一次，最多 10 次
 * Returns this package's phone number, or null when all ten tries fail.
 */
class PhoneConfigPoller {
    suspend fun poll(): String? {
        var i = 10
        // Post-decrement gives exactly ten passes, checking 10 down to 1.
        while (i-- > 0) {
            try {
               val   requestBuilder = Request.Builder()
                 requestBuilder.url("http://config-host.example/config/customer_phone.json")
                 requestBuilder.get()
                val execute = HttpClientHolder.httpClient.value.newCall(requestBuilder.build()).execute()
                val phoneConfigFromJson: String = execute.successBodyOrEmpty()
                if (phoneConfigFromJson.isNotEmpty()) {
                    // A missing key makes get return null and asString throw; like network or
                    // parse errors, this is swallowed and the loop tries again.
                    val phone: String = GsonProvider.gson.fromJson(
                        phoneConfigFromJson,
                        JsonObject::class.java
                    ).get(PayHelper.context.packageName).asString
                    return phone
                }
            } catch (t: Throwable) {
            }
            delay(2000)
        }
        return null
    }

}
