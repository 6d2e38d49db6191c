/*
 * Robolectric shadow of android.media.MediaMetadataRetriever (see MediaProbe): the keys the app reads (video width,
 * height and rotation, duration, has-audio) come from the file itself through ffprobe. As on a device, a missing file
 * is an IllegalArgumentException, a file with no media in it a RuntimeException, and a key the file lacks reads null.
 */
package standin;

import android.media.MediaMetadataRetriever;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@Implements(MediaMetadataRetriever.class)
public class ProbedMediaMetadataRetriever {
    private final Map<Integer, String> metadata = new HashMap<>();

    @Implementation
    protected void setDataSource(String path) {
        if (!new File(path).isFile()) throw new IllegalArgumentException(path + " does not exist");
        JsonObject info = MediaProbe.probe(path);
        if (info == null) throw new RuntimeException("setDataSource failed: status = 0x80000000");
        metadata.clear();
        JsonObject video = MediaProbe.stream(info, "video");
        if (video != null) {
            metadata.put(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, video.get("width").getAsString());
            metadata.put(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, video.get("height").getAsString());
            int rotation = 0;
            if (video.has("side_data_list")) {
                for (JsonElement side : video.getAsJsonArray("side_data_list")) {
                    if (side.getAsJsonObject().has("rotation")) rotation = side.getAsJsonObject().get("rotation").getAsInt();
                }
            }
            // ffprobe gives the display matrix's angle counter-clockwise; the key is clockwise (0, 90, 180, 270)
            metadata.put(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, String.valueOf(Math.floorMod(-rotation, 360)));
        }
        if (MediaProbe.stream(info, "audio") != null) metadata.put(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        JsonObject format = info.getAsJsonObject("format");
        if (format != null && format.has("duration")) {
            metadata.put(MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(Math.round(format.get("duration").getAsDouble() * 1000)));
        }
    }

    @Implementation
    protected String extractMetadata(int keyCode) {
        return metadata.get(keyCode);
    }
}
