/*
 * Stands in for the device's media framework where the app asks it about a media file (MediaMetadataRetriever,
 * MediaExtractor): under Robolectric, the app's host in tests and at start, those know a file only when something
 * registers it. This reads the facts from the file itself with the system's ffprobe (Debian package "ffmpeg"; system
 * property ffprobe.binary, else /usr/bin/ffprobe), as the FFmpegKit stand-in hands its work to ffmpeg. The shadows
 * using it, ProbedMediaMetadataRetriever and ProbedMediaExtractor, are listed in src/test/resources/robolectric.properties.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

final class MediaProbe {
    private MediaProbe() {
    }

    /** ffprobe's streams and format of the file at path; null when there is no such file or ffprobe reads no media in it. */
    static JsonObject probe(String path) {
        if (!new File(path).isFile()) return null;
        try {
            Process process = new ProcessBuilder(System.getProperty("ffprobe.binary", "/usr/bin/ffprobe"), "-v", "error",
                    "-show_entries", "format=duration:stream=codec_type,codec_name,width,height,avg_frame_rate:stream_side_data=rotation",
                    "-of", "json", path).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0) return null;
            JsonObject info = JsonParser.parseString(out).getAsJsonObject();
            return info.has("streams") && info.getAsJsonArray("streams").size() > 0 ? info : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    /** The file's first stream of the type ("video", "audio"), or null. */
    static JsonObject stream(JsonObject info, String type) {
        for (JsonElement e : info.getAsJsonArray("streams")) {
            JsonObject s = e.getAsJsonObject();
            if (s.has("codec_type") && type.equals(s.get("codec_type").getAsString())) return s;
        }
        return null;
    }
}
