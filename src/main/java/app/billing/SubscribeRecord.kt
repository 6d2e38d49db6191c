/*
 * Holds one past subscription payment as plain strings from JSON: start and end times, app name,
 * channel, pay time, transaction id and title. The times stay strings and no code here parses or
 * checks them. Each field starts as an empty string, so when Gson builds the record through the
 * no-argument constructor, any key the JSON leaves out stays non-null. equals and hashCode both
 * cover all seven fields in the same order.
 */
package app.billing

import com.google.gson.annotations.SerializedName

class SubscribeRecord {
    @SerializedName("vipStartTimeStr")
    private var vipStartTime = ""

    @SerializedName("vipEndTimeStr")
    private var vipEndTime = ""

    @SerializedName("appName")
    private var appName = ""

    @SerializedName("channelStr")
    private var channel = ""

    @SerializedName("payTimeStr")
    private var payTime = ""

    @SerializedName("transactionId")
    private var transactionId = ""

    @SerializedName("title")
    private var title = ""

    fun getAppName(): String {
        return appName
    }

    fun getChannel(): String {
        return channel
    }

    fun getPayTime(): String {
        return payTime
    }

    fun getTitle(): String {
        return title
    }

    fun getTransactionId(): String {
        return transactionId
    }

    fun getVipEndTime(): String {
        return vipEndTime
    }

    fun getVipStartTime(): String {
        return vipStartTime
    }

    /**
     * Any field added here must also be compared in equals. Otherwise, records that equals calls
     * the same could hash differently.
     */
    override fun hashCode(): Int {
        var result = vipStartTime.hashCode()
        result = 31 * result + vipEndTime.hashCode()
        result = 31 * result + appName.hashCode()
        result = 31 * result + channel.hashCode()
        result = 31 * result + payTime.hashCode()
        result = 31 * result + transactionId.hashCode()
        return 31 * result + title.hashCode()
    }

    override fun toString(): String {
        return ("SubscribeRecord(" + "vipStartTimeStr=" + vipStartTime + ", vipEndTimeStr="
                + vipEndTime + ", appName=" + appName + ", channelStr=" + channel
                + ", payTimeStr=" + payTime + ", transactionId=" + transactionId
                + ", title=" + title + ')')
    }

    /**
     * Kotlin classes are final by default, so the type check below only lets through other
     * SubscribeRecord instances.
     */
    override fun equals(any: Any?): Boolean {
        if (this === any) {
            return true
        }
        if (any !is SubscribeRecord) {
            return false
        }
        if (vipStartTime != any.vipStartTime) {
            return false
        }
        if (vipEndTime != any.vipEndTime) {
            return false
        }
        if (appName != any.appName) {
            return false
        }
        if (channel != any.channel) {
            return false
        }
        if (payTime != any.payTime) {
            return false
        }
        if (transactionId != any.transactionId) {
            return false
        }
        return if (title != any.title) {
            false
        } else true
    }
}
