/*
 * Represents an account and its VIP state, built by Gson from JSON or copied through withVip. The
 * empty secondary constructor gives Gson a no-argument path, so absent keys stay as empty strings
 * and zeros. The VIP and lifetime VIP values arrive as ints and count as true only when they equal
 * 1. getVipExpireDate turns the numeric expiry into text through the shared year/month/day
 * formatter.
 */
package app.billing

import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat

class User(
    @field:SerializedName("id") private var userId: String,
    @field:SerializedName("bizId") private var bizId: String,
    @field:SerializedName("name") private var name: String,
    @field:SerializedName("avatar") private var avatar: String,
    @field:SerializedName("isVip") private var vip: Int,
    @field:SerializedName("isForeverVip") private var foreverVip: Int,
    @field:SerializedName("vipExpireTime") private var vipExpireTime: Long
) {
    /**
     * This supplies the defaults Gson keeps for any key missing from the JSON.
     */
    constructor() : this("", "", "", "", 0, 0, 0)

    companion object {

        // The pattern gives a four-digit year, a two-digit month and a two-digit day separated by
        // slashes, in the formatter's default time zone. The one instance is shared by every User
        // and is exposed to Java as a plain field.
        @JvmField
        val dateFormat = SimpleDateFormat("yyyy/MM/dd")

        // Same user with the VIP flag set
        @JvmStatic
        fun withVip(user: User): User =
            User(user.userId, user.bizId, user.name, user.avatar, 1, user.foreverVip, user.vipExpireTime)
    }

    fun getBizId(): String {
        return bizId
    }

    /**
     * SimpleDateFormat reads a Long as milliseconds since the epoch, so vipExpireTime must be in
     * milliseconds for the date to come out right.
     */
    fun getVipExpireDate(): String {
        return dateFormat.format(vipExpireTime)
    }

    fun getVipExpireTime(): Long {
        return vipExpireTime
    }

    fun getUserId(): String {
        return userId
    }

    fun isForeverVip(): Boolean {
        return foreverVip == 1
    }

    /**
     * Any value other than 1, including 0 from the empty constructor, reads as not VIP.
     */
    fun isVip(): Boolean {
        return vip == 1
    }

    fun getName(): String {
        return name
    }

    override fun equals(any: Any?): Boolean {
        if (this === any) {
            return true
        }
        if (any !is User) {
            return false
        }
        if (userId != any.userId) {
            return false
        }
        if (bizId != any.bizId) {
            return false
        }
        if (name != any.name) {
            return false
        }
        if (avatar != any.avatar) {
            return false
        }
        if (vip != any.vip) {
            return false
        }
        if (foreverVip != any.foreverVip) {
            return false
        }
        return if (vipExpireTime != any.vipExpireTime) {
            false
        } else true
    }

    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + bizId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + avatar.hashCode()
        result = 31 * result + vip
        result = 31 * result + foreverVip
        // The expiry folds its high and low 32 bits together before the cast, as Long.hashCode
        // does.
        return 31 * result + vipExpireTime.xor(vipExpireTime ushr 32).toInt()
    }

    override fun toString(): String {
        return ("User(" + "id=" + userId + ", bizId=" + bizId + ", name=" + name
                + ", avatar=" + avatar + ", vip=" + vip + ", foreverVip=" + foreverVip
                + ", vipExpireTimeTimestamp=" + vipExpireTime + ')')
    }
}
