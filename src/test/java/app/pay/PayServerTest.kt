package app.pay

import app.api.StandIn
import app.network.callback.ContinuationCallback
import app.network.model.CancelResult
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import standin.StandInServer

class PayServerTest {
    private val base = StandIn.server.baseUrl()

    @Test
    fun vipAuditIsRefused() = runBlocking {
        val request = Request.Builder().url("$base/api/v1/vip/audit").post(mapOf("name" to "a", "pwd" to "b").toRequestBody()).build()
        val result = suspendCancellableCoroutine<CancelResult?> { OkHttpClient().newCall(request).enqueue(ContinuationCallback(it)) }
        assertFalse(result!!.data!!.isSuccess)
    }

    @Test
    fun theUserIsUnpaidUntilTheTestMarksIt() {
        val own = StandInServer(0).apply { start() }
        fun isVip(): Int {
            val body = OkHttpClient().newCall(Request.Builder().url("${own.baseUrl()}/api/v1/user/info").build()).execute().body!!.string()
            return GsonProvider.gson.fromJson(body, JsonObject::class.java).getAsJsonObject("data").get("isVip").asInt
        }
        assertEquals(0, isVip())
        own.markPaid("10001")
        assertEquals(1, isVip())
        own.stop()
    }
}
