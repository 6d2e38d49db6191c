/*
 * Holds one membership plan parsed by Gson from the serialized names and passes it between Android
 * components as a Parcelable. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so adding or reordering a field means changing both together. CREATOR
 * is what Android uses to rebuild instances.
 */
package app.member

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MemberDetailBean(
    @SerializedName("name")
    val name: String,
    @SerializedName("discountPrice")
    val discountPrice: Int,
    @SerializedName("price")
    val price: Int,
    @SerializedName("vipType")
    var vipType: Int,
    @SerializedName("detail")
    val detail: String,
    @SerializedName("days")
    val days: Int,
    @SerializedName("channel")
    val channel: Int,
    @SerializedName("trialPrice")
    val trialPrice: Int?,
    val external: String?,
    var isSelect: Boolean
): Parcelable {

    /**
     * Reads name and detail with !!, so a parcel holding null there throws. trialPrice is read as
     * a presence flag and then a value: 1 followed by 30 gives 30, while a lone 0 gives null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readInt() != 0)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(name)
            writeInt(discountPrice)
            writeInt(price)
            writeInt(vipType)
            writeString(detail)
            writeInt(days)
            writeInt(channel)
            // presence flag first, the value only follows when there is one
            if (trialPrice == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(trialPrice)
            }
            writeString(external)
            // Sent as 1 or 0, and on reading any nonzero int counts as true.
            writeInt(if (isSelect) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<MemberDetailBean> {
        override fun createFromParcel(p0: Parcel): MemberDetailBean {
            return MemberDetailBean(p0)
        }

        override fun newArray(p0: Int): Array<MemberDetailBean?> {
            return arrayOfNulls(p0)
        }
    }
}
