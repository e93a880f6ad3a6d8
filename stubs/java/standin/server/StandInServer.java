// A stand-in for the app's backend server (the real one is not reachable): a small JDK HTTP server on 127.0.0.1 that
// answers the relative paths the app's Retrofit interfaces call, in the envelope the client reads
// ({code, message, data}, code 0 = success), keeping its state in memory. Each feature adds its paths in its own
// handler class in this package and registers it with one line in registerHandlers().
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** A path's logic: returns the envelope's data, or throws {@link Fail} for an error code. */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** An error answer: {code, message, data:null} with HTTP 200. */
    public static final class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A raw answer: the status and the bytes as they are (no envelope). */
    public static final class Raw {
        final int status;
        final String contentType;
        final byte[] body;

        public Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** One request: path, method, headers, body; JSON and form bodies read with case-insensitive keys. */
    public static final class Call {
        public final String path;
        public final String method;
        public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        public final Map<String, Object> query = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        public final byte[] body;
        private Object json;

        Call(String path, String method, byte[] body) {
            this.path = path;
            this.method = method;
            this.body = body;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body parsed as JSON (maps with case-insensitive keys, lists, strings, numbers, booleans). */
        public Object json() {
            if (json == null && body.length > 0) {
                String contentType = headers.getOrDefault("Content-Type", "");
                if (contentType.startsWith("application/x-www-form-urlencoded")) {
                    json = form(text());
                } else {
                    try {
                        json = plain(MAPPER.readTree(body));
                    } catch (IOException e) {
                        json = text();
                    }
                }
            }
            return json;
        }

        @SuppressWarnings("unchecked")
        public Map<String, Object> map() {
            Object o = json();
            return o instanceof Map ? (Map<String, Object>) o : new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        }

        public String str(String key) {
            Object o = map().get(key);
            return o == null ? null : String.valueOf(o);
        }

        public long num(String key, long orElse) {
            Object o = map().get(key);
            if (o instanceof Number) return ((Number) o).longValue();
            if (o instanceof Boolean) return (Boolean) o ? 1 : 0;
            try {
                return o == null ? orElse : Long.parseLong(String.valueOf(o).trim());
            } catch (NumberFormatException e) {
                return orElse;
            }
        }

        @SuppressWarnings("unchecked")
        public List<Object> list(String key) {
            Object o = map().get(key);
            return o instanceof List ? (List<Object>) o : new ArrayList<>();
        }

        /** The bearer token sent in the Authorization header, or null. */
        public String token() {
            String auth = headers.get("Authorization");
            if (auth == null) return null;
            return auth.startsWith("Bearer ") ? auth.substring(7) : auth;
        }
    }

    static final ObjectMapper MAPPER = new ObjectMapper();

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in-server");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Route> routes = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, Route> prefixRoutes = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<Class<?>, Object> handlers = new LinkedHashMap<>();

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(executor);
        registerHandlers();
    }

    /** One line per feature handler. */
    private void registerHandlers() {
        add(new AccountHandler(this));
        add(new BaseDataHandler(this));
        add(new ZiniuHandler(this));
        add(new BitHiveHandler(this));
        add(new Parcels());
        add(new InboundHandler(this));
        add(new WalletHandler(this));
        add(new CommHandler(this));
        add(new OutboundHandler(this));
        add(new HomeHandler(this));
        add(new StatisticsHandler(this));
        add(new SiteHandler(this));
        add(new ShelfHandler(this));
        add(new ManageHandler(this));
        add(new MyHandler(this));
        add(new CertificateHandler(this));
        add(new CareHandler(this));
        add(new AgencyHandler(this));
        add(new LaiQuMaHandler(this));
    }

    private void add(Object handler) {
        handlers.put(handler.getClass(), handler);
    }

    public static StandInServer start() {
        try {
            StandInServer server = new StandInServer();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The base URL the app reads from the system property "starfast.baseUrl". */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Registers a path (relative, no leading slash, matched ignoring case) answered in the envelope. */
    public void on(String path, Route route) {
        routes.put(path, route);
    }

    /** Registers a path prefix (relative, ending with "/"): answers every path below it that has no route of its own. */
    public void onPrefix(String prefix, Route route) {
        prefixRoutes.put(prefix, route);
    }

    /** Another registered handler, for handlers that read each other's state. */
    public <T> T handler(Class<T> type) {
        return type.cast(handlers.get(type));
    }

    public AccountHandler accounts() {
        return handler(AccountHandler.class);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            while (path.startsWith("/")) path = path.substring(1);
            Call call = new Call(path, exchange.getRequestMethod(), readAll(exchange.getRequestBody()));
            for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) call.headers.put(h.getKey(), h.getValue().get(0));
            }
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) call.query.putAll(form(rawQuery));
            Route route = routes.get(path);
            for (Map.Entry<String, Route> p : prefixRoutes.entrySet()) {
                if (route == null && path.regionMatches(true, 0, p.getKey(), 0, p.getKey().length())) route = p.getValue();
            }
            if (route == null) {
                System.err.println("stand-in: no path " + path);
                send(exchange, 404, "text/plain", ("no stand-in path " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, Object> envelope = new LinkedHashMap<>();
            Object data;
            try {
                data = route.handle(call);
                envelope.put("code", 0);
                envelope.put("message", "success");
                envelope.put("data", data);
            } catch (Fail fail) {
                envelope.put("code", fail.code);
                envelope.put("message", fail.getMessage());
                envelope.put("data", null);
                data = null;
            }
            if (data instanceof Raw) {
                Raw raw = (Raw) data;
                send(exchange, raw.status, raw.contentType, raw.body);
            } else {
                send(exchange, 200, "application/json; charset=utf-8", MAPPER.writeValueAsBytes(envelope));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static Map<String, Object> form(String s) {
        Map<String, Object> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** A JSON tree as plain Java values; object keys are matched ignoring case. */
    static Object plain(JsonNode node) {
        if (node == null || node.isNull()) return null;
        if (node.isObject()) {
            Map<String, Object> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (Iterator<Map.Entry<String, JsonNode>> it = node.fields(); it.hasNext(); ) {
                Map.Entry<String, JsonNode> e = it.next();
                map.put(e.getKey(), plain(e.getValue()));
            }
            return map;
        }
        if (node.isArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonNode n : node) list.add(plain(n));
            return list;
        }
        if (node.isBoolean()) return node.booleanValue();
        if (node.isIntegralNumber()) return node.longValue();
        if (node.isNumber()) return node.doubleValue();
        return node.asText();
    }

    /** A JSON object built from key/value pairs, for handlers' answers. */
    public static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) map.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
        return map;
    }
}
