/*
 * Sends GET and POST requests to the server URL that ConfigServer reads from the app's metadata,
 * with the given path appended to it. Both go through open. read then drains the response body as
 * UTF-8 text and disconnects the connection afterwards, whether reading succeeds or throws.
 */
package com.obsavel.videoeditor.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xvideo.videoeditor.database.ConfigServer;

// Requests to the server of the manifest's SERVER_URL; paths are relative to it.
public class HttpUtil {

	public static HttpURLConnection open(String path) throws IOException {
		return (HttpURLConnection) new URL(ConfigServer.getServerUrl() + path).openConnection();
	}

	public static String get(String pathAndQuery) throws IOException {
		return read(open(pathAndQuery));
	}

	public static String post(String path, String body) throws IOException {
		HttpURLConnection conn = open(path);
		// Output has to be enabled before getOutputStream is called, and with it HttpURLConnection
		// sends the request as a POST.
		conn.setDoOutput(true);
		OutputStream out = conn.getOutputStream();
		try {
			out.write(body.getBytes("UTF-8"));
		} finally {
			out.close();
		}
		return read(conn);
	}

	private static String read(HttpURLConnection conn) throws IOException {
		try {
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// The buffer is never empty, so the loop ends only when read returns -1 at the end of
			// the stream.
			for (int n; (n = in.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			return bytes.toString("UTF-8");
		} finally {
			// Runs even when getInputStream throws on an error status, so the connection is
			// released in both cases.
			conn.disconnect();
		}
	}
}
