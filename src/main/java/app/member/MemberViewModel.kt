package app.member

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.billing.Sku
import app.pay.PayFlowLambda
import app.pay.PayHelper
import app.repository.SkuRepository
import app.repository.UserCenterRepository
import app.storage.prefs.CountDownTimer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MemberViewModel : ViewModel() {

    val tag = "MemberViewModel"

    // SKU 仓库
    val repository: SkuRepository by lazy { SkuRepository() }
    val clientFactory: UserCenterRepository by lazy { UserCenterRepository() }

    /**
     * Each entry pairs the plan shown with its Sku. A null list means nothing was loaded.
     */
    val loadingState: MutableLiveData<List<Pair<MemberDetail, Sku>>?> by lazy { MutableLiveData<List<Pair<MemberDetail, Sku>>?>() }

    val purchaseResult: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    val purchaseState: MutableLiveData<Pair<Sku, Boolean>> by lazy { MutableLiveData<Pair<Sku, Boolean>>() }

    val statusLiveData: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }

    // 加载中状态
    val loadingFlag: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val skuList = MutableLiveData<List<String>>()

    var billingTimer: CountDownTimer? = null

    /** Time of the last "no price / network error" signal; the page flashes its error toast on each new value. */
    val skuListState = MutableLiveData<Long>()

    /** 重新拉取商品 */
    fun reloadSkuList() {
        viewModelScope.launch { LoadSkusCoroutine(this@MemberViewModel).execute() }
    }

    /** Starts the coupon countdown from the remaining time saved in MemberPreferences. */
    fun launchLoop() {
        billingTimer = CountdownLauncher(this, MemberPreferences.couponCountdownMs)
        billingTimer?.start()
    }

    /** Restores VIP by account and password (RenewDialog), then publishes purchaseResult. */
    fun purchase(account: String, pwd: String) {
        viewModelScope.launch { PurchaseCoroutine(this@MemberViewModel, account, pwd).runPurchase() }
    }


    fun startPurchase(activity: FragmentActivity, sku: Sku) {
        loadingFlag.value = true
        // This IO launch only fetches the context. The pay flow itself runs in the activity's
        // lifecycleScope and is cancelled with the activity.
        viewModelScope.launch(Dispatchers.IO) {
            val context = PayHelper.context
            val onPurchaseFailure: (Sku, Int, String) -> Unit = { sku, errorCode, message ->
                purchaseState.value = sku to false
            }
            // Success moves to the main thread before refreshing the profile and posting
            // purchaseState.
            val onPurchaseSuccess: (Sku) -> Unit = { sku ->
                viewModelScope.launch(Dispatchers.Main) {
                    with(PurchaseResultCoroutine(this@MemberViewModel, sku)) { execute() }
                }
            }
            activity.lifecycleScope.launch { PayFlowLambda(activity, sku, onPurchaseFailure, onPurchaseSuccess)() }
        }
    }

    /**
     * Cancels the timer so it cannot fire after the ViewModel is gone.
     */
    override fun onCleared() {
        // 清理计时器
        billingTimer?.cancel()
        billingTimer = null
    }
}
