/*
 * Holds an image tag's id and name, mapped to JSON keys through Gson and passed between Android
 * components as a Parcelable.
 */
package app.mediaedit

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ImageTagBean(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them, the long id and then the name; a
     * null name string throws here.
     */
    constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageTagBean> {
        override fun createFromParcel(parcel: Parcel): ImageTagBean {
            return ImageTagBean(parcel)
        }

        override fun newArray(size: Int): Array<ImageTagBean?> {
            return arrayOfNulls(size)
        }
    }
}
