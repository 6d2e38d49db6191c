/*
 * Robolectric shadow of android.media.MediaExtractor (see MediaProbe): the file's video and audio tracks as ffprobe
 * reads them, each a MediaFormat with its mime type and, for video, its frame rate (rounded, as a device's MP4
 * extractor gives it). A missing file, or one with no media in it, is an IOException, as on a device.
 */
package standin;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Implements(MediaExtractor.class)
public class ProbedMediaExtractor {
    /** ffprobe's codec names whose mime type differs from "video/" or "audio/" plus the name. */
    private static final Map<String, String> MIME_NAMES = Map.of("h264", "avc", "mpeg4", "mp4v-es", "vp8", "x-vnd.on2.vp8",
            "vp9", "x-vnd.on2.vp9", "av1", "av01", "aac", "mp4a-latm", "mp3", "mpeg");

    private final List<MediaFormat> tracks = new ArrayList<>();

    @Implementation
    protected void setDataSource(String path) throws IOException {
        JsonObject info = MediaProbe.probe(path);
        if (info == null) throw new IOException("Failed to instantiate extractor.");
        tracks.clear();
        for (JsonElement e : info.getAsJsonArray("streams")) {
            JsonObject stream = e.getAsJsonObject();
            String type = stream.get("codec_type").getAsString();
            if (!type.equals("video") && !type.equals("audio")) continue;
            String codec = stream.get("codec_name").getAsString();
            MediaFormat format = new MediaFormat();
            format.setString(MediaFormat.KEY_MIME, type + "/" + MIME_NAMES.getOrDefault(codec, codec));
            String[] rate = stream.has("avg_frame_rate") ? stream.get("avg_frame_rate").getAsString().split("/") : new String[0];
            if (type.equals("video") && rate.length == 2 && Double.parseDouble(rate[1]) > 0) {
                format.setInteger(MediaFormat.KEY_FRAME_RATE, (int) Math.round(Double.parseDouble(rate[0]) / Double.parseDouble(rate[1])));
            }
            tracks.add(format);
        }
    }

    @Implementation
    protected int getTrackCount() {
        return tracks.size();
    }

    @Implementation
    protected MediaFormat getTrackFormat(int index) {
        return new MediaFormat(tracks.get(index));
    }
}
