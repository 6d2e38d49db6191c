/*
 * Runs a two-string request on the IO dispatcher, collects the user-detail flow to log each
 * profile, then publishes the request's Boolean as purchaseResult.
 */
package app.member

import app.image.logV
import app.repository.SuspendTwoStringRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class PurchaseCoroutine(
    private val viewModel: MemberViewModel,
    private val skuId: String,
    private val skuType: String
) {
    /** 购买并刷新用户信息，最后发布购买结果 */
    suspend fun runPurchase() {
        val purchased = withContext(Dispatchers.IO) {
            SuspendTwoStringRequest(skuId, skuType)()
        }
        val flow = viewModel.clientFactory.userDetailFlow()
        // collect suspends until the flow completes, so purchaseResult is written only after that.
        // withContext has already returned to the caller's dispatcher, which is where this
        // LiveData write happens.
        flow.collect(PurchaseResultCollector(viewModel))
        viewModel.purchaseResult.value = purchased
    }

    /** 记录每次收到的用户信息 */
    private class PurchaseResultCollector(private val viewModel: MemberViewModel) : FlowCollector<UserProfile> {
        override suspend fun emit(value: UserProfile) {
            viewModel.tag.logV("success $value")
        }
    }

}
