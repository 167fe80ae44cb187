/*
 * Replacement for Google Drive's servers (www.googleapis.com, not reachable here): a small Drive v3
 * REST server on loopback, serving the part of the API that the app's Drivev3.DriveServiceHelper
 * sends through the real Drive client. Files and their metadata are kept for real, in memory, for
 * as long as the server runs.
 *   GET   /drive/v3/files?q=...                    list; q clauses joined by "and":
 *                                                  name|mimeType = or != '...', trashed = false,
 *                                                  '...' in parents
 *   POST  /drive/v3/files                          create from metadata (folders)
 *   POST  /upload/drive/v3/files?uploadType=multipart|media          create with content
 *   PATCH /upload/drive/v3/files/{id}?uploadType=multipart|media     replace content (the client
 *                                                  sends it as POST + X-HTTP-Method-Override)
 *   GET   /drive/v3/files/{id}[?alt=media]         metadata, or content (whole; also
 *                                                  under /download/drive/v3/files/{id}?alt=media)
 * Each request must carry an "Authorization: Bearer ..." header (401 otherwise), as on Drive.
 * Request bodies may be gzip-encoded, as the client sends them.
 *
 * Start beside the app (see the README):
 *   java -cp <gson jar> stubs/com/google/drive/server/DriveServer.java [port]
 * and run the app with the system property drive.rootUrl=http://127.0.0.1:<port>/
 */
package com.google.drive.server;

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
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public class DriveServer {

    private static final Pattern CLAUSE = Pattern.compile(
            "\\s*(?:'((?:[^'\\\\]|\\\\.)*)'\\s+in\\s+parents|(\\w+)\\s*(!=|=)\\s*('(?:[^'\\\\]|\\\\.)*'|true|false))\\s*(?:and\\b|$)");

    private final HttpServer server;
    private final Map<String, JsonObject> files = new LinkedHashMap<>();
    private final Map<String, byte[]> contents = new HashMap<>();
    private int lastId = 0;

    public static void main(String[] args) throws IOException {
        DriveServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Drive replacement serving at " + server.getRootUrl());
    }

    /**
     * Serves on the loopback address at the given port (0: any free port).
     */
    public static DriveServer start(int port) throws IOException {
        return new DriveServer(port);
    }

    private DriveServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getRootUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            // Any value after "Bearer " is accepted without a check, unlike Drive, which validates
            // the token and returns 401 for an invalid or expired one.
            if (auth == null || !auth.startsWith("Bearer ")) {
                sendError(exchange, 401, "Login Required");
                return;
            }
            String method = exchange.getRequestMethod();
            String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            if (override != null) {
                method = override;
            }
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
            boolean upload = path.startsWith("/upload/");
            if (upload) {
                path = path.substring("/upload".length());
            } else if (path.startsWith("/download/")) {
                path = path.substring("/download".length());
            }
            if (!path.startsWith("/drive/v3/files")) {
                sendError(exchange, 404, "Not Found");
                return;
            }
            String id = path.length() > "/drive/v3/files/".length() ? path.substring("/drive/v3/files/".length()) : null;

            if (id == null && method.equals("GET")) {
                // Every matching file comes back in one response, with pageSize ignored and no
                // nextPageToken, unlike Drive, which pages list results.
                list(exchange, params.get("q"));
            } else if (id == null && method.equals("POST")) {
                JsonObject file = new JsonObject();
                file.addProperty("kind", "drive#file");
                file.addProperty("id", "file" + (lastId + 1));
                file.addProperty("name", "Untitled");
                file.addProperty("trashed", false);
                // A file created without parents keeps an empty parents list, unlike Drive, which
                // places it in the user's root folder.
                file.add("parents", new JsonArray());
                byte[] content = write(exchange, file, upload, params.get("uploadType"));
                lastId++;
                files.put(file.get("id").getAsString(), file);
                contents.put(file.get("id").getAsString(), content == null ? new byte[0] : content);
                sendJson(exchange, 200, file);
            } else if (id != null && !files.containsKey(id)) {
                sendError(exchange, 404, "File not found: " + id);
            } else if (method.equals("GET") && "media".equals(params.get("alt"))) {
                // A Range header is ignored and the whole content is sent, unlike Drive, which
                // honours byte ranges on media downloads.
                sendContent(exchange, contents.get(id));
            } else if (method.equals("GET")) {
                // The fields parameter is ignored and all stored metadata is returned, unlike
                // Drive, which returns only a default subset of fields unless fields names more.
                sendJson(exchange, 200, files.get(id));
            } else if (method.equals("PATCH")) {
                JsonObject file = files.get(id).deepCopy();
                byte[] content = write(exchange, file, upload, params.get("uploadType"));
                files.put(id, file);
                if (content != null) {
                    contents.put(id, content);
                }
                sendJson(exchange, 200, file);
            } else {
                // DELETE on an existing file gives 405 here, whereas Drive deletes the file.
                sendError(exchange, 405, "Method not allowed: " + method);
            }
        } catch (RuntimeException e) {
            sendError(exchange, 400, String.valueOf(e.getMessage()));
        } finally {
            exchange.close();
        }
    }

    private void list(HttpExchange exchange, String q) throws IOException {
        JsonArray found = new JsonArray();
        for (JsonObject file : files.values()) {
            if (q == null || matches(file, q)) {
                found.add(file);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("kind", "drive#fileList");
        result.add("files", found);
        sendJson(exchange, 200, result);
    }

    private static boolean matches(JsonObject file, String q) {
        Matcher m = CLAUSE.matcher(q);
        int at = 0;
        while (at < q.length()) {
            m.region(at, q.length());
            if (!m.lookingAt()) {
                // Only the clause forms listed at the top parse here, so Drive query syntax such
                // as contains, or and not gives 400, though Drive accepts it.
                throw new IllegalArgumentException("Invalid Value: q");
            }
            at = m.end();
            if (m.group(1) != null) {
                boolean inParents = false;
                for (JsonElement parent : file.getAsJsonArray("parents")) {
                    inParents |= parent.getAsString().equals(unescape(m.group(1)));
                }
                if (!inParents) {
                    return false;
                }
            } else {
                String value = m.group(4).startsWith("'") ? unescape(m.group(4).substring(1, m.group(4).length() - 1)) : m.group(4);
                JsonElement actual = file.get(m.group(2));
                boolean equal = actual != null && actual.getAsString().equals(value);
                if (equal != m.group(3).equals("=")) {
                    return false;
                }
            }
        }
        return true;
    }

    private static String unescape(String quoted) {
        return quoted.replaceAll("\\\\(.)", "$1");
    }

    /**
     * Applies the request's metadata to the file and returns the request's content (null when it
     * carries none).
     */
    private static byte[] write(HttpExchange exchange, JsonObject file, boolean upload, String uploadType) throws IOException {
        byte[] body = readBody(exchange);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        JsonObject metadata = null;
        byte[] content = null;
        if (!upload) {
            metadata = body.length == 0 ? new JsonObject() : parseJson(body);
        } else if ("multipart".equals(uploadType)) {
            byte[][] parts = splitMultipart(body, contentType);
            metadata = parseJson(parts[0]);
            content = parts[1];
        } else if ("media".equals(uploadType)) {
            content = body;
        } else {
            // uploadType=resumable, which Drive supports, gives 400 here.
            throw new IllegalArgumentException("Unsupported uploadType: " + uploadType);
        }
        if (metadata != null) {
            // The addParents and removeParents parameters are ignored and a parents field in an
            // update body is applied, whereas Drive rejects parents in update bodies and moves
            // files through those parameters.
            for (String key : new String[]{"name", "mimeType", "parents"}) {
                if (metadata.has(key)) {
                    file.add(key, metadata.get(key));
                }
            }
        }
        if (content != null) {
            file.addProperty("size", String.valueOf(content.length));
        }
        return content;
    }

    private static JsonObject parseJson(byte[] bytes) {
        return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * The two parts (metadata, media) of a multipart/related body.
     */
    private static byte[][] splitMultipart(byte[] body, String contentType) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (!b.find()) {
            throw new IllegalArgumentException("No multipart boundary");
        }
        byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[][] parts = new byte[2][];
        int start = indexOf(body, delimiter, 0);
        for (int i = 0; i < 2; i++) {
            if (start < 0) {
                throw new IllegalArgumentException("Multipart body needs two parts");
            }
            int next = indexOf(body, delimiter, start + delimiter.length);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                throw new IllegalArgumentException("Malformed multipart body");
            }
            int from = headersEnd + 4;
            int to = next - 2;
            parts[i] = java.util.Arrays.copyOfRange(body, from, Math.max(from, to));
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.put(key, value);
            }
        }
        return params;
    }

    private static void sendContent(HttpExchange exchange, byte[] content) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        send(exchange, 200, content);
    }

    private static void sendError(HttpExchange exchange, int code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        sendJson(exchange, code, body);
    }

    private static void sendJson(HttpExchange exchange, int code, JsonObject json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        send(exchange, code, json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
