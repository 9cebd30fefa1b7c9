/*
 * Stand-in for the company's servers (main service 8119, image host 8896, site search 8313,
 * report hosts 8898/8899), on 127.0.0.1. It keeps what the app uploads in memory tables, seeded
 * from stubs/server/seed.json, and answers each request from them; it knows who logged in on each
 * client by a session cookie. Each part of the app registers its endpoints from a class of its own
 * (see ENDPOINTS).
 * Run alone: java -cp <test classpath> server.StubServer
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    public static final int[] PORTS = {8119, 8313, 8896, 8898, 8899};

    /** The classes that register endpoints: each has a static register(StubServer). */
    private static final String[] ENDPOINTS = {
            "server.CoreEndpoints",
            "server.MenuEndpoints",
            "server.PrintEndpoints",
            "server.WaybillEndpoints",
            "server.ProblemEndpoints",
            "server.ScanEndpoints",
            "server.QueryEndpoints", "server.SdkEndpoints",
            "server.SignEndpoints",
    };

    public interface Endpoint {
        /** Returns a String (sent as text), a byte[] (sent as is) or an object (sent as JSON). */
        Object handle(Request request) throws Exception;
    }

    public static class Request {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<String, String>();
        public final byte[] body;
        public final HttpExchange exchange;

        Request(HttpExchange exchange, byte[] body) throws Exception {
            this.exchange = exchange;
            this.body = body;
            this.path = exchange.getRequestURI().getPath();
            parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.ISO_8859_1));
            }
        }

        private void parse(String query) throws Exception {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }

        public String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }
    }

    private static StubServer instance;

    public final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
    private final Map<String, List<Map<String, String>>> tables = new HashMap<String, List<Map<String, String>>>();
    private final JsonObject seed;
    private final List<HttpServer> servers = new ArrayList<HttpServer>();
    /** The employee logged in on each session: login.do opens one, the client's cookie names it. */
    private final Map<String, Map<String, String>> sessions = new ConcurrentHashMap<String, Map<String, String>>();

    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public static void main(String[] args) {
        start();
        System.out.println("stand-in server on 127.0.0.1, ports 8119 8313 8896 8898 8899");
    }

    private StubServer() throws Exception {
        Reader reader = new InputStreamReader(new FileInputStream(seedFile()), StandardCharsets.UTF_8);
        seed = gson.fromJson(reader, JsonObject.class);
        reader.close();
        for (String name : ENDPOINTS) {
            Class.forName(name).getMethod("register", StubServer.class).invoke(null, this);
        }
        for (int port : PORTS) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
            server.createContext("/", this::serve);
            server.start();
            servers.add(server);
        }
    }

    private static File seedFile() {
        File dir = new File(System.getProperty("user.dir"));
        while (dir != null && !new File(dir, "stubs/server/seed.json").exists()) {
            dir = dir.getParentFile();
        }
        return new File(dir, "stubs/server/seed.json");
    }

    /** Registers an endpoint by the end of its path, e.g. "/m8/login.do". */
    public void on(String pathSuffix, Endpoint endpoint) {
        endpoints.put(pathSuffix, endpoint);
    }

    /** A table of rows, first filled from the seed's array of the same name; the list is shared. */
    public synchronized List<Map<String, String>> table(String name) {
        List<Map<String, String>> rows = tables.get(name);
        if (rows == null) {
            rows = Collections.synchronizedList(new ArrayList<Map<String, String>>());
            if (seed.has(name)) {
                for (JsonElement e : seed.getAsJsonArray(name)) {
                    Map<String, String> row = new LinkedHashMap<String, String>();
                    for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                        row.put(f.getKey(), f.getValue().isJsonNull() ? null : f.getValue().getAsString());
                    }
                    rows.add(row);
                }
            }
            tables.put(name, rows);
        }
        return rows;
    }

    /** Rows of a table whose fields equal the given key/value pairs. */
    public List<Map<String, String>> find(String table, String... keyValues) {
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        synchronized (table(table)) {
            for (Map<String, String> row : table(table)) {
                boolean match = true;
                for (int i = 0; i < keyValues.length; i += 2) {
                    match &= keyValues[i + 1].equals(row.get(keyValues[i]));
                }
                if (match) {
                    out.add(row);
                }
            }
        }
        return out;
    }

    /** Opens a session for the employee and sets its cookie on the reply. */
    public void startSession(Request request, Map<String, String> employee) {
        String id = UUID.randomUUID().toString();
        sessions.put(id, employee);
        request.exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + id + "; Path=/");
    }

    /** The employee logged in on the client's session; empty when the client has none. */
    public Map<String, String> employee(Request request) {
        String cookie = request.exchange.getRequestHeaders().getFirst("Cookie");
        Matcher m = Pattern.compile("JSESSIONID=([^;]+)").matcher(cookie == null ? "" : cookie);
        Map<String, String> employee = m.find() ? sessions.get(m.group(1)) : null;
        return employee == null ? Collections.<String, String>emptyMap() : employee;
    }

    /** The reply wrapper the app parses (entity.Message and http.HttpFilter). */
    public static Map<String, Object> reply(int status, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("stauts", status);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    private void serve(HttpExchange exchange) {
        try {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            Request request = new Request(exchange, body.toByteArray());
            Endpoint endpoint = null;
            for (Map.Entry<String, Endpoint> e : endpoints.entrySet()) {
                if (request.path.endsWith(e.getKey())) {
                    endpoint = e.getValue();
                }
            }
            if (endpoint == null) {
                send(exchange, 404, "text/plain", ("no endpoint " + request.path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object result = endpoint.handle(request);
            if (result instanceof byte[]) {
                send(exchange, 200, "application/octet-stream", (byte[]) result);
            } else if (result instanceof String) {
                send(exchange, 200, "text/html; charset=UTF-8", ((String) result).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=UTF-8", gson.toJson(result).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws Exception {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
