// Stand-in for the app's API server and its object storage (see the class comment).
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nw.entity.BaseEntity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's API server (NetUtils.BASEURL, which cannot be had) and for the object
 * storage OSSUtil uploads to. A JDK HttpServer on 127.0.0.1, a free port, answering JSON built with
 * the com.nw.entity classes from the in-memory Store seeded from seed.json beside this file.
 *
 * Use: {@code ApiServer s = ApiServer.start();} then set the system properties
 * {@code nw.api.base = s.baseUrl()} (".../app/") and {@code nw.oss.base = s.ossBase()} (".../oss/");
 * {@code s.stop()} at the end. Requests are handled one at a time on the server's thread.
 *
 * Adding an endpoint area: write a class in this package whose name ends in "Api" with
 * {@code public static void register(ApiServer s)}, and in it call
 * {@code s.on("path/under/app", req -> answer)} once per path (the part after NetUtils.BASEURL).
 * start() finds every *Api class of this package and registers it; nothing here changes.
 * A handler reads the request through {@link Req} (form fields or JSON body as RequestCenter sends
 * them, headers, the calling user), reads and changes {@code s.store} (tables of JsonObject records;
 * add new tables or fields freely, seed data goes into seed.json) and returns the answer object:
 * a com.nw.entity response, or {@link #ok}, {@link #fail}, {@link #page} for the common shapes.
 * Unknown paths answer 404. Every request is logged to stdout, as are the SMS codes.
 */
public class ApiServer {

    public interface Route {
        Object answer(Req req) throws Exception;
    }

    public static final Gson GSON = new Gson();

    public final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final HttpServer http;

    private ApiServer(Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/app/", this::handleApi);
        http.createContext("/oss/", this::handleOss);
    }

    public static ApiServer start() {
        try {
            ApiServer server = new ApiServer(Store.load());
            server.registerAreas();
            server.http.start();
            log("listening on " + server.baseUrl());
            return server;
        } catch (Exception e) {
            throw new IllegalStateException("api stub did not start", e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/app/";
    }

    public String ossBase() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/oss/";
    }

    public void on(String path, Route route) {
        routes.put(path, route);
    }

    /** success=true with a message and data (data may be null). */
    public static BaseEntity ok(String msg, Object data) {
        BaseEntity e = new BaseEntity();
        e.success = true;
        e.msg = msg;
        e.data = data;
        return e;
    }

    /** success=false with the message the app shows. */
    public static BaseEntity fail(String msg) {
        BaseEntity e = new BaseEntity();
        e.msg = msg;
        return e;
    }

    /**
     * One page of items by the request's pageNumber (from 1) and pageSize (default 10), as the
     * given page class of an entity (fields pageNumber, pageSize, totalRow, totalPage, firstPage,
     * lastPage, list). Items are records or entity objects of the list's element type.
     */
    public static <T> T page(List<?> items, Req req, Class<T> pageClass) {
        int number = Math.max(1, req.intParam("pageNumber", 1));
        int size = Math.max(1, req.intParam("pageSize", 10));
        int total = items.size();
        int totalPage = (total + size - 1) / size;
        JsonObject p = new JsonObject();
        p.addProperty("pageNumber", number);
        p.addProperty("pageSize", size);
        p.addProperty("totalRow", total);
        p.addProperty("totalPage", totalPage);
        p.addProperty("firstPage", number == 1);
        p.addProperty("lastPage", number >= totalPage);
        int from = Math.min(total, (number - 1) * size);
        p.add("list", GSON.toJsonTree(items.subList(from, Math.min(total, from + size))));
        return GSON.fromJson(p, pageClass);
    }

    private void registerAreas() throws Exception {
        File dir = new File(ApiServer.class.getResource("ApiServer.class").toURI()).getParentFile();
        String[] names = dir.list((d, n) -> n.endsWith("Api.class"));
        Arrays.sort(names);
        for (String name : names) {
            Class.forName("apistub." + name.substring(0, name.length() - 6))
                    .getMethod("register", ApiServer.class).invoke(null, this);
        }
    }

    private void handleApi(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/app/".length());
        Route route = routes.get(path);
        byte[] body = ex.getRequestBody().readAllBytes();
        if (route == null) {
            log(ex.getRequestMethod() + " " + path + " -> 404 (no route)");
            send(ex, 404, "application/json", GSON.toJson(fail("no such path: " + path)).getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            Req req = new Req(this, ex, new String(body, StandardCharsets.UTF_8));
            String answer = GSON.toJson(route.answer(req));
            log(ex.getRequestMethod() + " " + path + " " + req + " -> " + (answer.length() > 300 ? answer.substring(0, 300) + "..." : answer));
            send(ex, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handleOss(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/oss/".length());
        byte[] body = ex.getRequestBody().readAllBytes();
        if ("PUT".equals(ex.getRequestMethod())) {
            objects.put(name, body);
            log("PUT oss/" + name + " (" + body.length + " bytes)");
            send(ex, 200, "text/plain", new byte[0]);
        } else if (objects.containsKey(name)) {
            String type = URLConnection.guessContentTypeFromName(name);
            send(ex, 200, type == null ? "application/octet-stream" : type, objects.get(name));
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void log(String line) {
        System.out.println("[api-stub] " + line);
    }

    /** One request: its form fields (or query) or JSON body, its headers, and the calling user. */
    public static class Req {
        public final Map<String, String> form = new HashMap<>();
        public final JsonObject json;
        private final ApiServer server;
        private final HttpExchange ex;

        Req(ApiServer server, HttpExchange ex, String body) {
            this.server = server;
            this.ex = ex;
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            JsonElement parsed = type != null && type.contains("json") ? JsonParser.parseString(body) : null;
            json = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
            decode(ex.getRequestURI().getRawQuery());
            if (json == null) {
                decode(body);
            }
        }

        private void decode(String s) {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        /** A form field, or a JSON body member as text (objects/arrays as JSON); null if absent. */
        public String param(String name) {
            if (form.containsKey(name)) {
                return form.get(name);
            }
            JsonElement e = json == null ? null : json.get(name);
            if (e == null || e.isJsonNull()) {
                return null;
            }
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (Exception e) {
                return def;
            }
        }

        public String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /**
         * The calling user: by the userId field (form posts carry the saved login's), else by the
         * authority-token header (JSON posts); null if neither names a user.
         */
        public JsonObject user() {
            JsonObject u = server.store.find("users", "id", param("userId"));
            return u != null ? u : server.store.userByToken(header("authority-token"));
        }

        @Override
        public String toString() {
            return json != null ? json.toString() : form.toString();
        }
    }
}
