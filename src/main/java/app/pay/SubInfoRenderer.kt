/*
 * Fetches the current subscription info and writes it into the subscription screen's views.
 * Wherever the info is null or a value is missing or not positive, the pay_sdk_no_sub_info text is
 * shown instead.
 */
package app.pay

import android.widget.TextView
import com.tools.pay.ui.SubInfoActivity
import com.xagz.camera.baibian.R
import java.text.SimpleDateFormat
import java.util.Locale

suspend fun renderSubInfo(activity: SubInfoActivity) {
    val info = PayHelper.fetchSubscribeInfo()
    activity.mBinding.run {
        //下次缴费
        tvNextTime.setText(info?.getNextTime()?.let {
            if (it <= 0) return@let activity.getString(R.string.pay_sdk_no_sub_info)
            try {
                // The value is formatted as epoch milliseconds, and a formatting failure leaves
                // the field empty.
                SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(it)
            } catch (e: Exception) {
                ""
            }
        } ?: activity.getString(R.string.pay_sdk_no_sub_info))
        //缴费金额
        tvAmount.setText(info?.getAmount()?.let {
            // The amount is in cents, so 1990 is shown as 19.9元.
            if (it <= 0) return@let activity.getString(R.string.pay_sdk_no_sub_info)
            "${it / 100f}元"
        } ?: activity.getString(R.string.pay_sdk_no_sub_info))
        //支付方式
        tvPayChannel.setText(info?.getPayChannel()?.let {
            PayHelper.getPayAppName(it)
        } ?: activity.getString(R.string.pay_sdk_no_sub_info))
        //是否可取消订阅，只有1才是可以取消
        cancelSub.isEnabled = info?.getRenewalStatus() == 1
    }
}
