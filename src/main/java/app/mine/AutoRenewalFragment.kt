/*
 * Shows the user's auto-renewal subscription. onCreateView builds the view binding by hand, and
 * onViewCreated first wires the click handlers, then observes the activity-scoped
 * SubscribeViewModel and asks it to load records. Each subscribeResult value picks one of three
 * containers: content, loading or network error. A success with data also fills in the renewal
 * date, amount, pay channel and the cancel button's look. The loading LiveData shows or dismisses
 * a dialog, and mBinding must be set by onCreateView before anything in onViewCreated touches it.
 */
package app.mine

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import app.api.ApiResult
import app.base2.BaseFragment
import app.binding.main.AutoRenewalBinding
import app.binding.main.LinearOnlyBinding
import app.binding.main.RetryLayoutBinding
import app.image.UiUtils
import app.image.ViewUtils
import app.member.EditViewModel
import app.member.SubscribeInfo
import app.base.ObserverAdapter
import app.subscribe.CancelSubscribeTask
import app.subscribe.SubscribeViewModel
import app.views.ViewFinder
import com.aries.ui.view.radius.RadiusTextView
import com.valnonix.ai.camera.ui.mine.view.AutoRenewalItemView
import com.xagz.camera.baibian.R
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

class AutoRenewalFragment : BaseFragment() {

    /**
     * Assigned only in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: AutoRenewalBinding
    /**
     * Scoped to the host activity, so the same instance, and any coroutine launched in its
     * viewModelScope, outlives this fragment's view.
     */
    private val viewModel: SubscribeViewModel by activityViewModels()
    /**
     * Holds the dialog last shown for loading=true so that a later false can dismiss it; it stays
     * null until the first true.
     */
    var paymentDialog: EditViewModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the observers are registered because setOnClickListener marks the cancel
        // button clickable, and the observer's later isClickable assignment must come after it to
        // take effect.
        onLazyInit()
        viewModel.subscribeResult.observe(viewLifecycleOwner, CallbackObserver(0) { state ->
            val success = state as? ApiResult.Success
            // Success with data shows the content, Loading shows the loading container, and Error
            // or Success with null data shows the retry layout.
            ViewUtils.setVisible(
                mBinding.containerContent,
                (success?.data != null).let { it }
            )
            ViewUtils.setVisible(
                mBinding.containerLoading.root,
                state is ApiResult.Loading
            )
            ViewUtils.setVisible(
                mBinding.containerNetworkError.root,
                (state is ApiResult.Error) || (success != null && success.data == null)
            )
            val subscribeInfo = success?.data as SubscribeInfo?
            if (subscribeInfo == null) {
                // There is nothing to fill without data, so the item views keep their previous
                // text.
                return@CallbackObserver
            }
            val nextTime = subscribeInfo.nextTime
            // nextTime is treated as epoch milliseconds and printed as yyyy.MM.dd in the device
            // locale; a null value shows the no-auto-renewal text instead.
            val dateText = if (nextTime != null) {
                val format = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                format.format(Date(nextTime))
            } else {
                getString(R.string.no_auto_renewal)
            }
            mBinding.containerRenewalDate.setContent(dateText)
            val amount = subscribeInfo.amount
            val amountText = if (amount != null) {
                // Builds a styled amount: the ¥ sign at 80% size, followed by the value in
                // hundredths written with two decimals.
                SpannedString(SpannableStringBuilder().apply {
                    val start = length
                    append("¥")
                    // start is 0 for the fresh builder, and INCLUSIVE_EXCLUSIVE keeps text
                    // appended after the span's end outside it, so the digits stay full size.
                    setSpan(
                        RelativeSizeSpan(0.8f),
                        start,
                        length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    val bigDecimal = amount.toDouble()
                    // amount is read in hundredths, so 1999 becomes 19.99, and
                    // DecimalFormat("#.00") renders the whole text as ¥19.99.
                    val yuan = bigDecimal / 100
                    val yuanString = DecimalFormat("#.00").format(yuan)
                    append(yuanString)
                })
            } else {
                getString(R.string.no_auto_renewal)
            }
            mBinding.containerRenewalAmount.setContent(amountText)
            // Codes 0 and 1 map to WeChat and Alipay; any other code, including null, shows the
            // no-auto-renewal text.
            val payChannelText = when (subscribeInfo.payChannel) {
                0 -> getString(R.string.wechat)
                1 -> getString(R.string.alipay)
                else -> getString(R.string.no_auto_renewal)
            }
            mBinding.containerPayChannel.setContent(payChannelText)

            var textColorRes: Int
            var bgColorRes: Int
            // Only status 1 allows cancelling; every other status turns clicks off and shows grey
            // not-active styling.
            if (subscribeInfo.renewalStatus == 1) {
                mBinding.tvCancelAutoRenewal.isClickable = true
                mBinding.tvCancelAutoRenewal.setText(R.string.cancel_auto_renewal)
                textColorRes = R.color.color_FFAF07
                bgColorRes = R.color.color_FFF7DA
            } else {
                mBinding.tvCancelAutoRenewal.isClickable = false
                mBinding.tvCancelAutoRenewal.setText(R.string.not_active)
                textColorRes = R.color.color_999999
                bgColorRes = R.color.color_F3F3F3
            }
            mBinding.tvCancelAutoRenewal.setTextColor(UiUtils.getColor(textColorRes))
            val delegate = mBinding.tvCancelAutoRenewal.getDelegate()
            delegate.setBackgroundColor(UiUtils.getColor(bgColorRes))
            // Called after changing the delegate's color so that the button's background is
            // applied with the new color.
            delegate.init()
        })
        viewModel.loading.observe(viewLifecycleOwner, ObserverAdapter(2) { show ->
            val shouldShow = show as Boolean
            // Each true creates and shows a new dialog tagged with the current time, and each
            // false dismisses the one most recently stored.
            if (shouldShow) {
                paymentDialog = EditViewModel()
                paymentDialog?.show(childFragmentManager, System.currentTimeMillis().toString())
            } else {
                paymentDialog?.dismissSafely()
            }
        })
        // Requested after both observers are attached, so the Loading and result states reach
        // them.
        viewModel.loadRecords()
    }

    /**
     * Looks up each required child in a fixed order and builds AutoRenewalBinding; the first
     * lookup that returns null ends the chain.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_auto_renewal, container, false)
        // id of the required child view that is reported if it is missing
        var missingId = R.id.container_content
        val containerContent = ViewFinder.findChildViewById(R.id.container_content, rootView) as LinearLayout?
        if (containerContent != null) {
            // missingId is moved forward before each lookup, so if that lookup fails the exception
            // names that view.
            missingId = R.id.container_loading
            val loadingView = ViewFinder.findChildViewById(R.id.container_loading, rootView)
            if (loadingView != null) {
                val containerLoading = LinearOnlyBinding(loadingView as LinearLayout)
                missingId = R.id.container_network_error
                val networkErrorView = ViewFinder.findChildViewById(R.id.container_network_error, rootView)
                if (networkErrorView != null) {
                    val containerNetworkError = RetryLayoutBinding.bind(networkErrorView)
                    missingId = R.id.container_pay_channel
                    val containerPayChannel =
                        ViewFinder.findChildViewById(R.id.container_pay_channel, rootView) as AutoRenewalItemView?
                    if (containerPayChannel != null) {
                        missingId = R.id.container_renewal_amount
                        val containerRenewalAmount =
                            ViewFinder.findChildViewById(R.id.container_renewal_amount, rootView) as AutoRenewalItemView?
                        if (containerRenewalAmount != null) {
                            missingId = R.id.container_renewal_date
                            val containerRenewalDate =
                                ViewFinder.findChildViewById(R.id.container_renewal_date, rootView) as AutoRenewalItemView?
                            if (containerRenewalDate != null) {
                                missingId = R.id.tv_cancel_auto_renewal
                                val tvCancelAutoRenewal =
                                    ViewFinder.findChildViewById(R.id.tv_cancel_auto_renewal, rootView) as RadiusTextView?
                                if (tvCancelAutoRenewal != null) {
                                    // The root is cast to FrameLayout, and all seven children have
                                    // been found by this point.
                                    mBinding = AutoRenewalBinding(
                                        rootView as FrameLayout,
                                        containerContent,
                                        containerLoading,
                                        containerNetworkError,
                                        containerPayChannel,
                                        containerRenewalAmount,
                                        containerRenewalDate,
                                        tvCancelAutoRenewal
                                    )
                                    return rootView
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for example, a layout without
        // container_pay_channel fails with that id's resource name.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Attaches the retry and cancel handlers, and both ignore a tap within 300 ms of the last
     * accepted one unless the view is Checkable.
     */
    override fun onLazyInit() {
        val retryView = mBinding.containerNetworkError.retryText
        retryView.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            // A tap 250 ms after the previous accepted one is dropped, while one 301 ms later
            // records the new time and reloads the records.
            if (currentTime - ViewUtils.getLastClickTime(retryView) > 300L || retryView is Checkable) {
                ViewUtils.setLastClickTime(retryView, currentTime)
                viewModel.loadRecords()
            }
        }
        val cancelBtn = mBinding.tvCancelAutoRenewal
        cancelBtn.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - ViewUtils.getLastClickTime(cancelBtn) > 300L || cancelBtn is Checkable) {
                ViewUtils.setLastClickTime(cancelBtn, currentTime)
                // Launched in the activity-scoped view model's scope, so the cancel task keeps
                // running if this fragment's view is destroyed.
                viewModel.viewModelScope.launch {
                    CancelSubscribeTask(viewModel).run()
                }
            }
        }
    }
}
