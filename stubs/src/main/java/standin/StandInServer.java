/*
 * Stand-in for the outside servers the app talks to, on 127.0.0.1 (every host the code names is a placeholder):
 *  - the pay and user server (UserApi, app/pay: sign-in and billing). It answers unpaid: the user is not VIP,
 *    pay orders are created but never complete, /api/v1/vip/audit refuses, subscribe info/records are empty.
 *    Only a test's own call to markPaid(...) on this object sets the user paid (with an active renewal); no HTTP
 *    call can. The plans (skuAll) come from standin/content.json; a test may give others with setSkus(...).
 *  - the content side of the app's server (CommonService / FaceService via ServiceRegistry): template categories,
 *    templates, background tags and backgrounds, mannequin categories and mannequins (their pictures served as
 *    /files/mq-*.png, /files/bg-*.png, /files/template-*.png, each a solid PNG of its colour, a background's at its
 *    9:16 width and height; a template's or a dynamic sticker's video /files/template-*.mp4, /files/mq-*.mp4, one
 *    second of its colour made by ffmpeg) from standin/content.json (paged for real),
 *    and file uploads, stored in memory and served back under /files/<fid>.
 *  - Aliyun OSS (app/oss): objects under path-style /<bucket>/<key>, as the SDK addresses an IP endpoint. PUT stores,
 *    GET (header-signed or presigned, until its Expires) serves, DELETE removes; each request must carry the OSS v1
 *    signature made with the app's placeholder secret.
 *  - Aliyun image segmentation (imageseg SegmentBody/SegmentCommonImage): see SegmentEndpoints.
 * Start: java -cp <stubs.jar>:<gson.jar> standin.StandInServer <port>; the app reaches it with
 * -Dbaibian.server=http://127.0.0.1:<port>.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class StandInServer {
    private static final String USER_ID = "10001";
    private static final String OSS_SECRET = "YOUR_ACCESS_KEY_SECRET";
    private final Gson gson = new Gson();
    private final HttpServer server;
    private final JsonObject content;
    private final Set<String> paidUsers = ConcurrentHashMap.newKeySet();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> fileTypes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();
    private JsonArray skus;

    public StandInServer(int port) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin/content.json")) {
            content = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        skus = content.getAsJsonArray("skus");
        // each mannequin's and template's picture: a 32x32 PNG of its colour; a background's at its width and height
        for (String[] kind : new String[][] {{"mannequins", "pictureUrl"}, {"backgrounds", "url"}, {"templates", "url"}}) {
            for (JsonElement e : content.getAsJsonArray(kind[0])) {
                JsonObject m = e.getAsJsonObject();
                boolean background = kind[0].equals("backgrounds");
                int width = background ? m.get("width").getAsInt() : 32, height = background ? m.get("height").getAsInt() : 32;
                java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics2D g = img.createGraphics();
                g.setColor(new java.awt.Color(Integer.parseInt(m.get("color").getAsString(), 16)));
                g.fillRect(0, 0, width, height);
                g.dispose();
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                javax.imageio.ImageIO.write(img, "png", png);
                String fid = m.get(kind[1]).getAsString().substring(7);
                files.put(fid, png.toByteArray());
                fileTypes.put(fid, "image/png");
            }
        }
        // each template's and dynamic sticker's video: one second of its colour, made by ffmpeg
        JsonArray withVideos = content.getAsJsonArray("templates").deepCopy();
        withVideos.addAll(content.getAsJsonArray("mannequins"));
        for (JsonElement e : withVideos) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("videoUrl").isJsonNull()) continue;
            String fid = t.get("videoUrl").getAsString().substring(7);
            files.put(fid, mp4("format=yuv420p", "-f", "lavfi", "-i", "color=c=0x" + t.get("color").getAsString() + ":s=32x32"));
            fileTypes.put(fid, "video/mp4");
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        PaintEndpoints.register(server);
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.start();
        System.out.println("stand-in server on " + s.baseUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** For tests only: marks the user paid (VIP). No HTTP call reaches this. */
    public void markPaid(String userId) {
        paidUsers.add(userId);
    }

    /** For tests only: the plan list /api/v1/sku/skuAll answers from now on (a JSON array, as "skus" in content.json). */
    public void setSkus(String json) {
        skus = JsonParser.parseString(json).getAsJsonArray();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/files/")) {
                byte[] data = files.get(path.substring(7));
                if (data == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, fileTypes.get(path.substring(7)), data);
                return;
            }
            if (SegmentEndpoints.handle(ex, path, q, objects, baseUrl())) return;
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (q.containsKey("OSSAccessKeyId") || auth != null && auth.startsWith("OSS ")) {
                object(ex, path, q, auth, body);
                return;
            }
            if (PhotoEndpoints.handle(ex, path, q, body, baseUrl(), files)) return;
            switch (path) {
                // pay and user server
                case "/api/v1/user/login": {
                    JsonObject o = apiResponse(200, "ok", user());
                    JsonObject message = new JsonObject();
                    message.addProperty("code", 200);
                    o.add("message", message);
                    json(ex, o);
                    return;
                }
                case "/api/v1/user/info": json(ex, apiResponse(200, "ok", user())); return;
                case "/api/v1/sku/skuAll": json(ex, apiResponse(200, "ok", skus)); return;
                case "/api/v1/sku/payment/pay": {
                    // An order the server never completes: no payment result is ever reported for it.
                    JsonObject order = new JsonObject();
                    order.addProperty("payOrderId", "order-" + ids.incrementAndGet());
                    order.addProperty("appId", "standin");
                    json(ex, apiResponse(200, "ok", order));
                    return;
                }
                case "/api/v1/vip/audit": {
                    JsonObject data = new JsonObject();
                    data.addProperty("isSuccess", false);
                    json(ex, apiResponse(403, "refused", data));
                    return;
                }
                case "/api/v1/user/subscribe/info": json(ex, apiResponse(200, "ok", subscribeInfo())); return;
                case "/api/v1/user/subscribe/record": json(ex, apiResponse(200, "ok", new JsonArray())); return;
                case "/api/v1/sku/payment/unsubscribe": json(ex, apiResponse(400, "no subscription", null)); return;
                case "/api/v1/payment/channel/config": {
                    JsonObject data = new JsonObject();
                    for (String k : new String[]{"weChatPay", "weChatWithdrawal", "aliPay", "aliWithdrawal"}) data.addProperty(k, 1);
                    json(ex, apiResponse(200, "ok", data));
                    return;
                }
                // content server
                case "/api/v1/template/categories": json(ex, baseModel(content.get("categories"))); return;
                case "/api/v1/template/list":
                    json(ex, baseModel(page(filter("templates", "categoryId", q.get("categoryId")), q)));
                    return;
                case "/api/v1/template/detail": {
                    JsonArray found = filter("templates", "id", q.get("id"));
                    json(ex, found.size() == 0 ? failure(404, "no such template") : baseModel(absolute(found).get(0)));
                    return;
                }
                case "/api/v1/template/video-face": {
                    JsonArray withVideo = new JsonArray();
                    for (JsonElement e : content.getAsJsonArray("templates"))
                        if (!e.getAsJsonObject().get("videoUrl").isJsonNull()) withVideo.add(e);
                    json(ex, baseModel(absolute(withVideo)));
                    return;
                }
                case "/api/v1/background/tags": json(ex, baseModel(content.get("backgroundTags"))); return;
                case "/api/v1/background/query": {
                    // Page "size" (from 0) of "length" backgrounds of tag "typePreview", as the app's background items.
                    JsonArray all = absolute(content.getAsJsonArray("backgrounds")), out = new JsonArray();
                    int length = Integer.parseInt(q.getOrDefault("length", "20")), skip = Integer.parseInt(q.getOrDefault("size", "0")) * length;
                    for (int i = 0; i < all.size(); i++) {
                        JsonObject b = all.get(i).getAsJsonObject();
                        if (!b.get("tagId").getAsString().equals(q.get("typePreview")) || skip-- > 0 || out.size() == length) continue;
                        JsonObject item = new JsonObject();
                        item.addProperty("id", i + 1);
                        item.addProperty("sourceType", 1);
                        for (String k : new String[]{"coverImage", "backImage", "thumbnail"}) item.add(k, b.get("url"));
                        out.add(item);
                    }
                    json(ex, baseModel(out));
                    return;
                }
                case "/api/v1/mannequin/categories": json(ex, baseModel(filter("mannequinCategories", "rows", q.get("rows")))); return;
                case "/api/v1/mannequin/list":
                    json(ex, baseModel(page(filter("mannequins", "categoryId", q.get("categoryId")), q).get("items")));
                    return;
                case "/api/v1/background/list":
                    json(ex, baseModel(page(filter("backgrounds", "tagId", q.get("tagId")), q)));
                    return;
                case "/api/v1/file/upload":
                case "/api/v1/enhance/colorize":
                case "/api/v1/enhance/repair": {
                    String fid = storeUpload(ex.getRequestHeaders().getFirst("Content-Type"), body);
                    json(ex, fid == null ? failure(400, "no file") : baseModel(gson.toJsonTree(fid)));
                    return;
                }
                default:
                    send(ex, 404, "text/plain", ("no stand-in for " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** An OSS object request on /<bucket>/<key>, signed in its Authorization header or presigned in its query. */
    private void object(HttpExchange ex, String path, Map<String, String> q, String auth, byte[] body) throws IOException {
        Headers h = ex.getRequestHeaders();
        String method = ex.getRequestMethod();
        boolean presigned = auth == null;
        StringBuilder ossHeaders = new StringBuilder();
        new TreeMap<>(h).forEach((k, v) -> {
            if (k.toLowerCase().startsWith("x-oss-")) ossHeaders.append(k.toLowerCase()).append(':').append(v.get(0)).append('\n');
        });
        String md5 = h.getFirst("Content-MD5"), type = h.getFirst("Content-Type");
        String toSign = method + "\n" + (presigned ? "\n\n" + q.get("Expires") : (md5 == null ? "" : md5) + "\n"
                + (type == null ? "" : type) + "\n" + h.getFirst("Date")) + "\n" + ossHeaders + path;
        String signature = presigned ? q.get("Signature") : auth.substring(auth.indexOf(':') + 1);
        if (!ossSign(toSign).equals(signature) || presigned && Long.parseLong(q.get("Expires")) * 1000 < System.currentTimeMillis()) {
            send(ex, 403, "text/plain", "signature does not match or expired".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] data = objects.get(path);
        switch (method) {
            case "PUT":
                objects.put(path, body);
                send(ex, 200, "text/plain", new byte[0]);
                return;
            case "GET":
                if (data == null) send(ex, 404, "text/plain", "no such key".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "application/octet-stream", data);
                return;
            case "DELETE":
                objects.remove(path);
                send(ex, 204, "text/plain", new byte[0]);
                return;
            default:
                send(ex, 405, "text/plain", new byte[0]);
        }
    }

    /** OSS v1 signature: base64 HMAC-SHA1 of the string to sign, keyed with the placeholder secret. */
    private static String ossSign(String toSign) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(OSS_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject user() {
        JsonObject u = new JsonObject();
        u.addProperty("id", USER_ID);
        u.addProperty("bizId", "standin");
        u.addProperty("name", "Stand-in user");
        u.addProperty("avatar", "");
        boolean paid = paidUsers.contains(USER_ID);
        u.addProperty("isVip", paid ? 1 : 0);
        u.addProperty("isForeverVip", 0);
        u.addProperty("vipExpireTime", paid ? System.currentTimeMillis() + 30L * 24 * 3600 * 1000 : 0L);
        return u;
    }

    /** A paid user's monthly Alipay renewal, active; none for an unpaid user. */
    private JsonObject subscribeInfo() {
        if (!paidUsers.contains(USER_ID)) return null;
        JsonObject o = new JsonObject();
        o.addProperty("nextTime", System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
        o.addProperty("amount", 1800L);
        o.addProperty("payChannel", 1);
        o.addProperty("renewalStatus", 1);
        return o;
    }

    /** Entries of content[key] whose field equals value (all when value is null). */
    private JsonArray filter(String key, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : content.getAsJsonArray(key))
            if (value == null || e.getAsJsonObject().get(field).getAsString().equals(value)) out.add(e);
        return out;
    }

    /** Page "page" (from 1) of "pageSize" entries: {items, total}. */
    private JsonObject page(JsonArray all, Map<String, String> q) {
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        int size = Math.max(1, Integer.parseInt(q.getOrDefault("pageSize", "20")));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) items.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add("items", absolute(items));
        o.addProperty("total", all.size());
        return o;
    }

    /** Copies the entries with their "/files/..." URLs made absolute on this server. */
    private JsonArray absolute(JsonArray in) {
        JsonArray out = new JsonArray();
        for (JsonElement e : in) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            for (String k : new String[]{"url", "videoUrl", "pictureUrl", "gifUrl"})
                if (o.has(k) && !o.get(k).isJsonNull() && o.get(k).getAsString().startsWith("/"))
                    o.addProperty(k, baseUrl() + o.get(k).getAsString());
            out.add(o);
        }
        return out;
    }

    /** Stores the first file part of a multipart body; returns its fid, served at /files/<fid>. */
    private String storeUpload(String contentType, byte[] body) {
        if (contentType == null || !contentType.contains("boundary=")) return null;
        byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""))
                .getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, boundary, start + boundary.length);
            if (headerEnd < 0 || next < 0) return null;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                String fid = "f" + ids.incrementAndGet();
                byte[] data = new byte[next - 2 - (headerEnd + 4)];
                System.arraycopy(body, headerEnd + 4, data, 0, data.length);
                files.put(fid, data);
                int ct = headers.toLowerCase().indexOf("content-type:");
                fileTypes.put(fid, ct < 0 ? "application/octet-stream" : headers.substring(ct + 13).split("\r\n")[0].trim());
                return fid;
            }
            start = next;
        }
        return null;
    }

    /**
     * A one-second MP4 (H.264, 10 fps) that ffmpeg (the system property "ffmpeg.binary", else /usr/bin/ffmpeg) makes
     * from the input arguments through the filter; null when ffmpeg fails (as on input that is no picture).
     */
    static byte[] mp4(String filter, String... input) throws IOException {
        java.io.File out = java.io.File.createTempFile("standin", ".mp4");
        java.util.List<String> command = new java.util.ArrayList<>(java.util.List.of(System.getProperty("ffmpeg.binary", "/usr/bin/ffmpeg"), "-v", "error", "-y"));
        command.addAll(java.util.List.of(input));
        command.addAll(java.util.List.of("-t", "1", "-r", "10", "-vf", filter, "-c:v", "libx264", "-pix_fmt", "yuv420p", out.getPath()));
        try {
            Process p = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            return p.waitFor() == 0 ? java.nio.file.Files.readAllBytes(out.toPath()) : null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } finally {
            out.delete();
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** The pay server's envelope: {status: {code, message, serverTime}, data}. */
    private static JsonObject apiResponse(int code, String message, JsonElement data) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("message", message);
        status.addProperty("serverTime", System.currentTimeMillis());
        JsonObject o = new JsonObject();
        o.add("status", status);
        o.add("data", data);
        return o;
    }

    /** The content server's envelope (BaseModel): {success, code, msg, data}. */
    private static JsonObject baseModel(JsonElement data) {
        JsonObject o = failure(200, "ok");
        o.addProperty("success", true);
        o.add("data", data);
        return o;
    }

    private static JsonObject failure(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private void json(HttpExchange ex, JsonObject o) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
