// Stands in for the app's own server (the ApiConfig endpoints), which can't be had: a small HTTP server on this machine.
package com.example.yimin.yiminlodge.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Serves the endpoints of {@link Lodge} at /NAME (form body and query string both read), the
 * images the data names at /images/NAME, the homestay and story pages at /page/hotel/ID and
 * /page/story/ID, and the code it "texted" to a phone at /outbox?phone=.
 */
public class LodgeServer {
    static final String DIR = "stubs/com/example/yimin/yiminlodge/server/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Lodge lodge;

    public LodgeServer() throws IOException {
        lodge = new Lodge(JsonParser.parseString(new String(read("lodge-data.json"), StandardCharsets.UTF_8)).getAsJsonObject());
    }

    /** Starts on the loopback port given (0: a free one) and returns the port. */
    public int start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        http.start();
        return http.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().substring(1);
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        form(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), params, files);
        } else {
            form(new String(body, StandardCharsets.UTF_8), params);
        }
        Lodge.Req req = new Lodge.Req(params, files, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/");
        if (path.startsWith("images/")) {
            byte[] image = lodge.uploads.get(path.substring(7));
            if (image == null && path.matches("images/[\\w.-]+")) {
                try {
                    image = read(path);
                } catch (IOException e) {
                    image = null;
                }
            }
            if (image == null) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", image);
            }
        } else if (path.matches("page/(hotel|story)/\\d+")) {
            String[] parts = path.split("/");
            String html = parts[1].equals("hotel") ? lodge.hotelPage(Integer.parseInt(parts[2]), req) : lodge.storyPage(Integer.parseInt(parts[2]), req);
            send(exchange, html == null ? 404 : 200, "text/html; charset=utf-8", String.valueOf(html).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(lodge.call(path, req)).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A file that ships next to this class in the source tree (run from the repository root). */
    static byte[] read(String name) throws IOException {
        return Files.readAllBytes(new File(DIR, name).toPath());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void form(String text, Map<String, String> params) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** Splits a multipart body: parts with a file name go to files, the others to params. */
    private static void multipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                files.put(head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"), value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = new LodgeServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("http://127.0.0.1:" + port + "/");
    }
}
