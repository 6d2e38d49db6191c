/*
 * Parcelable banner item holding three ints, all 0 by default, of which only indexPosition can
 * change after construction.
 */
package app.member

import android.os.Parcel
import android.os.Parcelable

data class MemberBannerBean(
    val image: Int = 0,
    val resourcePosition: Int = 0,
    var indexPosition: Int = 0
):Parcelable{
    /**
     * Reads the ints in the order writeToParcel writes them: image, resourcePosition,
     * indexPosition. Changing the order on one side only swaps field values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()) {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(image)
        parcel.writeInt(resourcePosition)
        parcel.writeInt(indexPosition)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MemberBannerBean> {
        override fun createFromParcel(parcel: Parcel): MemberBannerBean {
            return MemberBannerBean(parcel)
        }

        override fun newArray(size: Int): Array<MemberBannerBean?> {
            return arrayOfNulls(size)
        }
    }
}
