/*
 * Carries one video item's path, frame path, optional time pair, audio flag and selection flag
 * between Android components as a Parcelable.
 */
package app.mediaedit

import android.os.Parcel
import android.os.Parcelable

data class VideoExtData(
    val videoPath: String,
    val framePath: String,
    var times: Pair<Long, Long>?,
    var audioEnable: Boolean,
    var select: Boolean
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them; a null videoPath or
     * framePath string throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as Pair<Long, Long>?,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoPath)
        parcel.writeString(framePath)
        // The Pair is written through Java serialization, and a null value is read back as null.
        parcel.writeSerializable(times)
        // Booleans are stored as 1 or 0 and read back as true for any non-zero value.
        parcel.writeInt(if (audioEnable) 1 else 0)
        parcel.writeInt(if (select) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoExtData> {
        override fun createFromParcel(parcel: Parcel): VideoExtData {
            return VideoExtData(parcel)
        }

        override fun newArray(size: Int): Array<VideoExtData?> {
            return arrayOfNulls(size)
        }
    }
}
