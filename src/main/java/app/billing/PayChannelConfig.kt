/*
 * Holds four integer settings, one for each pay or withdrawal channel, read from JSON by Gson
 * field name and passed between Android components as a Parcelable. The parcel form is just the
 * four ints in constructor order. writeToParcel writes them and CREATOR reads them back in that
 * same order, so the two must change together. Equality and hashing use all four values.
 */
package app.billing

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PayChannelConfig(
    @field:SerializedName("weChatPay") private var weChatPay: Int,
    @field:SerializedName("weChatWithdrawal") private var weChatWithdrawal: Int,
    @field:SerializedName("aliPay") private var aliPay: Int,
    @field:SerializedName("aliWithdrawal") private var aliWithdrawal: Int
) : Parcelable {
    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is PayChannelConfig) {
            return false
        }
        if (weChatPay != o.weChatPay) {
            return false
        }
        if (weChatWithdrawal != o.weChatWithdrawal) {
            return false
        }
        if (aliPay != o.aliPay) {
            return false
        }
        return if (aliWithdrawal != o.aliWithdrawal) {
            false
        } else true
    }

    override fun hashCode(): Int {
        // This uses the usual multiply-by-31 fold over the fields in declaration order. With all
        // four values at 1, the result is ((1*31+1)*31+1)*31+1 = 30784.
        var result = weChatPay
        result = 31 * result + weChatWithdrawal
        result = 31 * result + aliPay
        result = 31 * result + aliWithdrawal
        return result
    }

    override fun toString(): String {
        return ("PayChannelConfig(" + "_weChatPay=" + weChatPay + ", _weChatWithdrawal="
                + weChatWithdrawal + ", _aliPay=" + aliPay + ", _aliWithdrawal="
                + aliWithdrawal + ')')
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A Parcel stores no field names, so this write order must match the readInt order in
     * createFromParcel. Kotlin evaluates constructor arguments left to right, which keeps the two
     * in step.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(weChatPay)
        out.writeInt(weChatWithdrawal)
        out.writeInt(aliPay)
        out.writeInt(aliWithdrawal)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayChannelConfig> = object : Parcelable.Creator<PayChannelConfig> {
            override fun createFromParcel(parcel: Parcel): PayChannelConfig {
                // The four reads fill the constructor parameters in order, which mirrors
                // writeToParcel exactly.
                return PayChannelConfig(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<PayChannelConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
