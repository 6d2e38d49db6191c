/*
 * Describes one mannequin entry with a name, a picture URL, an optional GIF URL, an optional video
 * URL and a type code. It is mapped to JSON keys through Gson and passed between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel must keep the same field
 * order, because a Parcel stores no field names.
 */
package app.mediaedit

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MannequinBean(
    @SerializedName("id")
    val id: String,
    @SerializedName("pictureName")
    val pictureName: String,
    @SerializedName("pictureUrl")
    val pictureUrl: String,
    @SerializedName("gifUrl")
    val gifUrl: String?,
    @SerializedName("pictureType")
    val pictureType: Int,
    @SerializedName("videoUrl")
    val videoUrl: String?,
) : Parcelable {
    /**
     * The first three strings must be non-null, so a null in any of them throws while reading;
     * gifUrl and videoUrl may come back null.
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
