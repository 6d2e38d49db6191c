/*
 * Parcelable holding a reported function's name with its background and text color ints.
 */
package app.member

import android.os.Parcel
import android.os.Parcelable

data class ReportFuncBean(
    val funcName: String,
    val funcBgColor: Int,
    val funcTextColor: Int
) : Parcelable {
    /**
     * Reads in write order, the string and then two ints. The non-null assertion throws
     * NullPointerException if the parcel holds a null name.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(funcName)
        parcel.writeInt(funcBgColor)
        parcel.writeInt(funcTextColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReportFuncBean> {
        override fun createFromParcel(parcel: Parcel): ReportFuncBean {
            return ReportFuncBean(parcel)
        }

        override fun newArray(size: Int): Array<ReportFuncBean?> {
            return arrayOfNulls(size)
        }
    }
}
