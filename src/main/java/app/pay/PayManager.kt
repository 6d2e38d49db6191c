/*
 * Runs in-app payments through WeChat Pay or Alipay and reports each one as an integer code. The
 * codes are 0 for paid, -2 for cancelled in the Alipay order flow, -4 when the payment app is
 * missing, and -1 for any other failure. pay() starts the chosen flow, creates a one-slot
 * pendingResult flow and then suspends until a code arrives on it. The Alipay helpers emit into
 * that flow themselves. For WeChat nothing in this object emits, so the code has to arrive through
 * the public pendingResult. fetchUserInfo mirrors the loaded user into userInfoState and
 * PayPrefs.isVip, and the cycle-pay flow reuses it to decide success.
 */
package app.pay

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.billing.PayRequest
import app.billing.User
import app.loader.ResponseCallback
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.alipay.sdk.app.PayTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import okhttp3.Request

object PayManager {
    private val scope = MainScope()

    /**
     * Created on the first WeChat payment with that request's appId, then reused by later
     * payments.
     */
    var wxApi: IWXAPI? = null

    /**
     * A replay size of 1 lets a code emitted before the collector in pay subscribes still be
     * delivered. pay sets this back to null after reading one code.
     */
    var pendingResult: MutableSharedFlow<Int>? = null

    /**
     * Holds the last result of fetchUserInfo, and is null before any fetch or when the fetch
     * yields no user.
     */
    val userInfoState = MutableStateFlow<User?>(null)

    suspend fun fetchUserInfo(): User? {
        val url = UserApi.baseUrl() + "/api/v1/user/info"
        // The continuation is handed to ResponseCallback, which has to resume it for this call to
        // return.
        val result = suspendCancellableCoroutine<User?> { continuation ->
            val request = Request.Builder().url(url).get().build()
            UserApi.client.newCall(request).enqueue(ResponseCallback(continuation))
        }
        userInfoState.value = result
        // A null user sets the VIP flag to false.
        PayPrefs.isVip = result?.isVip() ?: false
        return result
    }

    suspend fun pay(activity: FragmentActivity, payReq: PayRequest, type: Int): Int {
        when (type) {
            // WeChat Pay
            0 -> {
                if (wxApi == null) {
                    val appId = payReq.appId;
                    wxApi = WXAPIFactory.createWXAPI(PayHelper.context, appId)
                    wxApi?.registerApp(appId);
                }
                // An isWXAppInstalled of false or null both lead to -4.
                if (wxApi != null && wxApi?.isWXAppInstalled == true) {
                    // A fresh flow for each payment keeps a replayed code from an earlier payment
                    // from being read.
                    pendingResult = MutableSharedFlow(1)
                    val request = PayReq()
                    request.appId = payReq.appId
                    request.partnerId = payReq.partnerId
                    request.prepayId = payReq.prepayId
                    request.packageValue = payReq.packageValue
                    request.nonceStr = payReq.nonceStr
                    request.timeStamp = payReq.timeStamp
                    request.sign = payReq.sign
                    wxApi?.sendReq(request)
                } else {
                    return -4
                }
            }

            // Alipay
            1 -> {
                val aliCyclePayDefaultBaseUrl = "https://openapi.alipay.com/gateway.do?"
                // aliPayParams is used when it is non-empty, and sign otherwise. The
                // gateway-prefix check below then chooses cycle-pay signing or a normal order
                // payment.
                val aliCyclePaySign = if (!TextUtils.isEmpty(payReq.aliPayParams)) {
                    payReq.aliPayParams
                } else {
                    payReq.sign
                }

                if (aliCyclePaySign.startsWith(aliCyclePayDefaultBaseUrl)) {
                    // getPackageInfo throws NameNotFoundException when the package is absent. That
                    // is mapped to null and then to -4.
                    val packageInfo: PackageInfo? = try {
                        PayHelper.context.packageManager.getPackageInfo("com.eg.android.AlipayGphone", 0)
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                        null
                    }
                    if (packageInfo == null) {
                        return -4
                    }
                    val payOrderId: String = payReq.payOrderId
                    pendingResult = MutableSharedFlow(1)
                    try {
                        // The gateway prefix is stripped, so only the signed query part travels in
                        // sign_params.
                        val uriString =
                            "alipays://platformapi/startapp?" +
                                    "appId=60000157" +
                                    "&appClearTop=false" +
                                    "&startMultApp=YES" +
                                    "&sign_params=${aliCyclePaySign.removePrefix(aliCyclePayDefaultBaseUrl)}"
                        val uri = Uri.parse(uriString)
                        activity.startActivity(Intent(Intent.ACTION_VIEW, uri))

                        // This is launched separately so pay() can reach its collector below. The
                        // coroutine waits for the user to come back, then emits the VIP-based
                        // code.
                        activity.lifecycleScope.launch {
                            openAliCyclePaySignPage(activity, payOrderId)
                        }
                    } catch (e: Exception) {
                        // If the intent cannot be started, -1 goes into the replay slot and the
                        // collector below reads it at once.
                        pendingResult?.tryEmit(-1)
                    }
                } else {
                    val params = if (!TextUtils.isEmpty(payReq.aliPayParams)) {
                        payReq.aliPayParams
                    } else {
                        payReq.sign
                    }
                    pendingResult = MutableSharedFlow(1)
                    activity.lifecycleScope.launch {
                        AliPayFlow(activity, params)
                    }
                }
            }

            else -> {
                return -1
            }
        }
        // Stays -1 if the collector is cancelled before any code arrives, for example when the
        // activity's lifecycleScope is cancelled.
        var result = -1
        // Waits until the pay callback emits a result code
        if (pendingResult != null) {
            activity.lifecycleScope.launch {
                // After the first code the collector clears pendingResult and cancels its own
                // launched job. That ends the otherwise endless collect, so join() returns.
                pendingResult?.collectLatest { resultCode ->
                    result = resultCode
                    this@PayManager.pendingResult = null
                    cancel()
                }
            }.join()
        }
        return result
    }

    /** Alipay order payment: PayTask runs off the main thread; 9000 gives 0, 6001 (cancelled by the user) -2, anything else -1. */
    private suspend fun AliPayFlow(activity: FragmentActivity, params: String) {
        // Only resultStatus of the returned map is read. A missing key gives null, which maps to
        // -1.
        val status = withContext(Dispatchers.IO) { PayTask(activity).payV2(params, true)["resultStatus"] }
        pendingResult?.emit(if (status == "9000") 0 else if (status == "6001") -2 else -1)
    }

    /** The user signs the cycle pay in Alipay; once back (the next resume after leaving), the server tells whether the user is now VIP. */
    private suspend fun openAliCyclePaySignPage(activity: FragmentActivity, payOrderId: String) {
        // The observer removes itself before resuming, so later lifecycle events cannot resume the
        // continuation twice. If the activity never resumes, this coroutine ends only when
        // lifecycleScope is cancelled.
        suspendCancellableCoroutine<Unit> { continuation ->
            activity.lifecycle.addObserver(object : LifecycleEventObserver {
                var left = false
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_PAUSE) left = true
                    if (left && event == Lifecycle.Event.ON_RESUME) {
                        source.lifecycle.removeObserver(this)
                        continuation.resume(Unit)
                    }
                }
            })
        }
        // This fetch also refreshes userInfoState and PayPrefs.isVip. A null user yields -1.
        pendingResult?.emit(if (fetchUserInfo()?.isVip() == true) 0 else -1)
    }
}
