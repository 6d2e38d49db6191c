/*
 * Holds the HTTP setup for the user endpoints and two requests that use it. One lazily built
 * OkHttp client serves both requests, while the base URL is read again for each request. login
 * blocks on a synchronous call; auditVip suspends until the enqueued call's callback resumes it.
 */
package app.pay

import app.api.ConfigBean
import app.network.model.CancelResult
import app.network.callback.ContinuationCallback
import com.google.gson.JsonObject
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.TlsVersion
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.suspendCancellableCoroutine

object UserApi {

    /**
     * Read on every access, so a change to the configured env applies to the next request without
     * rebuilding the client. Dev traffic goes over plain http to a fixed address. The
     * baibian.server setting (ConfigBean.serverUrl) replaces both.
     */
    val baseUrl: String
        get() {
            val env = PayHelper.payConfig.environment
            return ConfigBean.serverUrl(when(env) {
                ENV_DEV -> "http://203.0.113.10:9977"
                else -> "https://api.service.example"
            })
        }

    fun baseUrl(): String = baseUrl

    val client: OkHttpClient by lazy {
        val specBuilder = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
        // Only TLS 1.2 is offered on https, with whatever cipher suites the socket enables.
        specBuilder.tlsVersions(TlsVersion.TLS_1_2)
        specBuilder.allEnabledCipherSuites()
        val tlsSpec = specBuilder.build()

        // The library's plain-http spec, which the dev server's http address needs
        val copiedSpec = ConnectionSpec.CLEARTEXT

        val clientBuilder = OkHttpClient.Builder()
        clientBuilder.connectTimeout(30L, TimeUnit.SECONDS)
        clientBuilder.readTimeout(30L, TimeUnit.SECONDS)
        clientBuilder.writeTimeout(30L, TimeUnit.SECONDS)
        clientBuilder.retryOnConnectionFailure(true)
        // OkHttp refuses http URLs unless CLEARTEXT is in this list, so the dev address depends on
        // it.
        clientBuilder.connectionSpecs(listOf(tlsSpec, copiedSpec))
        // Interceptors run in the order they are added, so ConsentInterceptor handles each request
        // before HeaderInterceptor and LoggingInterceptor.
        clientBuilder.addInterceptor(ConsentInterceptor())
        clientBuilder.addInterceptor(HeaderInterceptor())
        clientBuilder.addInterceptor(LoggingInterceptor())

        clientBuilder.build()
    }

    fun login(): Boolean {
        val path = "/api/v1/user/login"
        val url = baseUrl + path
        val builder = Request.Builder()
            .url(url)
            .header("Register", "true")
            .post("{}".toRequestBody("application/json; charset=utf-8".toMediaType()))
        return try {
            // execute() blocks, so login must run off the main thread.
            val response = client.newCall(builder.build()).execute()
            val json = response.successBodyOrEmpty()
            // Success is judged by the JSON field message.code being 200, not by the HTTP status;
            // a missing field or a body that can't be parsed throws, and login returns false.
            val code = GsonProvider.gson.fromJson(json, JsonObject::class.java).getAsJsonObject("message").get("code").asInt
            code == 200
        } catch (ex: Exception) {
            false
        }
    }

    suspend fun auditVip(name: String, auth: String): Boolean {
        val path = "/api/v1/vip/audit"
        val url = baseUrl + path
        val data = mapOf("name" to name, "pwd" to auth)
        val response = suspendCancellableCoroutine<CancelResult?> {
            val builder = Request.Builder()
                .url(url)
                .post(data.toRequestBody())
            val call = client.newCall(builder.build())
            // No cancellation handler is registered, so cancelling the coroutine leaves the HTTP
            // call running.
            call.enqueue(ContinuationCallback(it))
        }
        // A null response, null data or a false isSuccess all return false.
        return response?.data?.isSuccess == true
    }

}
