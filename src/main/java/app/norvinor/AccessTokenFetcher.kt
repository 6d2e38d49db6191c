package app.norvinor

import app.http.HttpClients
import kotlinx.coroutines.flow.FlowCollector
import app.settings.AppSettings
import app.api.ConfigBean

class AccessTokenFetcher {

    suspend fun collect(collector: FlowCollector<String>) {
        // Reuse the stored token if there is one
        if (AppSettings.accessToken.isNotEmpty()) {
            collector.emit(AppSettings.accessToken)
            return
        }
        // A new token is stored before it is emitted, so later flows read it from
        // AppSettings.accessToken. A reply without access_token throws with the whole reply.
        val res = HttpClients.service.getToken(ConfigBean.serverUrl("https://aip.baidubce.com") + "/oauth/2.0/token", "client_credentials", "YOUR_API_KEY", "YOUR_SECRET_KEY") as Map<*, *>
        if (res.containsKey("access_token")) {
            val accessToken = res["access_token"] as String
            AppSettings.accessToken = accessToken
            collector.emit(accessToken)
        } else {
            throw Exception(res.toString())
        }
    }

}
