/*
 * Stand-in for the text-to-image host (app/norvinor: token, txt2img task, getImg poll), registered by StandInServer.
 * The token host issues tokens it remembers; a task needs one of them (else error_code 110, as the host answers an
 * invalid token). A task is done at its first poll; its picture is a PNG in one colour taken from the prompt's
 * hash, 1/16 of the requested resolution (so the aspect is kept), served under /aip/img/<taskId>.png.
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import javax.imageio.ImageIO;

/**
 * One instance, made by register, serves all four paths and shares its token set, task map and id
 * counter, so token suffixes and task ids come from one sequence. Calls to txt2img and getImg go
 * through body, which checks the access_token query before parsing the JSON. The image link is
 * built from the request's Host header, so it points back at this server. A resolution of
 * "1024*1024" gives a 64 by 64 picture. Tokens are never dropped, although each reply reports
 * expires_in 2592000.
 */
final class PaintEndpoints {
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<Integer, JsonObject> tasks = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);

    static void register(HttpServer server) {
        PaintEndpoints p = new PaintEndpoints();
        server.createContext("/oauth/2.0/token", p::token);
        server.createContext("/rpc/2.0/norvinor/v1/txt2img", p::txt2img);
        server.createContext("/rpc/2.0/norvinor/v1/getImg", p::getImg);
        server.createContext("/aip/img/", p::image);
    }

    private void token(HttpExchange ex) throws IOException {
        String q = ex.getRequestURI().getQuery();
        JsonObject o = new JsonObject();
        if (q == null || !q.contains("grant_type=client_credentials")) {
            o.addProperty("error", "unsupported_grant_type");
        } else {
            String token = "24." + Integer.toHexString(ids.incrementAndGet()) + ".standin";
            tokens.add(token);
            o.addProperty("access_token", token);
            o.addProperty("expires_in", 2592000);
        }
        json(ex, o);
    }

    private void txt2img(HttpExchange ex) throws IOException {
        JsonObject req = body(ex);
        if (req == null) return;
        if (!req.has("text") || req.get("text").getAsString().isEmpty()) {
            json(ex, error(216100, "invalid param"));
            return;
        }
        int id = ids.incrementAndGet();
        tasks.put(id, req);
        JsonObject data = new JsonObject();
        data.addProperty("taskId", id);
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.addProperty("log_id", id);
        json(ex, o);
    }

    private void getImg(HttpExchange ex) throws IOException {
        JsonObject req = body(ex);
        if (req == null) return;
        int id = req.has("taskId") ? req.get("taskId").getAsInt() : -1;
        if (!tasks.containsKey(id)) {
            json(ex, error(282004, "invalid task id"));
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("taskId", id);
        data.addProperty("status", 1);
        data.addProperty("img", "http://" + ex.getRequestHeaders().getFirst("Host") + "/aip/img/" + id + ".png");
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.addProperty("log_id", id);
        json(ex, o);
    }

    private void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/aip/img/".length());
        JsonObject task = name.endsWith(".png") ? tasks.get(Integer.valueOf(name.substring(0, name.length() - 4))) : null;
        if (task == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String[] size = task.get("resolution").getAsString().split("\\*");
        BufferedImage img = new BufferedImage(Integer.parseInt(size[0]) / 16, Integer.parseInt(size[1]) / 16, BufferedImage.TYPE_INT_RGB);
        int rgb = task.get("text").getAsString().hashCode() & 0xFFFFFF;
        for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }

    /** The JSON body of a call made with a token this host issued; otherwise answers error 110 and returns null. */
    private JsonObject body(HttpExchange ex) throws IOException {
        String q = ex.getRequestURI().getQuery();
        String token = q != null && q.startsWith("access_token=") ? q.substring("access_token=".length()) : "";
        byte[] raw = ex.getRequestBody().readAllBytes();
        if (!tokens.contains(token)) {
            json(ex, error(110, "Access token invalid or no longer valid"));
            return null;
        }
        return JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", code);
        o.addProperty("error_msg", msg);
        return o;
    }

    private static void json(HttpExchange ex, JsonObject o) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
