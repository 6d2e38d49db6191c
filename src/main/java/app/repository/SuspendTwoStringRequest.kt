/*
 * Holds a sku id and pay channel so one suspend call can pass both to UserApi.auditVip.
 */
package app.repository

import app.pay.PayHelper
import app.pay.UserApi

class SuspendTwoStringRequest(
    private val skuId: String,
    private val payChannel: String
) {

    suspend operator fun invoke() =
        PayHelper.context.run { UserApi.auditVip(skuId, payChannel) }
}
