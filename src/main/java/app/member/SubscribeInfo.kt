/*
 * Subscription state where amount, next time and pay channel may be null.
 */
package app.member

data class SubscribeInfo(
    val amount: Long?,
    val nextTime: Long?,
    val payChannel: Int?,
    val renewalStatus: Int
)
