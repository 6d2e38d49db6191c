/*
 * A Parcelable pair of a path and an Int type.
 */
package app.mediaedit

import android.os.Parcel
import android.os.Parcelable

data class PicCommonBean(
    var path: String = "",
    var type: Int = 0
) : Parcelable {

    /**
     * The write order must match the read order in createFromParcel, or the values are read back
     * wrongly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PicCommonBean> {
        override fun createFromParcel(parcel: Parcel): PicCommonBean {
            // readString is nullable, so !! makes a null path throw instead of building a bean.
            return PicCommonBean(parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<PicCommonBean?> {
            return arrayOfNulls(size)
        }
    }
}
