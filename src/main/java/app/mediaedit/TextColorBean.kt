/*
 * A selectable text color that can be passed in a Parcel. writeToParcel writes the color first,
 * then the flag as 1 or 0, and CREATOR reads them back in that same order, so both sides must
 * change together.
 */
package app.mediaedit

import android.os.Parcel
import android.os.Parcelable

/**
 * 字体颜色选择
 */
data class TextColorBean(
    /** 颜色，就是color */
    val tintColor: Int,
    var isSelect: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(tintColor)
        out.writeInt(if (isSelect) 1 else 0) // Boolean 转为 int
    }

    companion object CREATOR : Parcelable.Creator<TextColorBean> {
        override fun createFromParcel(parcel: Parcel): TextColorBean {
            return TextColorBean(
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<TextColorBean?> {
            return arrayOfNulls(size)
        }
    }
}
