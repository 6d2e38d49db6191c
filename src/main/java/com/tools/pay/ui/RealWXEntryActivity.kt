/*
 * WeChat SDK callback activity. Its intent goes to PayManager.wxApi, which calls back onResp.
 * There, payment responses are turned into a result code, reported to analytics and emitted on
 * PayManager.pendingResult. Every non-null response is also passed to the configured UI bridge,
 * and the activity finishes once onResp runs. If wxApi is null, no callback runs and nothing here
 * finishes the activity.
 */
package com.tools.pay.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.analytics.ActivityScopes
import app.pay.PayHelper
import app.pay.PayManager
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * 微信回调 Activity。
 */
class RealWXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PayManager.wxApi?.handleIntent(intent, this)
    }
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Calling setIntent keeps getIntent in step with the intent just handled when the running
        // activity is reused.
        setIntent(intent)
        PayManager.wxApi?.handleIntent(intent, this)
    }
    override fun onReq(req: BaseReq?) {
        // no-op
    }

    override fun onResp(resp: BaseResp?) {
        if (resp != null) {
            // Any response type other than payment resolves a pending result as a failure, -1.
            when (resp.getType()) {
                ConstantsAPI.COMMAND_PAY_BY_WX -> {
                    // 微信支付回调
                    resp.takeIf { it.getType() == ConstantsAPI.COMMAND_PAY_BY_WX }
                        ?.also {
                            // With no pending result holder, the code is neither emitted nor
                            // reported to analytics.
                            val result = PayManager.pendingResult
                            if (result != null) {
                                // Codes are normalised: 0 means success, -2 means cancel, and
                                // every other error becomes -1. For example, errCode -3 reports
                                // "pay_wx_fail_-3" and emits -1.
                                val code = when (it.errCode) {
                                    0 -> {
                                        ActivityScopes.reportEvent("pay_wx_suc")
                                        0
                                    } // 成功
                                    -2 -> {
                                        ActivityScopes.reportEvent("pay_wx_cancel")
                                        -2
                                    } // 取消
                                    else ->{
                                        ActivityScopes.reportEvent("pay_wx_fail_" + it.errCode)
                                        -1
                                    } // 其他
                                }
                                result.tryEmit(code)
                            }
                        }
                }
                else -> PayManager.pendingResult?.tryEmit(-1)
            }
            PayHelper.payConfig.uiBridge?.wxPayResponse?.invoke(resp)
        }
        finish()
    }
}
