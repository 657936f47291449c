// Local replacement of the app's server: a JDK HttpServer with Gson, data in memory. Run: see README (the local server command).
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Routes "METHOD path" to handlers (path segments in braces are variables) and answers with the
 * envelope {code, message, data} the app's beans read. Each group of endpoints adds its handlers
 * in its own class (Accounts.register(this), ...).
 */
public class LocalServer {
    public interface Handler {
        Reply handle(Call call);
    }

    private static final Gson GSON = new Gson();
    private final Map<String, Handler> handlers = new LinkedHashMap<>();
    public final Store store = new Store();
    private final HttpServer http;

    private LocalServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        on("GET", "files/{id}", call -> Reply.file(store.files.get(call.path("id"))));
        Accounts.register(this);
        Relations.register(this);
        Settings.register(this);
        Auths.register(this);
        Payments.register(this);
        People.register(this);
        Profiles.register(this);
        Home.register(this);
        Forum.register(this);
        Messages.register(this);
    }

    /** Starts on the given port (0 = a free one). */
    public static LocalServer start(int port) throws IOException {
        LocalServer server = new LocalServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        LocalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("LocalServer on " + server.url() + "  (app: -Dapi.server=" + server.url() + ")");
    }

    public String url() {
        return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public void on(String method, String path, Handler handler) {
        handlers.put(method + " " + path, handler);
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = dispatch(ex);
        } catch (Reply r) {
            reply = r;
        }
        byte[] body;
        String type;
        if (reply.file != null) {
            body = reply.file.bytes;
            type = reply.file.mime;
        } else {
            JsonObject json = new JsonObject();
            json.addProperty("code", reply.code);
            json.addProperty("message", reply.getMessage());
            json.add("data", GSON.toJsonTree(reply.data));
            reply.extra.forEach((key, value) -> json.add(key, GSON.toJsonTree(value)));
            body = json.toString().getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized Reply dispatch(HttpExchange ex) throws IOException {
        String[] segments = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
        for (Map.Entry<String, Handler> route : handlers.entrySet()) {
            String[] key = route.getKey().split(" ");
            String[] pattern = key[1].split("/");
            if (!key[0].equals(ex.getRequestMethod()) || pattern.length != segments.length) {
                continue;
            }
            Map<String, String> vars = new HashMap<>();
            boolean match = true;
            for (int i = 0; i < pattern.length && match; i++) {
                if (pattern[i].startsWith("{")) {
                    vars.put(pattern[i].substring(1, pattern[i].length() - 1), segments[i]);
                } else {
                    match = pattern[i].equals(segments[i]);
                }
            }
            if (match) {
                return route.getValue().handle(new Call(this, ex, vars));
            }
        }
        System.out.println("no handler: " + ex.getRequestMethod() + " " + ex.getRequestURI());
        return Reply.fail(404, "接口不存在");
    }

    /** One request: path variables, query and form parameters, and the caller. */
    public static class Call {
        public final LocalServer server;
        public final String host;
        private final Map<String, String> vars;
        private final Map<String, String> params = new HashMap<>();
        private final String uid;
        /** The app version that the system header reports. */
        public final String version;

        Call(LocalServer server, HttpExchange ex, Map<String, String> vars) throws IOException {
            this.server = server;
            this.vars = vars;
            host = ex.getRequestHeaders().getFirst("Host");
            parse(ex.getRequestURI().getRawQuery());
            parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            String header = ex.getRequestHeaders().getFirst("system");
            JsonObject system = header == null ? null : GSON.fromJson(header, JsonObject.class);
            uid = system == null ? null : system.get("uid").getAsString();
            version = system == null || !system.has("version") ? null : system.get("version").getAsString();
        }

        private void parse(String form) throws UnsupportedEncodingException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        public String path(String name) {
            return vars.get(name);
        }

        /** A query or form parameter, "" when absent. */
        public String param(String name) {
            return params.getOrDefault(name, "");
        }

        /** Whether the parameter was sent at all (it may be sent empty). */
        public boolean has(String name) {
            return params.containsKey(name);
        }

        /** The caller, known from the uid of the system header. */
        public Store.User user() {
            Store.User user = uid == null ? null : server.store.users.get(uid);
            if (user == null) {
                throw Reply.fail(201, "请先登录");
            }
            if (version != null) {
                user.appVersion = version;
            }
            return user;
        }

        /** Keeps an uploaded data URI (data:<mime>;base64,...) and gives its URL on this server. */
        public String saveFile(String dataUri) {
            return "http://" + host + "/files/" + server.store.saveFile(dataUri);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** An answer: code, message and data (and more top-level fields, such as _meta), or a file. */
    public static class Reply extends RuntimeException {
        final int code;
        final Object data;
        final Map<String, Object> extra = new LinkedHashMap<>();
        Store.StoredFile file;

        public Reply(int code, String message, Object data) {
            super(message, null, false, false);
            this.code = code;
            this.data = data;
        }

        public static Reply ok(Object data) {
            return new Reply(200, "成功", data);
        }

        /** Adds a top-level field next to data. */
        public Reply with(String key, Object value) {
            extra.put(key, value);
            return this;
        }

        public static Reply fail(int code, String message) {
            return new Reply(code, message, null);
        }

        /** Page number page (1-based; "" or no number = 1) of rows, size rows a page, with its _meta. */
        public static Reply page(List<?> rows, String page, int size) {
            return page(rows, page, size, row -> row);
        }

        /** The same page, each of its rows (and only those) turned by row into what is sent. */
        public static <T> Reply page(List<T> rows, String page, int size, Function<T, Object> row) {
            int current = page.matches("\\d+") ? Math.max(1, Integer.parseInt(page)) : 1;
            List<Object> data = new ArrayList<>();
            for (int i = (current - 1) * size; i < Math.min(rows.size(), current * size); i++) {
                data.add(row.apply(rows.get(i)));
            }
            Map<String, Integer> meta = new LinkedHashMap<>();
            meta.put("pageCount", (rows.size() + size - 1) / size);
            meta.put("currentPage", current);
            return ok(data).with("_meta", meta);
        }

        static Reply file(Store.StoredFile file) {
            if (file == null) {
                return fail(404, "文件不存在");
            }
            Reply reply = ok(null);
            reply.file = file;
            return reply;
        }
    }
}
