package app.pay

import com.google.gson.JsonObject
import df.a0_2
import kotlinx.coroutines.delay

/**
 * 拉取客服电话配置，失败或为空时每 2 秒重试一次，最多 10 次
 */
class PhoneConfigPoller {
    suspend fun poll() {
        var i = 10
        while (i-- > 0) {
            try {
               val   requestBuilder = a0_2.a_2()
                 requestBuilder.j("http://config-host.example/config/customer_phone.json")
                 requestBuilder.c()
                val execute = HttpClientHolder.httpClient.value.a(requestBuilder.b()).e()
                val phoneConfigFromJson: String = if (execute.d()) {
                    execute.g?.string() ?: ""
                } else ""
                if (phoneConfigFromJson.isNotEmpty()) {
                    val phone: String = GsonProvider.gson().d(
                        JsonObject::class.java,
                        phoneConfigFromJson
                    ).get(PaySdk.context.packageName).asString
                    break
                }
            } catch (t: Throwable) {
            }
            delay(2000)
        }
    }

}
