// Stand-in for the school's backend (which can't be had here): a small HTTP server on 127.0.0.1,
// its data in memory, loaded from stubs/server-data.json. Only the endpoints the built jobs call;
// each answer is computed from the request and the stored data, in the shape the app's beans read.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StandInServer {

    public final JsonObject data;
    private final HttpServer http;
    /** token -> phone of the account that logged in */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    public StandInServer(String dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** scheme://host:port/ of this server */
    public String url() {
        return "http://" + hostPort() + "/";
    }

    public String hostPort() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** logs the account in as the app would, and hands back its token */
    public String login(String phone) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, phone);
        return token;
    }

    public void expire(String token) {
        sessions.remove(token);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            Map<String, String> p = params(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                p.putAll(params(new String(body, StandardCharsets.UTF_8)));
            }
            if (path.startsWith("/files/")) {
                send(ex, 200, "image/png", png(path));
                return;
            }
            Object answer = route(path, p);
            if (answer == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof String) {
                send(ex, 200, "text/html; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** the answer to one call: a JsonElement, a page (String), or null for an unknown path */
    private Object route(String path, Map<String, String> p) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        switch (name) {
            case "checkToken": {
                JsonObject o = new JsonObject();
                boolean valid = sessions.containsKey(p.getOrDefault("token", ""));
                o.addProperty("code", valid ? 100 : 101);
                o.addProperty("msg", valid ? "token有效" : "token已失效，请重新登录");
                return o;
            }
            case "checkVersion":
                return checkVersion(p.getOrDefault("appVersion", ""));
            case "checkSkin": {
                JsonObject o = envelope(true, "");
                o.addProperty("code", 100);
                o.add("data", data.get("skin"));
                return o;
            }
            case "guidedImg": {
                JsonObject o = envelope(true, "");
                o.addProperty("BASE_FILE_URL", url() + "files/");
                o.add("dataList", data.getAsJsonArray("guideImages"));
                return o;
            }
            case "getBannerListByFolderKey": {
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("banners")) {
                    JsonObject b = e.getAsJsonObject();
                    String unit = b.get("unitId").getAsString();
                    if (b.get("position").getAsString().equals(p.get("position"))
                            && (unit.isEmpty() || unit.equals(p.get("unitId")))) {
                        list.add(b);
                    }
                }
                JsonObject page = new JsonObject();
                page.add("list", list);
                page.addProperty("totalCount", list.size());
                JsonObject o = envelope(true, "");
                o.addProperty("BASE_FILE_URL", url() + "files/");
                o.add("articlePage", page);
                return o;
            }
            default:
                return null;
        }
    }

    private JsonObject checkVersion(String appVersion) {
        JsonObject app = data.getAsJsonObject("app");
        boolean newer = compareVersions(app.get("version").getAsString(), appVersion) > 0;
        JsonObject o = envelope(newer, newer ? "发现新版本 " + app.get("version").getAsString() : app.get("msg").getAsString());
        if (newer) {
            JsonObject a = app.deepCopy();
            a.addProperty("downUrl", url() + app.get("downUrl").getAsString());
            o.add("app", a);
        }
        return o;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int v = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (u != v) return Integer.compare(u, v);
        }
        return 0;
    }

    private static JsonObject envelope(boolean result, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("msg", msg);
        return o;
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** a stored picture: a small solid image whose colour comes from its path */
    private static byte[] png(String path) {
        int rgb = path.hashCode() & 0x7f7f7f | 0x404040, w = 64;
        byte[] raw = new byte[w * (1 + w * 3)];
        for (int y = 0, i = 0; y < w; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] z = new byte[raw.length + 64];
        int zn = d.deflate(z);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0}, 13);
        chunk(out, "IDAT", z, zn);
        chunk(out, "IEND", new byte[0], 0);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] d, int n) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(n >>> 24); out.write(n >>> 16); out.write(n >>> 8); out.write(n);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(d, 0, n);
        out.write(t, 0, 4);
        out.write(d, 0, n);
        long c = crc.getValue();
        out.write((int) (c >>> 24)); out.write((int) (c >>> 16)); out.write((int) (c >>> 8)); out.write((int) c);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(args.length > 0 ? args[0] : "stubs/server-data.json");
        System.out.println("stand-in server at " + server.url());
        Thread.currentThread().join();
    }
}
