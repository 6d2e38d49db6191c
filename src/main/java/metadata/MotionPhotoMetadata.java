/*
 * Immutable ExoPlayer metadata entry holding five long values: start position and size for a photo
 * and for a video, plus the photo's presentation timestamp in microseconds. It adds nothing to
 * MediaMetadata and wraps no other format. It supports parceling, plus value equality and hashing
 * over all five fields.
 */
package metadata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.metadata.Metadata;

public final class MotionPhotoMetadata implements Metadata.Entry {

    public static final Parcelable.Creator<MotionPhotoMetadata> CREATOR;

    static {
        // Rebuilds entries through the Parcel constructor, which relies on the field order that
        // writeToParcel uses.
        CREATOR = new Parcelable.Creator<MotionPhotoMetadata>() {
            @Override
            public final MotionPhotoMetadata createFromParcel(Parcel parcel) {
                return new MotionPhotoMetadata(parcel);
            }

            @Override
            public final MotionPhotoMetadata[] newArray(int size) {
                return new MotionPhotoMetadata[size];
            }
        };
    }

    public final long photoPresentationTimestampUs;

    public final long photoSize;

    public final long photoStartPosition;

    public final long videoSize;

    public final long videoStartPosition;

    /**
     * The read order must match writeToParcel exactly: photo start, photo size, timestamp, video
     * start, video size. Reordering either side swaps values silently.
     */
    public MotionPhotoMetadata(Parcel parcel) {
        photoStartPosition = parcel.readLong();
        photoSize = parcel.readLong();
        photoPresentationTimestampUs = parcel.readLong();
        videoStartPosition = parcel.readLong();
        videoSize = parcel.readLong();
    }

    public MotionPhotoMetadata(long photoStartPosition, long photoSize, long photoPresentationTimestampUs, long videoStartPosition, long videoSize) {
        this.photoStartPosition = photoStartPosition;
        this.photoSize = photoSize;
        this.photoPresentationTimestampUs = photoPresentationTimestampUs;
        this.videoStartPosition = videoStartPosition;
        this.videoSize = videoSize;
    }

    @Override
    public final void populateMediaMetadata(MediaMetadata.Builder builder) {
    }

    /**
     * This entry wraps no format. getWrappedMetadataBytes likewise returns null.
     */
    @Override
    public final Format getWrappedMetadataFormat() {
        return null;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal = true;
        if (this == obj) {
            return true;
        } else if (obj != null && MotionPhotoMetadata.class == obj.getClass()) {
            MotionPhotoMetadata other = (MotionPhotoMetadata) obj;
            // Any single differing field makes the two entries unequal, and all five are compared
            // as primitives.
            if (this.photoStartPosition != other.photoStartPosition || this.photoSize != other.photoSize || this.photoPresentationTimestampUs != other.photoPresentationTimestampUs || this.videoStartPosition != other.videoStartPosition || this.videoSize != other.videoSize) {
                equal = false;
            }
            return equal;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        long photoStart = this.photoStartPosition;
        long photoLength = this.photoSize;
        long timestampUs = this.photoPresentationTimestampUs;
        long videoStart = this.videoStartPosition;
        long videoLength = this.videoSize;
        // Each long is folded to an int by XORing its high and low 32 bits, then combined as a
        // base-31 chain seeded with 527, wrapping on int overflow. With all fields 0 the result is
        // 527·31⁴ = 486695567.
        return (int) (videoLength >>> 32 ^ videoLength) + ((int) (videoStart >>> 32 ^ videoStart) + ((int) (timestampUs >>> 32 ^ timestampUs) + ((int) (photoLength >>> 32 ^ photoLength) + ((int) (photoStart >>> 32 ^ photoStart) + 527) * 31) * 31) * 31) * 31;
    }

    @Override
    public final String toString() {
        long photoStart = this.photoStartPosition;
        long photoLength = this.photoSize;
        long timestampUs = this.photoPresentationTimestampUs;
        long videoStart = this.videoStartPosition;
        long videoLength = this.videoSize;
        // The builder's 218 is only an initial capacity, and the string grows past it if needed.
        return new StringBuilder(218).append("Motion photo metadata: photoStartPosition=").append(photoStart).append(", photoSize=").append(photoLength).append(", photoPresentationTimestampUs=").append(timestampUs).append(", videoStartPosition=").append(videoStart).append(", videoSize=").append(videoLength).toString();
    }

    @Override
    public final byte[] getWrappedMetadataBytes() {
        return null;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Written in the same order the Parcel constructor reads back.
        parcel.writeLong(photoStartPosition);
        parcel.writeLong(photoSize);
        parcel.writeLong(photoPresentationTimestampUs);
        parcel.writeLong(videoStartPosition);
        parcel.writeLong(videoSize);
    }
}
