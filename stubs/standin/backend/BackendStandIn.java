/*
 * Stand-in for the delivery company's backend servers, which can't be had: a small HTTP server on a
 * loopback port that answers the endpoints the app's jobs call, in the app's ResponseData shape
 * ({"code": 1, "message": "success", "data": ...}), working on what it is sent. Each part of the
 * app registers its endpoints in a class of its own (see ENDPOINTS). Started by the start command
 * and by the tests (app.start.StartHarness in src/test).
 *
 * The app reaches it through settings, not code: the develop server (default preferences "env" =
 * "1") with BaseURL's debug hosts pointed here (HOSTS). The JVM's http.proxyHost/http.proxyPort
 * point here too, so that a request to any other host lands here (and is refused) rather than
 * leaving the machine.
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.zip.GZIPInputStream;

public final class BackendStandIn implements AutoCloseable {

    /** The parts' endpoints: each registers its routes on the server. */
    private static final List<Consumer<BackendStandIn>> ENDPOINTS = List.of(
        ConfigurationEndpoints::register,
        AddressEndpoints::register,
        InvoiceEndpoints::register,
        FeedbackEndpoints::register,
        WalletPushEndpoints::register,
        CreditEndpoints::register,
        CreditGrantingEndpoints::register,
        AccountEndpoints::register,
        PlaceOrderEndpoints::register,
        PrintEndpoints::register,
        ParcelEndpoints::register,
        IdentityEndpoints::register,
        PricingEndpoints::register,
        HomeTabEndpoints::register
    );

    /**
     * Path prefixes for BaseURL's settable debug hosts (the API hosts hang off debugApiHost as
     * /api/user/v1/, /api/ka/v1/ and /api/pub/v1/).
     */
    public static final Map<String, String> HOSTS = Map.ofEntries(
        Map.entry("credit_pay_debug_url", "/fcp/"),
        Map.entry("credit_pay_img_debug_url", "/ffs/"),
        Map.entry("flp_debug_url", "/wallet/"),
        Map.entry("flp_web_debug_url", "/wallet-web/"),
        Map.entry("integral_debug_url", "/integral/"),
        Map.entry("flash_desk_debug_url", "/helpdesk/"),
        Map.entry("flash_sme_debug_url", "/sme"),
        Map.entry("flash_get_way_debug_url", "/gw/"),
        Map.entry("official_website_debug_url", "/www"),
        Map.entry("user_ui_debug_url", "/user-ui/#/"),
        Map.entry("php_api_debug_url", "/php/"),
        Map.entry("app_debug_url", "/app/"),
        Map.entry("contraband_debug_url", "/contraband/#/"),
        Map.entry("credit_web_debug_url", "/credit-web/")
    );

    /** One request: method, path (after the host prefix), query, headers and the decoded body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, List<String>> headers;
        public final String body;
        /** The body's bytes as sent (a file put here). */
        public final byte[] bytes;

        Request(String method, String path, Map<String, String> query, Map<String, List<String>> headers, byte[] bytes) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.bytes = bytes;
            this.body = new String(bytes, StandardCharsets.UTF_8);
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
            }
            return null;
        }

        /** The body as JSON, or the form fields as a JSON object. */
        public JsonElement json() {
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                return GSON.toJsonTree(parseQuery(body));
            }
            return body.isEmpty() ? null : JsonParser.parseString(body);
        }
    }

    /** What an endpoint answers: an HTTP status, a content type and the bytes. */
    public static final class Response {
        final int status;
        final String contentType;
        final byte[] bytes;

        Response(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        /** A successful call: code 1 with its data. */
        public static Response ok(Object data) {
            return body(200, 1, "success", data);
        }

        /** A refused call: HTTP 200 with the app's non-1 code and a message, as the app's servers do. */
        public static Response fail(int code, String message) {
            return body(200, code, message, null);
        }

        /** An HTTP error whose body the app parses as ResponseData (the code handlers' path). */
        public static Response error(int status, int code, String message) {
            return body(status, code, message, null);
        }

        public static Response file(String contentType, byte[] bytes) {
            return new Response(200, contentType, bytes);
        }

        private static Response body(int status, int code, String message, Object data) {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", code);
            body.put("message", message);
            body.put("data", data);
            return new Response(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Endpoint {
        Response answer(Request request) throws IOException;
    }

    static final Gson GSON = new Gson();

    private final HttpServer server;
    private final Map<String, Endpoint> routes = new LinkedHashMap<>();
    private final List<String> log = new ArrayList<>();

    private BackendStandIn(HttpServer server) {
        this.server = server;
    }

    /** Starts on a free loopback port with every part's endpoints. */
    public static BackendStandIn start() throws IOException {
        return start(0);
    }

    public static BackendStandIn start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendStandIn standIn = new BackendStandIn(server);
        for (Consumer<BackendStandIn> endpoints : ENDPOINTS) endpoints.accept(standIn);
        server.createContext("/", standIn::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return standIn;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:port, with no trailing slash (as BaseURL.debugApiHost is written). */
    public String root() {
        return "http://127.0.0.1:" + port();
    }

    /** Registers an endpoint: method and path as the server sees it, e.g. "/api/user/v1/app/get_hide_cfg". */
    public synchronized void on(String method, String path, Endpoint endpoint) {
        routes.put(method + " " + path, endpoint);
    }

    /** "METHOD path" of each request answered so far, oldest first. */
    public synchronized List<String> requests() {
        return new ArrayList<>(log);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            URI uri = exchange.getRequestURI();
            String path = uri.getRawPath();
            String method = exchange.getRequestMethod();
            Endpoint endpoint = routes.get(method + " " + path);
            Map<String, String> pathParams = new LinkedHashMap<>();
            if (endpoint == null) endpoint = template(method, path, pathParams);
            Response response;
            if (endpoint == null) {
                response = Response.error(404, 404, "no such endpoint: " + method + " " + path);
            } else {
                Request request = new Request(method, path, parseQuery(uri.getRawQuery()),
                    exchange.getRequestHeaders(), readBody(exchange));
                request.query.putAll(pathParams);
                try {
                    response = endpoint.answer(request);
                } catch (RuntimeException e) {
                    response = Response.error(400, 400, String.valueOf(e.getMessage()));
                }
            }
            // logged once answered, so what the endpoint stored is there when a test sees the request
            synchronized (this) {
                log.add(method + " " + path);
            }
            exchange.getResponseHeaders().set("Content-Type", response.contentType);
            exchange.sendResponseHeaders(response.status, response.bytes.length == 0 ? -1 : response.bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(response.bytes);
            }
        }
    }

    /**
     * The route registered with {name} segments (".../parcels/{pno}") that the path fits; the
     * segments' values are handed on as query values under their names.
     */
    private synchronized Endpoint template(String method, String path, Map<String, String> params) {
        String[] parts = path.split("/", -1);
        for (Map.Entry<String, Endpoint> route : routes.entrySet()) {
            String key = route.getKey();
            if (!key.startsWith(method + " ") || !key.contains("{")) continue;
            String[] want = key.substring(method.length() + 1).split("/", -1);
            if (want.length != parts.length) continue;
            Map<String, String> found = new LinkedHashMap<>();
            boolean match = true;
            for (int i = 0; i < want.length && match; i++) {
                if (want[i].startsWith("{") && want[i].endsWith("}")) {
                    found.put(want[i].substring(1, want[i].length() - 1), URLDecoder.decode(parts[i], StandardCharsets.UTF_8));
                } else {
                    match = want[i].equals(parts[i]);
                }
            }
            if (match) {
                params.putAll(found);
                return route.getValue();
            }
        }
        return null;
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return query;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            query.put(name, value);
        }
        return query;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Runs the stand-in on its own: java ... standin.backend.BackendStandIn [port] */
    public static void main(String[] args) throws IOException {
        BackendStandIn standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in on " + standIn.root());
    }
}
