/*
 * Holds the file paths and face-detection flag for one resource and carries them between Android
 * components through Parcel. The Gson names let the same object be written to and read from JSON.
 */
package app.data.db

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 资源存储
 */
data class ResourceBean(
    @SerializedName("sourcePath")
    val sourcePath: String = "", // 本地文件路径

    @SerializedName("faceFusion")
    var faceFusion: String = "",

    @SerializedName("faceMatting")
    var faceMatting: String = "", // 抠图后的本地文件路径

    @SerializedName("faceEffects")
    var faceEffects: String = "",

    @SerializedName("compressOriginalMatt")
    var compressOriginalMatt: String = "", // 原图去除背景的本地文件路径

    @SerializedName("cropTransparent")
    var cropTransparent: String = "", // 裁剪透明区域边距后的本地文件路径

    @SerializedName("faceDetectSuccess") // 是否人脸识别成功
    var faceDetectSuccess: Boolean = false,

    var id: Int = 0,
) : Parcelable {

    override fun describeContents(): Int = 0
    /**
     * Fields are written in declaration order, with the boolean as 1 or 0. createFromParcel reads
     * them back in the same order, so a new field must go in at the same position on both sides.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(sourcePath)
            writeString(faceFusion)
            writeString(faceMatting)
            writeString(faceEffects)
            writeString(compressOriginalMatt)
            writeString(cropTransparent)
            writeInt(if (faceDetectSuccess) 1 else 0)
            writeInt(id)
        }
    }

    /**
     * Named CREATOR because Android finds a Parcelable's creator through a static field of that
     * name.
     */
    companion object CREATOR : Parcelable.Creator<ResourceBean> {
        override fun createFromParcel(parcel: Parcel): ResourceBean {
            return with(parcel) {
                // readString()!! relies on writeToParcel writing only non-null String properties;
                // the boolean comes back true for any nonzero int.
                ResourceBean(
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readInt() != 0,
                    readInt()
                )
            }
        }

        /**
         * Returns an array of the requested size filled with null.
         */
        override fun newArray(size: Int): Array<ResourceBean?> {
            return arrayOfNulls(size)
        }
    }
}
