package app.pay

import androidx.fragment.app.FragmentActivity
import com.tencent.mm.opensdk.modelbase.BaseResp

/** The app's own UI for the pay SDK; a null hook leaves the SDK's default in place. */
class UiBridge(
    val showLoading: ((FragmentActivity) -> Unit)? = null,
    val hideLoading: ((FragmentActivity) -> Unit)? = null,
    val wxPayResponse: ((BaseResp) -> Unit)? = null,
)
