/*
 * Names one video's folder under a base folder, along with the paths of files inside that folder,
 * and can be passed between components as a Parcelable. Only the base folder and the id are
 * parceled. Every derived path is rebuilt from them when the object is read back, and equality and
 * hashing also use just those two values.
 */
package app.mediaedit

import android.os.Parcel
import android.os.Parcelable
import java.io.File

class SegmentVideo(
    val baseFolder: File,
    val videoId: String,
) : Parcelable {
    val videoFolder: File = File(baseFolder, videoId)

    init {
        // The frames location is built here but not kept.
        File("${baseFolder.path}/${videoId}", "frames")
    }

    val transparentVideo: File = File("${baseFolder.path}/${videoId}", "transparent.mp4")
    val transparentWebp: File = File("${baseFolder.path}/${videoId}", "transparent.webp")
    val infoFile: File = File("${baseFolder.path}/${videoId}", "info")

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order must match the read order in createFromParcel: first the folder, then
        // the id.
        out.writeSerializable(baseFolder)
        out.writeString(videoId)
    }

    companion object CREATOR : Parcelable.Creator<SegmentVideo> {
        /**
         * Reading a null id string throws at the non-null assertion rather than building an object
         * with a missing id.
         */
        override fun createFromParcel(parcel: Parcel): SegmentVideo {
            return SegmentVideo(
                baseFolder = parcel.readSerializable() as File,
                videoId = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SegmentVideo?> = arrayOfNulls(size)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SegmentVideo) return false

        if (baseFolder != other.baseFolder) return false
        if (videoId != other.videoId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = baseFolder.hashCode()
        // This combines the two field hashes, so objects that are equal under equals always get
        // equal hashes.
        result = 31 * result + videoId.hashCode()
        return result
    }

    override fun toString(): String = "SegmentVideo(baseFolder=$baseFolder, videoId=$videoId)"
}
