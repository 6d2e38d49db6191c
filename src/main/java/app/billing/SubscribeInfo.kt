/*
 * Carries subscription renewal state parsed by Gson: a next time, an amount, a pay channel and a
 * renewal status. The first three are nullable boxed values, so a missing JSON key leaves them
 * null instead of zero. renewalStatus falls back to 0.
 */
package app.billing

import com.google.gson.annotations.SerializedName

class SubscribeInfo {
    @SerializedName("nextTime")
    private var nextTime: Long? = null

    @SerializedName("amount")
    private var amount: Long? = null

    @SerializedName("payChannel")
    private var payChannel: Int? = null

    @SerializedName("renewalStatus")
    private var renewalStatus = 0

    override fun toString(): String {
        return ("SubscribeInfo(" + "nextTime=" + nextTime + ", amount=" + amount
                + ", payChannel=" + payChannel + ", renewalStatus=" + renewalStatus + ")")
    }

    fun getAmount(): Long? {
        return amount
    }

    fun getNextTime(): Long? {
        return nextTime
    }

    fun getPayChannel(): Int? {
        return payChannel
    }

    fun getRenewalStatus(): Int {
        return renewalStatus
    }

    public override fun equals(any: Any?): Boolean {
        if (this === any) {
            return true
        }
        if (any !is SubscribeInfo) {
            return false
        }
        // Comparisons on nullable values go through equals, so two nulls match and null never
        // matches a number.
        if (nextTime != any.nextTime) {
            return false
        }
        if (amount != any.amount) {
            return false
        }
        if (payChannel != any.payChannel) {
            return false
        }
        return if (renewalStatus != any.renewalStatus) {
            false
        } else true
    }

    public override fun hashCode(): Int {
        // A null field adds 0 to the hash, which agrees with equals treating two nulls as the
        // same.
        var result = if (nextTime != null) nextTime.hashCode() else 0
        result = 31 * result + if (amount != null) amount.hashCode() else 0
        result = 31 * result + if (payChannel != null) payChannel.hashCode() else 0
        result = 31 * result + renewalStatus
        return result
    }
}
