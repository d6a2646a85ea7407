// Stands in for the game server behind http://game-server.example/nushi/ (save.php, load.php),
// on 127.0.0.1. save.php keeps the form (PID and MYSTATUS columns) sent for a PID; load.php answers
// the UPDATE of MYSTATUS row 1 that restores it, or an empty body when it has nothing for the PID.
package com.priritia.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class GameServer {
	private final Map<String, Map<String, String>> saved = new HashMap<>();
	private HttpServer server;

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/nushi/save.php", this::save);
		server.createContext("/nushi/load.php", this::load);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/nushi/";
	}

	private void save(HttpExchange ex) throws IOException {
		Map<String, String> form = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		saved.put(form.remove("PID"), form);
		answer(ex, "");
	}

	private void load(HttpExchange ex) throws IOException {
		Map<String, String> status = saved.get(parse(ex.getRequestURI().getRawQuery()).get("PID"));
		String sql = "";
		if (status != null) {
			for (Map.Entry<String, String> e : status.entrySet()) {
				sql += (sql.isEmpty() ? "UPDATE MYSTATUS SET " : ", ") + quote(e.getKey(), "\"") + " = " + quote(e.getValue(), "'");
			}
		}
		answer(ex, sql.isEmpty() ? "" : sql + " WHERE id = 1");
	}

	private static String quote(String s, String q) {
		return q + s.replace(q, q + q) + q;
	}

	private static Map<String, String> parse(String s) {
		Map<String, String> m = new LinkedHashMap<>();
		for (String p : s == null ? new String[0] : s.split("&")) {
			int i = p.indexOf('=');
			if (i > 0) {
				m.put(URLDecoder.decode(p.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
		return m;
	}

	private static void answer(HttpExchange ex, String body) throws IOException {
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		ex.sendResponseHeaders(200, b.length == 0 ? -1 : b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
	}
}
