/*
 * Collects the user-detail flow, logging each profile, and once it completes sets purchaseState to
 * the Sku paired with true. execute extends CoroutineScope, so MemberViewModel calls it through
 * with(...) inside a Main-dispatcher launch.
 */
package app.member

import app.billing.Sku
import app.image.logV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class PurchaseResultCoroutine(
    private val viewModel: MemberViewModel,
    private val sku: Sku
) {
    suspend fun CoroutineScope.execute() {
        viewModel.clientFactory.userDetailFlow().collect(PurchaseLogCollector(this, viewModel))
        viewModel.purchaseState.value = sku to true
    }

    /** 记录每次收到的用户信息 */
    private class PurchaseLogCollector(
        private val scope: CoroutineScope,
        private val viewModel: MemberViewModel
    ) : FlowCollector<UserProfile> {
        override suspend fun emit(value: UserProfile) {
            "success $value".logV(viewModel.tag)
        }
    }
}
