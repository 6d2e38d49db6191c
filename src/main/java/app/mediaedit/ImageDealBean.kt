/*
 * Holds one image-processing item that is read from JSON through Gson field names and passed
 * between Android components as a Parcelable. The secondary constructor and writeToParcel must
 * handle the same fields in the same order and with the same types. The nullable tag goes last,
 * behind an int flag of 1 or 0. CREATOR is the companion object that Android uses to rebuild
 * instances.
 */
package app.mediaedit

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Gson reads backgroundVideoUrl from the JSON key backgroundVideo. Properties without the
 * annotation, such as imageColor or isChecked, use their own names.
 */
data class ImageDealBean(
    @SerializedName("backImage")
    val backImage: String = "",
    @SerializedName("coverImage")
    val coverImage: String = "",
    @SerializedName("foregroundImage")
    val foregroundImage: String = "",
    @SerializedName("id")
    val id: Long = -1L,
    @SerializedName("level")
    val level: Int = 0,
    @SerializedName("thumbnail")
    val thumbnail: String = "",
    val imageColor: Int = 0,
    var isChecked: Boolean = false,
    val isPure: Boolean = false,
    @SerializedName("portrait")
    val portrait: String = "",
    @SerializedName("sourceType")
    val sourceType: Int = 1,
    @SerializedName("videoUrl")
    val videoUrl: String = "",
    @SerializedName("backgroundVideo")
    val backgroundVideoUrl: String = "",
    @SerializedName("functionType")
    var functionType: Int = 0,
    var tag : ImageTagBean? = null
) : Parcelable {
    /**
     * Reads values in exactly the order writeToParcel writes them. Every string uses !!, so a null
     * string in the parcel throws instead of producing a bean.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    ) {
        // The tag is preceded by a presence flag
        val hasTag = parcel.readInt() != 0
        if (hasTag) {
            this.tag = ImageTagBean.CREATOR.createFromParcel(parcel)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(backImage)
        parcel.writeString(coverImage)
        parcel.writeString(foregroundImage)
        parcel.writeLong(id)
        parcel.writeInt(level)
        parcel.writeString(thumbnail)
        parcel.writeInt(imageColor)
        // Booleans are written as ints, 1 for true and 0 for false, and the constructor decodes
        // them with != 0 checks.
        parcel.writeInt(if (isChecked) 1 else 0)
        parcel.writeInt(if (isPure) 1 else 0)
        parcel.writeString(portrait)
        parcel.writeInt(sourceType)
        parcel.writeString(videoUrl)
        parcel.writeString(backgroundVideoUrl)
        parcel.writeInt(functionType)
        if (tag != null) {
            parcel.writeInt(1)
            // The !! is needed because tag is a mutable var, and Kotlin cannot smart-cast it after
            // the null check.
            tag!!.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ImageDealBean> {
        override fun createFromParcel(parcel: Parcel): ImageDealBean = ImageDealBean(parcel)

        override fun newArray(size: Int): Array<ImageDealBean?> = arrayOfNulls(size)
    }
}
