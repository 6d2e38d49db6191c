package app.repository

import app.billing.Sku
import app.member.MemberDetail
import app.net.ContinuationCallback
import app.pay.PayHelper
import app.pay.UserApi
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

/**
 * 商品数据仓库
 */
class SkuRepository {

    /**
     * 获取所有可售货品列表
     * @return Pair(权益数据，商品数据)
     */
    suspend fun fetchSkuList(): List<Pair<MemberDetail, Sku>>? {
        // Only the request runs on the IO dispatcher. The mapping below runs on the caller's
        // context.
        return withContext(Dispatchers.IO) {
            PayHelper.context.run {
                val url = UserApi.baseUrl() + "/api/v1/sku/skuAll"
                // 请求结果由回调恢复协程
                suspendCancellableCoroutine<List<Sku>?> { continuation ->
                    val request = Request.Builder().url(url).get().build()
                    UserApi.client.newCall(request).enqueue(ContinuationCallback(continuation))
                }
            }
        }?.map {
            // A null list skips the mapping and returns null. Each Sku is paired with a
            // MemberDetail whose eighth argument is always null and last always false.
            Pair(
                MemberDetail(
                    it.getSkuId(),
                    it.getPrice().toInt(),
                    it.getShowPrice().toInt(),
                    it.getCustomBusinessType(),
                    it.getDetail(),
                    it.getDays(),
                    it.getPayChannel(),
                    null,
                    it.getExternal(),
                    false
                ),
                it
            )
        }
    }

}
