/*
 * Immutable ExoPlayer metadata entry holding a capture frame rate and a temporal layer count. It
 * is parceled as a float followed by an int and supports value equality and hashing over both
 * fields. It contributes nothing to MediaMetadata and wraps no other format.
 */
package metadata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.metadata.Metadata;

public final class SmtaMetadata implements Metadata.Entry {

    /**
     * Rebuilds entries through the Parcel constructor, so the read order there must stay in step
     * with writeToParcel.
     */
    public static final Parcelable.Creator<SmtaMetadata> CREATOR = new Parcelable.Creator<SmtaMetadata>() {
        @Override
        public final SmtaMetadata createFromParcel(Parcel parcel) {
            return new SmtaMetadata(parcel);
        }

        @Override
        public final SmtaMetadata[] newArray(int size) {
            return new SmtaMetadata[size];
        }
    };

    public final float captureFrameRate;

    public final int svcTemporalLayerCount;

    public SmtaMetadata(Parcel parcel) {
        // Reads the float first and then the int, the same order in which writeToParcel writes
        // them.
        this.captureFrameRate = parcel.readFloat();
        this.svcTemporalLayerCount = parcel.readInt();
    }

    @Override
    public final int hashCode() {
        // Float.hashCode hashes the float's bit pattern. Example: frame rate 0.0 with layer count
        // 2 gives (0 + 527)·31 + 2 = 16339.
        return (Float.valueOf(this.captureFrameRate).hashCode() + 527) * 31 + this.svcTemporalLayerCount;
    }

    public SmtaMetadata(float captureFrameRate, int svcTemporalLayerCount) {
        this.captureFrameRate = captureFrameRate;
        this.svcTemporalLayerCount = svcTemporalLayerCount;
    }

    @Override
    public final void populateMediaMetadata(MediaMetadata.Builder builder) {
    }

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
        if (this == obj) {
            return true;
        }
        // An exact class match is required, so subclasses or other entry types are never equal.
        if (obj == null || SmtaMetadata.class != obj.getClass()) {
            return false;
        }
        SmtaMetadata other = (SmtaMetadata) obj;
        // Equal only when both the frame rate and the layer count match as primitives.
        return !(this.captureFrameRate != other.captureFrameRate || this.svcTemporalLayerCount != other.svcTemporalLayerCount);
    }

    @Override
    public final String toString() {
        float f = this.captureFrameRate;
        int i = this.svcTemporalLayerCount;
        // The 73 is an initial capacity only, and the builder grows for longer values.
        StringBuilder sb = new StringBuilder(73);
        sb.append("smta: captureFrameRate=");
        sb.append(f);
        sb.append(", svcTemporalLayerCount=");
        sb.append(i);
        return sb.toString();
    }

    @Override
    public final byte[] getWrappedMetadataBytes() {
        return null;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeFloat(this.captureFrameRate);
        parcel.writeInt(this.svcTemporalLayerCount);
    }
}
