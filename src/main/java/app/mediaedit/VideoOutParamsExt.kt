/*
 * Holds a video output background string and a mutable pid, mapped to JSON keys through Gson and
 * passed between Android components as a Parcelable.
 */
package app.mediaedit

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VideoOutParamsExt(
    @SerializedName("background")
    val background: String,
    @SerializedName("pid")
    var pid: Int
) : Parcelable {
    /**
     * Reads background and then pid, matching writeToParcel; a null background string throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(background)
        parcel.writeInt(pid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoOutParamsExt> {
        override fun createFromParcel(parcel: Parcel): VideoOutParamsExt {
            return VideoOutParamsExt(parcel)
        }

        override fun newArray(size: Int): Array<VideoOutParamsExt?> {
            return arrayOfNulls(size)
        }
    }
}
