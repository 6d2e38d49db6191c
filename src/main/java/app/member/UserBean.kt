/*
 * Holds a user profile mapped by Gson, where avatar and id arrive under JSON names different from
 * the Kotlin properties, and carries it across Android components as a Parcelable. Every property
 * has a default, so it can be built with nothing set. The parcel constructor mirrors writeToParcel
 * field by field.
 */
package app.member

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserBean(
    @SerializedName("userId")
    var userId: String? = null,
    @SerializedName("avatar")
    var imageUrl: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("vipExpireTime")
    var vipExpireTime: String? = null,
    @SerializedName("vip")
    var vip: Boolean = false,
    @SerializedName("id")
    var uuid: String? = null,
    @SerializedName("firstVipLevel")
    var firstVipLevel: Int = 99999,
): Parcelable {

    /**
     * Strings are read without !!, so values written as null come back null. vip becomes true for
     * any nonzero int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(userId)
            writeString(imageUrl)
            writeString(name)
            writeString(vipExpireTime)
            // vip travels as 1 or 0 because it is written as an int rather than a boolean.
            writeInt(if (vip) 1 else 0)
            writeString(uuid)
            writeInt(firstVipLevel)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<UserBean> {
        override fun createFromParcel(parcel: Parcel): UserBean {
            return UserBean(parcel)
        }

        override fun newArray(size: Int): Array<out UserBean?> {
            return arrayOfNulls(size)
        }

    }
}
