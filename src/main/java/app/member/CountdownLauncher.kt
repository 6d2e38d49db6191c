/*
 * Drives a repeating countdown for the member page. Each tick saves the remaining milliseconds to
 * MemberPreferences and publishes four two-digit strings into the view model's skuList. On finish,
 * the stored value is reset to ten days, and a new CountdownLauncher is built from it, stored in
 * viewModel.billingTimer and started.
 */
package app.member

import androidx.lifecycle.viewModelScope
import app.storage.prefs.CountDownTimer
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * 会员倒计时器：每次计时把剩余毫秒写入偏好，并以天/时/分/秒两位数字发布；
 * 结束后重置为 10 天并重新开始。
 *
 * @param initialMillis 倒计时初始毫秒数
 */
class CountdownLauncher(
    private val viewModel: MemberViewModel,
    initialMillis: Long
) : CountDownTimer(initialMillis) {

    override fun onTick(millis: Long) {
        MemberPreferences.couponCountdownMs = millis
        // Each unit subtracts the larger units already counted, e.g. 90061000 ms gives d=1,
        // h=25-24=1, m=1501-60-1440=1, s=1, published as 01, 01, 01, 01.
        val d = TimeUnit.MILLISECONDS.toDays(millis)
        val h = TimeUnit.MILLISECONDS.toHours(millis) - TimeUnit.DAYS.toHours(d)
        val m = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(h) -
                TimeUnit.DAYS.toMinutes(d)
        val s = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(m) -
                TimeUnit.HOURS.toSeconds(h) - TimeUnit.DAYS.toSeconds(d)
        viewModel.skuList.value =
            listOf(d, h, m, s).map { "%02d".format(it) }
    }

    override fun onFinish() {
        MemberPreferences.couponCountdownMs = TimeUnit.DAYS.toMillis(10)
        viewModel.billingTimer = null
        viewModel.viewModelScope.launch {
            viewModel.billingTimer = CountdownLauncher(viewModel, MemberPreferences.couponCountdownMs)
            viewModel.billingTimer?.start()
        }
    }
}
