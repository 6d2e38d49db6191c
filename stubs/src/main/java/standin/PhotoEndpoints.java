/*
 * Stand-in for the photo-effect side of the app's AI server (CommonService): face check / style transfer,
 * image enhance polling, face swap and inpaint. Every result is a plain deterministic transform of the uploaded
 * image (greyscale; inpaint greys only the masked pixels; a face swap asked through /api/v1/swap/refresh, as the app
 * asks for a video, answers a one-second greyscale MP4 of the upload, made by ffmpeg; one asked through
 * /api/v1/swap/register, as it asks for a picture, a greyscale picture), served back under /photo/<id>. Polled tasks
 * (enhance result, swap result) answer "running" to the first query of a task and "done" from the second on. An
 * upload that is not an image ends its task "failed".
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class PhotoEndpoints {
    private static final Gson GSON = new Gson();
    private static final Map<String, byte[]> RESULTS = new ConcurrentHashMap<>();
    private static final Map<String, JsonObject> TASKS = new ConcurrentHashMap<>();
    private static final Map<String, Integer> QUERIES = new ConcurrentHashMap<>();
    private static final AtomicInteger IDS = new AtomicInteger();

    private PhotoEndpoints() {
    }

    /** Answers the photo endpoints; false for any other path. A swap asked through /api/v1/swap/refresh answers an MP4. */
    static boolean handle(HttpExchange ex, String path, Map<String, String> q, byte[] body, String base, Map<String, byte[]> files)
            throws IOException {
        if (path.startsWith("/photo/")) {
            byte[] data = RESULTS.get(path.substring(7));
            send(ex, data == null ? 404 : 200, path.endsWith(".mp4") ? "video/mp4" : "image/png", data == null ? new byte[0] : data);
            return true;
        }
        switch (path) {
            case "/api/v1/face/verify":
            case "/api/v1/face/style": {
                String fid = GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class).get("fid").getAsString();
                reply(ex, 200002, "data", grey(files.get(fid), null, base));
                return true;
            }
            case "/api/v1/enhance/result":
                boolean enhanced = poll(q.get("fid"));
                reply(ex, enhanced ? 200002 : 200000, "url", enhanced ? grey(files.get(q.get("fid")), null, base) : null);
                return true;
            case "/api/v1/swap/register":
            case "/api/v1/swap/refresh": {
                String task = "t" + IDS.incrementAndGet();
                JsonObject asked = GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
                asked.addProperty("video", path.endsWith("refresh"));
                TASKS.put(task, asked);
                json(ex, model(GSON.toJsonTree(task)));
                return true;
            }
            case "/api/v1/swap/result": {
                JsonObject task = TASKS.get(String.valueOf(q.get("taskId")));
                if (task == null) {
                    reply(ex, 404, "data", null);
                } else {
                    boolean swapped = poll(q.get("taskId"));
                    byte[] face = files.get(task.get("fid").getAsString());
                    boolean video = task.get("video").getAsBoolean();
                    reply(ex, swapped ? 200002 : 200000, "data", !swapped ? null : video ? video(face, base) : grey(face, null, base));
                }
                return true;
            }
            case "/api/v1/inpaint": {
                Map<String, byte[]> parts = parts(ex.getRequestHeaders().getFirst("Content-Type"), body);
                if (parts.get("image") == null || parts.get("mask") == null) {
                    reply(ex, 400, "data", null);
                } else {
                    reply(ex, 200002, "data", grey(parts.get("image"), parts.get("mask"), base));
                }
                return true;
            }
            default:
                return false;
        }
    }

    /** False on the first query of a task, true afterwards. */
    private static boolean poll(String task) {
        return QUERIES.merge(String.valueOf(task), 1, Integer::sum) > 1;
    }

    /** Greys the image (only where the mask is opaque and non-black, when a mask is given); returns its URL. */
    private static String grey(byte[] image, byte[] mask, String base) throws IOException {
        if (image == null) return null;
        BufferedImage in = ImageIO.read(new ByteArrayInputStream(image));
        if (in == null) return null;
        BufferedImage m = mask == null ? null : ImageIO.read(new ByteArrayInputStream(mask));
        BufferedImage out = new BufferedImage(in.getWidth(), in.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < in.getHeight(); y++) {
            for (int x = 0; x < in.getWidth(); x++) {
                int p = in.getRGB(x, y);
                boolean masked = m == null || x < m.getWidth() && y < m.getHeight()
                        && (m.getRGB(x, y) >>> 24) > 0 && (m.getRGB(x, y) & 0xFFFFFF) != 0;
                int g = ((p >> 16 & 0xFF) * 30 + (p >> 8 & 0xFF) * 59 + (p & 0xFF) * 11) / 100;
                out.setRGB(x, y, masked ? (p & 0xFF000000) | g << 16 | g << 8 | g : p);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(out, "png", png);
        String id = "p" + IDS.incrementAndGet() + ".png";
        RESULTS.put(id, png.toByteArray());
        return base + "/photo/" + id;
    }

    /** A one-second greyscale MP4 of the image (see StandInServer.mp4); returns its URL, null when it is no image. */
    private static String video(byte[] image, String base) throws IOException {
        BufferedImage in = image == null ? null : ImageIO.read(new ByteArrayInputStream(image));
        if (in == null) return null;
        File png = File.createTempFile("standin", ".png");
        try {
            ImageIO.write(in, "png", png);
            byte[] mp4 = StandInServer.mp4("format=gray,scale=trunc(iw/2)*2:trunc(ih/2)*2", "-loop", "1", "-i", png.getPath());
            if (mp4 == null) return null;
            String id = "p" + IDS.incrementAndGet() + ".mp4";
            RESULTS.put(id, mp4);
            return base + "/photo/" + id;
        } finally {
            png.delete();
        }
    }

    /** The file parts of a multipart body by field name. */
    private static Map<String, byte[]> parts(String contentType, byte[] body) {
        Map<String, byte[]> out = new HashMap<>();
        if (contentType == null || !contentType.contains("boundary=")) return out;
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (headerEnd < 0 || name < 0 || name > headerEnd) continue;
            String field = part.substring(name + 6, part.indexOf('"', name + 6));
            out.put(field, part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
        }
        return out;
    }

    /** BaseModel {success, code 200, data: {code, <key>: url}}; a finished task with no result (not an image) fails. */
    private static void reply(HttpExchange ex, int code, String key, String url) throws IOException {
        if (code == 200002 && url == null) code = 400;
        JsonObject data = new JsonObject();
        data.addProperty("code", code);
        data.addProperty("msg", code == 200002 ? "done" : code == 200000 ? "running" : "failed");
        if (code == 200002) data.addProperty(key, url);
        json(ex, model(data));
    }

    private static JsonObject model(com.google.gson.JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("code", 200);
        o.addProperty("msg", "ok");
        o.add("data", data);
        return o;
    }

    private static void json(HttpExchange ex, JsonObject o) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
