package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Backend stand-in: the app's server (api_v2.php) on 127.0.0.1.
 * <ul>
 * <li>POST /api_v2.php, a JSON body or multipart/form-data (text parts + a file part "file"):
 * dispatched on c + "/" + a to the action registered with {@link #on}. Every module but
 * "public" needs a valid access_token (else FAIL 1001).</li>
 * <li>GET /api_v2.php?c=html5&amp;a=ACTION&amp;access_token=T: an HTML page ({@link #page}).</li>
 * <li>GET /files/NAME: a file of the store (APK, uploaded avatars, seed pictures).</li>
 * </ul>
 * Replies are HTTP 200 JSON: {"result":"SUCCESS","error_code":0,"c":..,"a":..,"data":..} (or the
 * fields of a {@link Call.Top} at top level), {"result":"FAIL","error_code":N,"error_msg":..,"c":..,
 * "a":..,"service":c,"action":a} when an action throws {@link Fail}.
 * Modules register their actions in the constructor ({@code XxxActions.register(this)}).
 */
public class BackendServer {

    /** One c/a pair's work. Return null (no data), a data value (goes under "data"), or a {@link Call.Top}. */
    public interface Action {
        Object run(Call call) throws Fail;
    }

    /** The body HTML of an html5 page; call.user is the token's user. */
    public interface Page {
        String body(Call call);
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Page showing its title and the user's name. */
    public static final Page GENERIC = call -> "<p>" + esc(call.user.nickname) + "</p>";

    private final Store store;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, Action> actions = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    private final Map<String, String> titles = new HashMap<>();

    public static BackendServer start(int port) {
        return start(port, Store.fromSeed());
    }

    public static BackendServer start(int port, Store store) {
        try {
            return new BackendServer(port, store);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server: " + e, e);
        }
    }

    private BackendServer(int port, Store store) throws IOException {
        this.store = store;
        PublicActions.register(this);
        UserActions.register(this);
        CarActions.register(this);
        MineActions.register(this);
        FindActions.register(this);
        AdActions.register(this);
        WarningActions.register(this);
        ShakeActions.register(this);
        MessageActions.register(this);

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api_v2.php", this::api);
        http.createContext("/files/", this::file);
        http.setExecutor(pool);
        http.start();
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8899);
        System.out.println("Backend stand-in at " + s.url());
    }

    /** Registers the action for c/a (replacing any earlier one). */
    public void on(String c, String a, Action action) {
        actions.put(c + "/" + a, action);
    }

    /** Registers the html5 page for action a. */
    public void page(String a, String title, Page page) {
        titles.put(a, title);
        pages.put(a, page);
    }

    public Store store() {
        return store;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/api_v2.php";
    }

    /** A stored path ("/files/x.png") as an absolute URL on this server; "" for null or "", URLs as they are. */
    public String abs(String path) {
        if (path == null || path.isEmpty() || !path.startsWith("/")) {
            return path == null ? "" : path;
        }
        return "http://127.0.0.1:" + port() + path;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---- HTTP ----

    private void api(HttpExchange ex) throws IOException {
        try {
            if ("GET".equals(ex.getRequestMethod())) {
                Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                if ("html5".equals(q.get("c"))) {
                    send(ex, 200, "text/html; charset=utf-8", html(q.get("a"), q.get("access_token")));
                    return;
                }
                JsonObject p = new JsonObject();
                q.forEach(p::addProperty);
                sendJson(ex, dispatch(p, new HashMap<>()));
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            JsonObject p = new JsonObject();
            Map<String, Call.Upload> uploads = new HashMap<>();
            if (type.toLowerCase().startsWith("multipart/form-data")) {
                parseMultipart(body, boundary(type), p, uploads);
            } else {
                try {
                    JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                    p = json.isJsonObject() ? json.getAsJsonObject() : p;
                } catch (RuntimeException e) {
                    sendJson(ex, fail(400, "请求格式错误", null, null));
                    return;
                }
            }
            sendJson(ex, dispatch(p, uploads));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", e.toString());
        }
    }

    private void file(HttpExchange ex) throws IOException {
        String name = URLDecoder.decode(ex.getRequestURI().getRawPath().substring("/files/".length()), StandardCharsets.UTF_8);
        Store.StoredFile f = store.file(name);
        if (f == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found");
            return;
        }
        ex.getResponseHeaders().set("Content-Type", f.type);
        ex.sendResponseHeaders(200, f.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(f.bytes);
        }
    }

    JsonObject dispatch(JsonObject p, Map<String, Call.Upload> uploads) {
        String c = p.has("c") ? p.get("c").getAsString() : null;
        String a = p.has("a") ? p.get("a").getAsString() : null;
        try {
            Action action = actions.get(c + "/" + a);
            if (action == null) {
                throw new Fail(404, "未知的操作：" + c + "/" + a);
            }
            Store.Token token = store.token(p.has("access_token") ? p.get("access_token").getAsString() : null);
            if (!"public".equals(c) && token == null) {
                throw new Fail(1001, "登录已过期，请重新登录");
            }
            Object out;
            synchronized (store) {
                out = action.run(new Call(this, c, a, p, uploads, token));
            }
            JsonObject r = new JsonObject();
            r.addProperty("result", "SUCCESS");
            r.addProperty("error_code", 0);
            r.addProperty("c", c);
            r.addProperty("a", a);
            if (out instanceof Call.Top) {
                ((Call.Top) out).fields.entrySet().forEach(e -> r.add(e.getKey(), e.getValue()));
            } else if (out != null) {
                r.add("data", GSON.toJsonTree(out));
            }
            return r;
        } catch (Fail f) {
            return fail(f.code, f.getMessage(), c, a);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return fail(500, "服务器内部错误", c, a);
        }
    }

    private static JsonObject fail(int code, String msg, String c, String a) {
        JsonObject r = new JsonObject();
        r.addProperty("result", "FAIL");
        r.addProperty("error_code", code);
        r.addProperty("error_msg", msg);
        r.addProperty("c", c);
        r.addProperty("a", a);
        r.addProperty("service", c);
        r.addProperty("action", a);
        return r;
    }

    private String html(String a, String accessToken) {
        String title = titles.getOrDefault(a, "页面");
        Store.Token token = store.token(accessToken);
        String body;
        if (token == null) {
            body = "<p>登录已过期，请重新登录</p>";
        } else {
            synchronized (store) {
                body = pages.getOrDefault(a, GENERIC).body(new Call(this, "html5", a, new JsonObject(), new HashMap<>(), token));
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    public static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private void sendJson(HttpExchange ex, JsonObject reply) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply));
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                String k = i < 0 ? kv : kv.substring(0, i);
                String v = i < 0 ? "" : kv.substring(i + 1);
                q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    // ---- multipart/form-data ----

    private static final Pattern NAME = Pattern.compile("(?i)(?<![a-z])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?im)^Content-Type:\\s*([^\\r\\n;]+)");

    private static String boundary(String contentType) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        return m.find() ? m.group(1) : "";
    }

    /** Text parts into p (as strings), file parts into uploads, by part name. */
    static void parseMultipart(byte[] body, String boundary, JsonObject p, Map<String, Call.Upload> uploads) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;  // closing delimiter
            }
            start += 2;  // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);  // CRLF before the delimiter
            Matcher name = NAME.matcher(head);
            Matcher filename = FILENAME.matcher(head);
            Matcher type = PART_TYPE.matcher(head);
            if (name.find()) {
                if (filename.find()) {
                    uploads.put(name.group(1), new Call.Upload(filename.group(1),
                            type.find() ? type.group(1).trim() : "application/octet-stream", content));
                } else {
                    p.addProperty(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
