// Stand-in for the app's content service behind https://service.example/: a small JDK-only HTTP
// server on 127.0.0.1 that serves apps, memes and wallpapers from the data files in stubs/content.
//
// Run from /work/main:  java stubs/java/servicestub/ContentService.java [port] [contentDir]
// In tests:             ContentService s = ContentService.start(0); ... s.baseUrl(); s.stop();
package servicestub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class ContentService {

    private final HttpServer server;
    private final Path dir;

    private ContentService(HttpServer server, Path dir) {
        this.server = server;
        this.dir = dir;
    }

    /** Serves stubs/content (relative to the working directory); port 0 picks a free port. */
    public static ContentService start(int port) throws IOException {
        return start(port, Paths.get("stubs", "content"));
    }

    public static ContentService start(int port, Path contentDir) throws IOException {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port);
        HttpServer server = HttpServer.create(address, 0);
        ContentService service = new ContentService(server, contentDir);
        server.createContext("/", service::handle);
        server.start();
        return service;
    }

    /** For example "http://127.0.0.1:8099/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/apps")) {
                sendJson(exchange, "apps.json");
            } else if (path.equals("/memes")) {
                sendJson(exchange, "memes.json");
            } else if (path.equals("/wallpapers")) {
                sendJson(exchange, "wallpapers.json");
            } else if (path.startsWith("/uploads/") && isUpload(path.substring(9))) {
                byte[] bytes = Files.readAllBytes(dir.resolve("uploads").resolve(path.substring(9)));
                send(exchange, 200, imageType(path), bytes);
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    /** Sends a JSON data file with every "{base}" replaced by this server's base URL. */
    private void sendJson(HttpExchange exchange, String file) throws IOException {
        String json = Files.readString(dir.resolve(file)).replace("{base}", baseUrl());
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** A plain file name (no folders) of an existing file in the uploads folder. */
    private boolean isUpload(String name) {
        return !name.isEmpty() && !name.contains("/") && !name.contains("\\") && !name.startsWith(".")
                && Files.isRegularFile(dir.resolve("uploads").resolve(name));
    }

    private static String imageType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        return p.endsWith(".gif") ? "image/gif" : p.endsWith(".webp") ? "image/webp" : "image/png";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        Path contentDir = args.length > 1 ? Paths.get(args[1]) : Paths.get("stubs", "content");
        ContentService service = start(port, contentDir);
        System.out.println("Content service running at " + service.baseUrl());
    }
}
