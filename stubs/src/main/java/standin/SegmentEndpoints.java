/*
 * Stand-in for the Aliyun image segmentation API (imageseg, actions SegmentBody and SegmentCommonImage, posted with
 * ImageURL = a presigned URL of an object uploaded to the stand-in OSS). The result is a plain deterministic mask, not
 * a model: the background colour is the mean of the border pixels, and pixels within 48 of it in every channel become
 * transparent. The answer is {"data":{"url":...}} pointing at /imageseg/result/<md5 of the input>.png on this server.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

final class SegmentEndpoints {
    private static final Map<String, byte[]> results = new ConcurrentHashMap<>();

    private SegmentEndpoints() {
    }

    /** Answers a segmentation request or a result download; false when the request is neither. */
    static boolean handle(HttpExchange ex, String path, Map<String, String> q, Map<String, byte[]> objects, String base)
            throws IOException {
        if (path.startsWith("/imageseg/result/")) {
            byte[] data = results.get(path.substring(17));
            if (data == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "image/png", data);
            return true;
        }
        String action = q.get("Action");
        if (!"SegmentBody".equals(action) && !"SegmentCommonImage".equals(action)) return false;
        byte[] input = q.get("ImageURL") == null ? null : objects.get(URI.create(q.get("ImageURL")).getPath());
        BufferedImage image = input == null ? null : ImageIO.read(new ByteArrayInputStream(input));
        if (image == null) {
            send(ex, 400, "application/json", "{\"Code\":\"InvalidImage.Download\",\"Message\":\"image not readable\"}"
                    .getBytes(StandardCharsets.UTF_8));
            return true;
        }
        String name;
        try {
            name = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(input)) + ".png";
        } catch (Exception e) {
            throw new IOException(e);
        }
        results.put(name, mask(image));
        send(ex, 200, "application/json; charset=utf-8",
                ("{\"data\":{\"url\":\"" + base + "/imageseg/result/" + name + "\"}}").getBytes(StandardCharsets.UTF_8));
        return true;
    }

    private static byte[] mask(BufferedImage image) throws IOException {
        int w = image.getWidth(), h = image.getHeight();
        long r = 0, g = 0, b = 0, n = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
                    int c = image.getRGB(x, y);
                    r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
                }
            }
        }
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = image.getRGB(x, y);
                boolean fore = Math.abs(((c >> 16) & 0xff) - r / n) > 48 || Math.abs(((c >> 8) & 0xff) - g / n) > 48
                        || Math.abs((c & 0xff) - b / n) > 48;
                out.setRGB(x, y, fore ? c | 0xff000000 : 0);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(out, "png", png);
        return png.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
