/*
 * Stand-in for the app's own backend (which can't be had), written from this project's callers:
 * the paths of http/request/*Api answered in the HttpData envelope
 * {"status":0,"resmsg":"...","totalrow":N,"data":...}. JDK HttpServer + Gson, state in memory
 * (one Store, seeded from seed.json beside these classes, a fresh copy per start()).
 * Parameters come from the query (GET), a url-encoded form or multipart/form-data (POST);
 * uploaded files are kept in memory and served back under /upload/; paths under /static/ and
 * /upload/ go out as absolute addresses on the host the request came to. Headers token and uid
 * identify the logged-in user. Every request line and every SMS code goes to System.out.
 * The storage service of advert media (QiniuStorage) is served here too: its region query, its
 * upload at "/", the files it keeps, and its hosts on ports 443 and 80.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class StandInServer {

    /** One route: takes the request, returns the envelope's data (a JsonElement, or null). */
    interface Route {
        JsonElement handle(Req req);
    }

    private static final Pattern PART_NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern PART_FILE = Pattern.compile("filename=\"([^\"]*)\"");

    private final Map<String, Route> routes = new HashMap<>();
    private final Store store;
    private final HttpServer server;
    /** The storage stand-in's hosts (QiniuStorage), beside the main port. */
    private List<HttpServer> storageHosts = new ArrayList<>();
    private final ExecutorService executor;
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    private StandInServer(int port) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IOException("seed.json not found beside backend.StandInServer");
            }
            store = new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
        UserRoutes.register(this);
        SpotRoutes.register(this);
        CircleRoutes.register(this);
        DeviceRoutes.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
    }

    /** Binds 127.0.0.1:port (0 picks a free port) and serves in the background. */
    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer(port);
        s.server.start();
        s.storageHosts = QiniuStorage.listen(s::serve, s.executor);
        System.out.println("[backend] stand-in backend on http://127.0.0.1:" + s.port() + "/");
        return s;
    }

    public void stop() {
        server.stop(0);
        storageHosts.forEach(h -> h.stop(0));
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The latest SMS code sent to this phone (any purpose), or null. */
    public String lastCode(String phone) {
        synchronized (store) {
            return store.lastCodes.get(phone);
        }
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8899);
        Thread.currentThread().join();
    }

    void on(String path, Route route) {
        routes.put(path, route);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                byte[] bytes;
                synchronized (store) {
                    bytes = path.startsWith("/static/") && path.endsWith(".png") ? png(path.hashCode()) : store.files.get(path);
                }
                if (bytes != null || path.startsWith("/static/") || path.startsWith("/upload/")) {
                    System.out.println("[backend] GET " + path);
                    send(ex, bytes == null ? 404 : 200, bytes == null ? "image/png" : contentType(path),
                            bytes == null ? new byte[0] : bytes);
                    return;
                }
            }
            if (path.equals("/v2/query")) {
                System.out.println("[backend] GET /v2/query " + ex.getRequestURI().getRawQuery());
                send(ex, 200, "application/json", QiniuStorage.query(port()).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals("/map.aspx")) {
                // the map tab's page: it shows who the app says is signed in (its `android` object)
                send(ex, 200, "text/html; charset=utf-8", ("<html><body><h3>地图</h3><p id='u'></p><script>"
                        + "document.getElementById('u').innerText = window.android ? android.getUserInfo() : '';"
                        + "</script></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, List<String>> params = new LinkedHashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            JsonObject reply;
            int code = 200;
            String key = trimSlashes(path);
            synchronized (store) {
                if (type != null && type.startsWith("multipart/form-data")) {
                    parseMultipart(body, boundary(type), params);
                } else if (body.length > 0) {
                    parseQuery(new String(body, StandardCharsets.UTF_8), params);
                }
                System.out.println("[backend] " + ex.getRequestMethod() + " /" + key + " " + describe(params));
                Req req = new Req(store, params, ex.getRequestHeaders().getFirst("token"), ex.getRequestHeaders().getFirst("uid"));
                if (key.isEmpty()) {
                    // the storage's form upload, answered as the storage service answers
                    try {
                        reply = QiniuStorage.upload(req);
                    } catch (Req.Fail f) {
                        code = f.status;
                        reply = Store.obj("error", f.getMessage());
                    }
                    ex.getResponseHeaders().set("X-Reqid", Long.toHexString(store.random.nextLong()));
                } else {
                    reply = answer(key, req);
                }
            }
            if (key.isEmpty()) {
                send(ex, code, "application/json", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(absolute(reply.deepCopy(), base)).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject answer(String key, Req req) {
        JsonObject reply = new JsonObject();
        Route route = routes.get(key);
        if (route == null) {
            reply.addProperty("status", 404);
            reply.addProperty("resmsg", "接口不存在: /" + key);
            reply.addProperty("totalrow", 0);
            return reply;
        }
        try {
            JsonElement data = route.handle(req);
            int total = req.totalrow >= 0 ? req.totalrow : data instanceof JsonArray ? ((JsonArray) data).size() : 0;
            reply.addProperty("status", 0);
            reply.addProperty("resmsg", "success");
            reply.addProperty("totalrow", total);
            reply.add("data", data == null ? JsonNull.INSTANCE : data);
        } catch (Req.Fail f) {
            System.out.println("[backend]   -> " + f.status + " " + f.getMessage());
            reply.addProperty("status", f.status);
            reply.addProperty("resmsg", f.getMessage());
            reply.addProperty("totalrow", 0);
        }
        return reply;
    }

    /** Every served path (/static/..., /upload/...) in the answer, as an address on base. */
    private static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            return s.startsWith("/static/") || s.startsWith("/upload/") ? new JsonPrimitive(base + s) : e;
        }
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int k = 0; k < a.size(); k++) {
                a.set(k, absolute(a.get(k), base));
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                entry.setValue(absolute(entry.getValue(), base));
            }
        }
        return e;
    }

    private static String trimSlashes(String path) {
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    private static String describe(Map<String, List<String>> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(e.getValue().size() == 1 ? e.getValue().get(0) : e.getValue().toString());
        }
        return sb.toString();
    }

    private static void parseQuery(String raw, Map<String, List<String>> params) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            if (!k.isEmpty()) {
                params.computeIfAbsent(decode(k), x -> new ArrayList<>()).add(decode(v));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String boundary(String contentType) {
        for (String part : contentType.split(";")) {
            String p = part.trim();
            if (p.startsWith("boundary=")) {
                return p.substring(9).replace("\"", "");
            }
        }
        return "";
    }

    /** Text parts become parameters; each file part is kept and its URL path becomes the value. */
    private void parseMultipart(byte[] body, String boundary, Map<String, List<String>> params) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            start += 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headerEnd);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            Matcher name = PART_NAME.matcher(headers);
            if (name.find()) {
                Matcher file = PART_FILE.matcher(headers);
                String value = file.find() ? store.saveFile(file.group(1), data) : new String(data, StandardCharsets.UTF_8);
                params.computeIfAbsent(name.group(1), x -> new ArrayList<>()).add(value);
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) {
            return "image/png";
        }
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (p.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A 16x16 PNG of one colour taken from the seed, so every image path the server names loads. */
    static byte[] png(int seed) {
        int w = 16;
        int rgb = 0x40A0A0 ^ (seed & 0x7F7F7F);
        byte[] raw = new byte[w * (1 + w * 3)];
        for (int y = 0; y < w; y++) {
            for (int x = 0; x < w; x++) {
                int o = y * (1 + w * 3) + 1 + x * 3;
                raw[o] = (byte) (rgb >> 16);
                raw[o + 1] = (byte) (rgb >> 8);
                raw[o + 2] = (byte) rgb;
            }
        }
        try {
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
                z.write(raw);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", idat.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}
