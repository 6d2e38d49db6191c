package app.pay

import app.model.CancelResult
import app.network.callback.ContinuationCallback
import com.google.gson.k_2
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.suspendCancellableCoroutine

object UserApi {

    /**
     * Read on every access, so a change to the configured env applies to the next request without
     * rebuilding the client. Dev traffic goes over plain http to a fixed address.
     */
    private val baseUrl: String
        get() {
            val env = PayHelper.payConfig.env
            return when(env) {
                ENV_DEV -> "http://203.0.113.10:9977"
                else -> "https://api.service.example"
            }
        }

    /**
     * Built once, on first use. Every request from this object shares these settings and
     * interceptors.
     */
    private val client by lazy {
        val specBuilder = df.j_2.a_2(df.j_2.f)
        specBuilder.f(df.j0_2.TLS_1_2)
        specBuilder.a()
        val tlsSpec = specBuilder.b()

        // Copy of the library's second predefined connection spec
        val baseSpec = df.j_2.g
        val copiedSpec = df.j_2(baseSpec.a, baseSpec.b, baseSpec.c, baseSpec.d)

        val clientBuilder = df.y_2.a_2()
        clientBuilder.b(30L, TimeUnit.SECONDS)
        clientBuilder.g(30L, TimeUnit.SECONDS)
        clientBuilder.i(30L, TimeUnit.SECONDS)
        clientBuilder.f = true
        clientBuilder.c(listOf(tlsSpec, copiedSpec))
        // The interceptors are registered in this order: consent, then headers, then logging.
        clientBuilder.a(ConsentInterceptor())
        clientBuilder.a(HeaderInterceptor())
        clientBuilder.a(LoggingInterceptor())

        df.y_2(clientBuilder)
    }

    fun login(): Boolean {
        val path = "/api/v1/user/login"
        val url = baseUrl + path
        val builder = df.a0_2.a_2()
            .j(url)
            .d("Register", "true")
            .g(df.e0_2.a_2.a("{}", df.w_2.a_2.a("application/json; charset=utf-8")))
        // Any exception returns false. A non-success response leaves the body as "", which Gson
        // parses to null, and the null dereference below lands here too.
        return try {
            val response = client.a(builder.b()).e()
            val json = if (response.d()) response.g?.string() ?: "" else ""
            // The status is read from "code" nested inside the "message" object, not from the HTTP
            // status.
            val code = (GsonProvider.gson.fromJson(json, k_2::class.java).a["message"] as k_2).j("code").c()
            code == 200
        } catch (ex: Exception) {
            false
        }
    }

    suspend fun auditVip(name: String, auth: String): Boolean {
        val path = "/api/v1/vip/audit"
        val url = baseUrl + path
        val data = mapOf("name" to name, "pwd" to auth)
        // Unlike login(), no exception is caught here, so how failures surface depends on
        // ContinuationCallback.
        val response = suspendCancellableCoroutine<CancelResult?> {
            val builder = df.a0_2.a_2()
                .j(url)
                .g(data.toRequestBody())
            val call = client.a(builder.b())
            call.F(ContinuationCallback(it))
        }
        // A null response or null data counts as false.
        return response?.data?.isSuccess == true
    }

}
