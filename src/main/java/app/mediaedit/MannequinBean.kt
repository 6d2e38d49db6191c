package app.mediaedit

import android.os.Parcel
import android.os.Parcelable
import za.b_2

data class MannequinBean(
    @b_2("id")
    val id: String,
    @b_2("pictureName")
    val pictureName: String,
    @b_2("pictureUrl")
    val pictureUrl: String,
    @b_2("gifUrl")
    val gifUrl: String?,
    @b_2("pictureType")
    val pictureType: Int,
    @b_2("videoUrl")
    val videoUrl: String?,
) : Parcelable {
    /**
     * Read order must mirror writeToParcel exactly: id, pictureName, pictureUrl, gifUrl,
     * pictureType, videoUrl. Only gifUrl and videoUrl may be null. A null in the other strings
     * throws at !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(pictureName)
        parcel.writeString(pictureUrl)
        parcel.writeString(gifUrl)
        parcel.writeInt(pictureType)
        parcel.writeString(videoUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MannequinBean> {
        override fun createFromParcel(parcel: Parcel): MannequinBean {
            return MannequinBean(parcel)
        }

        override fun newArray(size: Int): Array<MannequinBean?> {
            return arrayOfNulls(size)
        }
    }
}
