// Stand-in for the maker's server: serves stubs/server-data/ on the port of the manifest's SERVER_URL.
package com.obsavel.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalServer {

	static final Path DATA = Paths.get("stubs/server-data");
	static final Path KEPT = Paths.get("target/server");
	static final int PAGE_SIZE = 3;
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), StandardCharsets.UTF_8);
		Matcher m = Pattern.compile("\"SERVER_URL\"\\s+android:value=\"([^\"]+)\"").matcher(manifest);
		m.find();
		URI url = URI.create(m.group(1));
		HttpServer s;
		try {
			s = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		} catch (BindException e) {
			return; // another copy (a parallel test run) serves this port
		}
		s.createContext("/version", x -> send(x, "application/json", Files.readAllBytes(DATA.resolve("version.json"))));
		s.createContext("/materials", x -> send(x, "application/json", Files.readAllBytes(DATA.resolve("materials.json"))));
		s.createContext("/videos", LocalServer::videos);
		s.createContext("/so", x -> send(x, "application/octet-stream", Files.readAllBytes(Paths.get("target/native/libffmpeg.so"))));
		s.createContext("/sync", x -> keep(x, "sync"));
		s.createContext("/log", x -> keep(x, "log"));
		s.start();
		server = s;
	}

	// videos?type=T&page=P: page P (from 0) of the entries of type T, PAGE_SIZE a page
	static void videos(HttpExchange x) throws IOException {
		String type = "";
		int page = 0;
		for (String pair : x.getRequestURI().getQuery().split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv[0].equals("type")) {
				type = kv[1];
			} else if (kv[0].equals("page")) {
				page = Integer.parseInt(kv[1]);
			}
		}
		JSONArray result = new JSONArray();
		try {
			JSONArray all = new JSONObject(new String(Files.readAllBytes(DATA.resolve("videos.json")),
					StandardCharsets.UTF_8)).optJSONArray(type);
			for (int i = page * PAGE_SIZE; all != null && i < all.length() && i < (page + 1) * PAGE_SIZE; i++) {
				result.put(all.get(i));
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		send(x, "application/json", result.toString().getBytes(StandardCharsets.UTF_8));
	}

	static void keep(HttpExchange x, String name) throws IOException {
		Files.createDirectories(KEPT);
		try (InputStream in = x.getRequestBody()) {
			Files.write(Files.createTempFile(KEPT, name + "-", ".txt"), in.readAllBytes());
		}
		send(x, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange x, String contentType, byte[] body) throws IOException {
		x.getResponseHeaders().set("Content-Type", contentType);
		x.sendResponseHeaders(200, body.length);
		try (OutputStream out = x.getResponseBody()) {
			out.write(body);
		}
	}
}
