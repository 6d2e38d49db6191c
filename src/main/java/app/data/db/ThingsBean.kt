/*
 * A data class that carries one THINGS row's paths and id. It serializes to JSON with Gson under
 * the listed names, and passes between Android components as a Parcelable in a fixed field order.
 */
package app.data.db

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ThingsBean(
    @SerializedName("thingsPath")
    var thingsPath: String = "",

    @SerializedName("faceFusion")
    var faceFusion: String = "",

    @SerializedName("faceMatting")
    var faceMatting: String = "",

    @SerializedName("compressOriginalMatt")
    var compressOriginalMatt: String = "",

    @SerializedName("cropTransparent")
    var cropTransparent: String = "",

    var id: Int = 0,

) : Parcelable {
    /**
     * Reads the fields back in the exact order writeToParcel writes them: five strings, then the
     * id. Changing either order without the other mixes up the fields.
     */
    class ThingsBeanCreator : Parcelable.Creator<ThingsBean> {
        override final fun createFromParcel(parcel: Parcel): ThingsBean {
            return ThingsBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }


        override fun newArray(size: Int): Array<ThingsBean?> {
            return arrayOfNulls<ThingsBean>(size)
        }


    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * All five fields are non-null, so each string written here reads back non-null for
     * createFromParcel's !!.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(thingsPath)
        out.writeString(faceFusion)
        out.writeString(faceMatting)
        out.writeString(compressOriginalMatt)
        out.writeString(cropTransparent)

        out.writeInt(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThingsBean> = ThingsBeanCreator()
    }


}
