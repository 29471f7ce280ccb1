// Stand-in for the vendor's road traffic server, which can't be had here: answers
// GET /traffic/road?name=&adcode=&level= from the plain data file roads.csv beside this file.
package com.amap.api.services.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrafficServer {
	public static final String DATA = "stubs/com/amap/api/services/stub/roads.csv";

	private final List<String> rows;
	private HttpServer server;

	public TrafficServer(String dataFile) throws IOException {
		rows = Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8);
	}

	/** Starts on a loopback port (0 = any free one) and returns the base URL. */
	public String start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/traffic/road", this::road);
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private void road(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		String query = ex.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		JSONObject answer = new JSONObject();
		try {
			// Only adcode, name and level are read from the query, and any other parameter is
			// ignored, a key included. The vendor's service instead turns away a request without a
			// valid key, with status "0".
			int level = Integer.parseInt(q.getOrDefault("level", "0"));
			int worst = -1;
			for (String row : rows) {
				String[] f = row.split(",");
				if (row.startsWith("#") || f.length < 4 || !f[0].equals(q.get("adcode")) || !f[1].equals(q.get("name"))
						|| Integer.parseInt(f[2]) > level) {
					continue;
				}
				worst = Math.max(worst, Integer.parseInt(f[3]));
			}
			if (worst < 0) {
				answer.put("status", "0").put("info", "no such road");
			} else {
				answer.put("status", "1").put("info", "OK").put("evaluation", String.valueOf(worst));
			}
		} catch (Exception e) {
			answer = new JSONObject();
			try {
				answer.put("status", "0").put("info", "bad request");
			} catch (Exception ignored) {
			}
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		System.out.println(new TrafficServer(DATA).start(args.length > 0 ? Integer.parseInt(args[0]) : 8090));
	}
}
