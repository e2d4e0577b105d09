/* Stand-in for the content API behind R.string.base_url: serves the routes of ApiConstants from a
 * JSON data file (format: sample-content.json beside this file), issues expiring bearer tokens to
 * the client credentials the file lists and answers 401 to calls without a valid one. The file is
 * read anew for each request. Files next to the data file (audio, art) are served under /media/.
 * It also answers the reader library's shelf list under /replica/, to the reader access tokens the
 * file lists. */
package com.selbetra.contentapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ContentApiServer {
    public static final int DEFAULT_PORT = 8089;

    interface Handler {
        Object handle(Matcher path, Map<String, String> query) throws IOException;
    }

    record Route(String method, Pattern path, boolean authorized, Handler handler) {}

    private final File dataFile;
    private JsonObject data;
    private final Map<String, Long> tokenExpiry = new ConcurrentHashMap<>();

    private final List<Route> routes = List.of(
        new Route("POST", Pattern.compile("/oktaproxy/oauth/token"), false, (m, q) -> token(q)),
        new Route("GET", Pattern.compile("/content/omny/clips/urn:clip:([^/]+)"), true, (m, q) -> clip(m.group(1))),
        new Route("GET", Pattern.compile("/content/omny/([^/]+)/clips"), true, (m, q) -> clips(agency(m.group(1)).getAsJsonArray("recent"), q)),
        new Route("GET", Pattern.compile("/content/omny/([^/]+)/playlists"), true, (m, q) -> playlists(m.group(1))),
        new Route("GET", Pattern.compile("/content/omny/playlist/urn:playlist:([^/]+)/clips"), true, (m, q) -> playlistClips(m.group(1), q)),
        new Route("GET", Pattern.compile("/content/omny/([^/]+)/MORNING/clip"), true, (m, q) -> clip(agency(m.group(1)).get("morning").getAsString())),
        new Route("GET", Pattern.compile("/user/current/subscription"), true, (m, q) -> data.get("subscription")),
        new Route("GET", Pattern.compile("/app/tijd-echo/feed/homepage/urn:homepage:(.+)_mobile"), true, (m, q) -> agency(m.group(1)).get("homeFeed")),
        new Route("GET", Pattern.compile("/media/([^/]+)"), false, (m, q) -> file(m.group(1))),
        new Route("GET", Pattern.compile("/replica/([^/]+)/([^/]+)/nonexpiredshelfpublications"), true,
            (m, q) -> data.getAsJsonObject("replica").getAsJsonObject("shelf").get(m.group(1) + "/" + m.group(2)))
    );

    public ContentApiServer(File dataFile) {
        this.dataFile = dataFile;
    }

    /** Arguments: the data file, then the port (default 8089). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        new ContentApiServer(new File(args[0])).start(port);
        System.out.println("Content API stand-in on http://127.0.0.1:" + port + "/");
    }

    public HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return server;
    }

    private void serve(HttpExchange exchange) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile.toPath())).getAsJsonObject();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new java.util.HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        int status = 404;
        Object body = null;
        try {
            for (Route route : routes) {
                Matcher m = route.path().matcher(path);
                if (!route.method().equals(exchange.getRequestMethod()) || !m.matches()) continue;
                if (route.authorized() && !validBearer(exchange.getRequestHeaders().getFirst("Authorization"))) {
                    status = 401;
                } else {
                    body = route.handler().handle(m, query);
                    status = body == null ? 404 : 200;
                }
                break;
            }
        } catch (SecurityException e) {
            status = 401;
        } catch (RuntimeException e) {
            status = 404;
        }
        if (status == 200 && body instanceof JsonElement e && e.isJsonNull()) status = 404;
        byte[] bytes = status != 200 ? new byte[0]
            : body instanceof byte[] b ? b : body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
            body instanceof byte[] ? guessType(path) : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private boolean validBearer(String header) {
        if (header == null || !header.startsWith("Bearer ")) return false;
        JsonObject replica = data.getAsJsonObject("replica");
        if (replica != null && replica.getAsJsonArray("accessTokens").contains(new JsonPrimitive(header.substring(7)))) return true;
        Long expiry = tokenExpiry.get(header.substring(7));
        return expiry != null && expiry > System.currentTimeMillis();
    }

    private Object token(Map<String, String> q) {
        if (!"client_credentials".equals(q.get("grant_type"))) return null;
        JsonElement secret = data.getAsJsonObject("clients").get(String.valueOf(q.get("client_id")));
        if (secret == null || !secret.getAsString().equals(q.get("client_secret"))) {
            throw new SecurityException("unknown client");
        }
        long seconds = data.get("tokenSeconds").getAsLong();
        String token = UUID.randomUUID().toString();
        tokenExpiry.put(token, System.currentTimeMillis() + seconds * 1000);
        JsonObject response = new JsonObject();
        response.addProperty("access_token", token);
        response.addProperty("expires_in", seconds);
        response.addProperty("token_type", "Bearer");
        return response;
    }

    private JsonObject agency(String urn) {
        return data.getAsJsonObject("agencies").getAsJsonObject(urn);
    }

    private JsonElement clip(String id) {
        return data.getAsJsonObject("clips").get(id);
    }

    private JsonObject clips(JsonArray ids, Map<String, String> q) {
        int size = q.containsKey("size") ? Integer.parseInt(q.get("size")) : ids.size();
        JsonArray clips = new JsonArray();
        ids.asList().stream().limit(size).forEach(id -> clips.add(clip(id.getAsString())));
        JsonObject response = new JsonObject();
        response.add("clips", clips);
        return response;
    }

    private JsonObject playlists(String agencyUrn) {
        JsonObject response = new JsonObject();
        response.add("playlists", agency(agencyUrn).get("playlists"));
        return response;
    }

    private JsonObject playlistClips(String id, Map<String, String> q) {
        for (Map.Entry<String, JsonElement> agency : data.getAsJsonObject("agencies").entrySet()) {
            for (JsonElement playlist : agency.getValue().getAsJsonObject().getAsJsonArray("playlists")) {
                if (playlist.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return clips(playlist.getAsJsonObject().getAsJsonArray("clips"), q);
                }
            }
        }
        return null;
    }

    private byte[] file(String name) throws IOException {
        File file = new File(dataFile.getAbsoluteFile().getParentFile(), name);
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    private static String guessType(String path) {
        String type = java.net.URLConnection.guessContentTypeFromName(path);
        return type != null ? type : "application/octet-stream";
    }
}
