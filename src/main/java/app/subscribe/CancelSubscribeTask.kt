/*
 * Cancels the subscription through the member API and then shows a toast with the outcome. On
 * success it also reloads the view model's records. loading is set on either side of the IO call
 * with setValue, so run has to be called on the main thread.
 */
package app.subscribe

import app.image.UiUtils
import app.member.MemberRepository
import com.xagz.camera.baibian.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CancelSubscribeTask(private val vm: SubscribeViewModel) {
    suspend fun run() {
        vm.loading.setValue(true)
        val response = withContext(
            Dispatchers.IO
        ) {
            // A thrown exception becomes a null response, so loading is still reset and the
            // failure toast is shown.
            try {
                // 调用接口取消订阅
                MemberRepository.fetchCommonResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        vm.loading.setValue(false)

        val stringRes: Int
        val message = response?.message
        // 200 means cancelled. 400 shows the already-cancelled text. Any other code, or a null
        // response or message, shows the failure text.
        if (message != null && message.code == 200) {
            stringRes = R.string.cancel_subscribe_success
            // 取消成功后重新加载
            vm.loadRecords()
        } else if (message != null && message.code == 400) {
            stringRes = R.string.repeat_cancel_subscribe_success
        } else {
            stringRes = R.string.cancel_subscribe_failed
        }

        UiUtils.showToastText(UiUtils.getString2(stringRes))
    }
}
