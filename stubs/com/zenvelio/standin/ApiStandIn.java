// Stand-in for the app's REST API (URLCollection.url, form POSTs) and the stream server's broadcast list,
// which cannot be had here. A small HTTP server on 127.0.0.1 that keeps its rows in memory, loads its start
// rows from a JSON data file (stubs/api-data.json) and computes every answer from its rows and the request.
// Each area of the app adds its endpoints in a class of its own (HomeApi, ...).
package com.zenvelio.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiStandIn {

    /** The system properties that URLCollection.url and WeatherServiceHelper read. */
    public static final String URL_PROPERTY = "zenvelio.api.url";
    public static final String STREAM_PROPERTY = "zenvelio.stream.url";
    /** The system property that LoginFragment.serverUrl (the media server's createRoom/) reads. */
    public static final String ROOM_PROPERTY = "zenvelio.room.url";

    interface Endpoint {
        Object answer(Map<String, String> params) throws JSONException;
    }

    private static ApiStandIn running;
    private static String host;

    final Map<String, List<JSONObject>> tables = new HashMap<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private int nextId = 1000;

    /** Starts the stand-in once (per class loader) and points the app at it; returns the API's base URL. */
    public static synchronized String start(String dataFile) throws IOException, JSONException {
        if (running == null) {
            ApiStandIn api = new ApiStandIn();
            JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
            for (java.util.Iterator<String> tableNames = data.keys(); tableNames.hasNext(); ) {
                String table = tableNames.next();
                JSONArray array = data.getJSONArray(table);
                for (int i = 0; i < array.length(); i++) {
                    api.rows(table).add(array.getJSONObject(i));
                }
            }
            HomeApi.install(api);
            WatchApi.install(api);
            VipApi.install(api);
            ProfileApi.install(api);
            LevelApi.install(api);
            LiveApi.install(api);
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", api::handle);
            server.start();
            running = api;
            host = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        // on every start: a Robolectric sandbox of another configuration (its own class loader) may have started its
        // own stand-in and pointed the settings there meanwhile
        System.setProperty(URL_PROPERTY, host + "/ddliveapi/");
        System.setProperty(STREAM_PROPERTY, host + "/LiveApp/rest/");
        System.setProperty(ROOM_PROPERTY, host);
        return System.getProperty(URL_PROPERTY);
    }

    /** The running stand-in's rows of a table, for checking what the app's requests changed. */
    public static synchronized List<JSONObject> rowsOf(String table) {
        return running.rows(table);
    }

    void on(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    List<JSONObject> rows(String table) {
        return tables.computeIfAbsent(table, t -> new ArrayList<>());
    }

    JSONObject find(String table, String key, String value) {
        for (JSONObject row : rows(table)) {
            if (value != null && value.equals(row.optString(key))) {
                return row;
            }
        }
        return null;
    }

    JSONObject user(String usersId) {
        return find("users", "usersId", usersId);
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    static JSONObject result(String status, String message) throws JSONException {
        return new JSONObject().put("status", status).put("message", message);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.contains("/broadcast/getList/") ? "getList"
                : path.substring(path.lastIndexOf('/', path.length() - 2) + 1).replaceAll("/$", "");
        Map<String, String> params = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            params.putAll(formData(body, type.substring(type.indexOf("boundary=") + 9)));
            body = "";
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        params.put("body", body); // the raw body, for endpoints that take JSON (createRoom)
        int code = 200;
        String answer;
        synchronized (this) {
            Endpoint endpoint = endpoints.get(name);
            try {
                answer = endpoint == null ? null : String.valueOf(endpoint.answer(params));
            } catch (JSONException | RuntimeException e) {
                answer = "{\"status\":\"0\",\"message\":\"" + e.getMessage() + "\"}";
                code = 500;
            }
        }
        if (answer == null) {
            answer = "{\"status\":\"0\",\"message\":\"Not found\"}";
            code = 404;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The fields of a multipart/form-data body; a file field gives its file name. */
    static Map<String, String> formData(String body, String boundary) {
        Map<String, String> fields = new HashMap<>();
        for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile(" name=\"([^\"]*)\"").matcher(part);
            if (end < 0 || !name.find() || name.start() > end) {
                continue;
            }
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, end));
            String value = part.substring(end + 4).replaceAll("\r\n$", "");
            fields.put(name.group(1), file.find() ? file.group(1) : value);
        }
        return fields;
    }
}
