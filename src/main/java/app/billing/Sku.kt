/*
 * Describes one item that can be bought, as Gson fills it from JSON. It holds identity, type, pay
 * channel, duration, display text, three price amounts, trial settings and an optional external
 * string. The class has only the implicit no-argument constructor, so Gson starts from the
 * declared defaults, and keys missing from the JSON keep those values. Nothing here changes a
 * field after parsing, and fields are read only through getters. equals and hashCode each cover
 * all thirteen fields, including trialDays, which has no getter.
 */
package app.billing

import com.google.gson.annotations.SerializedName

class Sku {
    @SerializedName("id")
    private var skuId = ""

    @SerializedName("skuType")
    private var skuType = 0

    @SerializedName("payChannel")
    private var payChannel = 0

    @SerializedName("days")
    private var days = 0

    @SerializedName("name")
    private var skuName = ""

    @SerializedName("detail")
    private var detail = ""

    @SerializedName("showPrice")
    private var showPrice: Long = 0

    @SerializedName("price")
    private var price: Long = 0

    @SerializedName("subscribePrice")
    private var subscribePrice: Long = 0

    @SerializedName("customBusinessType")
    private var customBusinessType = 0

    @SerializedName("trialDays")
    private var trialDays = 0

    /**
     * This is kept as the raw int from JSON, and isOnTrial reads it as a flag.
     */
    @SerializedName("onTrial")
    private var onTrial = 0

    @SerializedName("external")
    private var external: String? = null

    fun getCustomBusinessType(): Int {
        return customBusinessType
    }

    fun getDays(): Int {
        return days
    }

    fun getDetail(): String {
        return detail
    }

    fun getExternal(): String? {
        return external
    }

    fun getPayChannel(): Int {
        return payChannel
    }

    fun getPrice(): Long {
        return price
    }

    fun getShowPrice(): Long {
        return showPrice
    }

    fun getSkuId(): String {
        return skuId
    }

    fun getSkuType(): Int {
        return skuType
    }

    fun getSubscribePrice(): Long {
        return subscribePrice
    }

    fun getName(): String {
        return skuName
    }

    /**
     * Only the exact value 1 counts as on trial, so 0, 2 or any other number gives false.
     */
    fun isOnTrial(): Boolean {
        return onTrial == 1
    }

    override fun equals(any: Any?): Boolean {
        if (this === any) {
            return true
        }
        if (any !is Sku) {
            return false
        }
        if (skuId != any.skuId) {
            return false
        }
        if (skuType != any.skuType) {
            return false
        }
        if (payChannel != any.payChannel) {
            return false
        }
        if (days != any.days) {
            return false
        }
        if (skuName != any.skuName) {
            return false
        }
        if (detail != any.detail) {
            return false
        }
        if (showPrice != any.showPrice) {
            return false
        }
        if (price != any.price) {
            return false
        }
        if (subscribePrice != any.subscribePrice) {
            return false
        }
        if (customBusinessType != any.customBusinessType) {
            return false
        }
        if (trialDays != any.trialDays) {
            return false
        }
        if (onTrial != any.onTrial) {
            return false
        }
        return if (external != any.external) {
            false
        } else true
    }

    override fun hashCode(): Int {
        // Fields are folded with a multiplier of 31 in the same order that equals checks them. A
        // field added to the hash must also be compared in equals.
        var result = skuId.hashCode()
        result = 31 * result + skuType
        result = 31 * result + payChannel
        result = 31 * result + days
        result = 31 * result + skuName.hashCode()
        result = 31 * result + detail.hashCode()
        // Each Long folds its upper and lower 32 bits together before the cast, as Long.hashCode
        // does. For 4294967296, which has only bit 32 set, the xor gives 4294967297 and toInt
        // keeps 1.
        result = 31 * result + showPrice.xor(showPrice ushr 32).toInt()
        result = 31 * result + price.xor(price ushr 32).toInt()
        result = 31 * result + subscribePrice.xor(subscribePrice ushr 32).toInt()
        result = 31 * result + customBusinessType
        result = 31 * result + trialDays
        result = 31 * result + onTrial
        // A null external adds 0 here. equals still tells null apart from any string, since != on
        // a nullable compares through equals.
        return 31 * result + (if (external != null) external.hashCode() else 0)
    }

    override fun toString(): String {
        return ("Sku(" + "id=" + skuId + ", skuType=" + skuType + ", payChannel=" + payChannel
                + ", days=" + days + ", name=" + skuName + ", detail=" + detail
                + ", showPrice=" + showPrice + ", price=" + price + ", subscribePrice="
                + subscribePrice + ", customBusinessType=" + customBusinessType
                + ", trialDays=" + trialDays + ", onTrial=" + onTrial + ", external="
                + external + ')')
    }
}
