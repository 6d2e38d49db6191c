/*
 * Singleton that holds member config, the WeChat API and a Context, and wraps three member network
 * calls. Those calls fetch subscribe records, unsubscribe, and fetch subscription info. Each call
 * suspends, then converts the billing or pay layer result into this package's own types. Each
 * returns null when the underlying call yields null.
 */
package app.member

import android.annotation.SuppressLint
import android.content.Context
import app.pay.ListCallback
import app.pay.PayHelper
import app.pay.UserApi
import com.tencent.mm.opensdk.openapi.IWXAPI
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Request

@SuppressLint("StaticFieldLeak")
object MemberRepository {

    /**
     * These lateinit fields must be assigned before any read, or the read throws
     * UninitializedPropertyAccessException. DividerItemDecoration and WxAppRegistrationReceiver
     * read context and mWxApi.
     */
    lateinit var configBean: MemberConfigBean

    lateinit var mWxApi:IWXAPI
    lateinit var context:Context


    //订阅记录接口
    suspend fun fetchSubscribeRecords(): List<SubscribeRecord>?{
        val url = UserApi.baseUrl + "/api/v1/user/subscribe/record"
        // Bridges OkHttp's asynchronous enqueue into a suspension. The coroutine resumes when
        // ListCallback resumes the continuation.
        val response: List<app.billing.SubscribeRecord>? = suspendCancellableCoroutine { continuation ->
            val request = Request.Builder()
                .url(url)
                .get()
                .build()

            UserApi.client.newCall(request).enqueue(app.pay.ListCallback(continuation))
        }
        // Copies each billing record field by field. A null response returns null, and an empty
        // list maps to an empty list.
        return response?.map {
            SubscribeRecord(
                it.getAppName(),
                it.getChannel(),
                it.getPayTime(),
                it.getTitle(),
                it.getTransactionId(),
                it.getVipEndTime(),
                it.getVipStartTime()
            )
        }
    }

    //用户解约
    suspend fun fetchCommonResponse():CommonResponse?{
        // A null unsubscribe result returns null. A null status still yields a message with
        // serverTime 0, code 0 and null messageInfo.
        val response = PayHelper.unsubscribe()?.let {result ->
            result.status.let {
                CommonResponse(
                    message = ServerMessage(
                        serverTime = it?.serverTime?:0,
                        messageInfo = it?.message,
                        code = it?.code?:0
                    )
                )
            }
        }
        return response
    }

    //订阅信息接口

   suspend fun  fetchMemberInfo():SubscribeInfo?{
        // Maps the four pay-layer fields into this package's SubscribeInfo.
        val response = PayHelper.fetchSubscribeInfo()?.let {result ->
            app.member.SubscribeInfo(
                amount = result.getAmount(),
                nextTime = result.getNextTime(),
                payChannel = result.getPayChannel(),
                renewalStatus = result.getRenewalStatus()
            )
        }
        return response
    }


}
