// Stands in for the map tile and resource server that MapEngine.getServerUrl() names, which can't be
// had: it serves GET /<kind>/<name> (kind: tile, label, icon, style, res) from the plain data files
// in <data folder>/<kind>/<name>, and answers 404 for anything it hasn't got. MapEngine finds it
// through the system property map.server.url.
package com.autonavi.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public class MapTileServer {
    private static final List<String> KINDS = Arrays.asList("tile", "label", "icon", "style", "res");
    private final HttpServer server;
    private final File data;

    /** Port 0 takes a free one. */
    public MapTileServer(int port, File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    public static File defaultData() {
        return new File(System.getProperty("map.server.data", "stubs/com/autonavi/stub/data"));
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/", 3);
        File file = null;
        if (parts.length == 3 && KINDS.contains(parts[1]) && !parts[2].contains("/") && !parts[2].startsWith(".")) {
            file = new File(new File(data, parts[1]), parts[2]);
        }
        byte[] body = "GET".equals(exchange.getRequestMethod()) && file != null && file.isFile()
                ? Files.readAllBytes(file.toPath()) : null;
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }

    /** Runs the server: [port, default 18089] [data folder]. */
    public static void main(String[] args) throws IOException {
        MapTileServer server = new MapTileServer(args.length > 0 ? Integer.parseInt(args[0]) : 18089,
                args.length > 1 ? new File(args[1]) : defaultData());
        server.start();
        System.out.println("map server on " + server.getUrl());
    }
}
