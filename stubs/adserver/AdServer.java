/*
 * A plain stand-in for the Talrelor ad server: a small HTTP server on this machine (JDK only).
 * It serves the ads of dataDir/ads.txt by type, their images from dataDir/img, downloads from
 * dataDir/files, records /event calls and accepts /upload forms.
 * Start: java -cp target/classes adserver.AdServer [port, default 8765] [dataDir, default stubs/adserver/data]
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdServer implements HttpHandler {

	final File dataDir;
	HttpServer server;
	final List<String> events = Collections.synchronizedList(new ArrayList<String>());
	final List<Map<String, String>> uploads = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	AdServer(File dataDir) {
		this.dataDir = dataDir;
	}

	public static AdServer start(int port, File dataDir) throws IOException {
		AdServer s = new AdServer(dataDir);
		s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		s.server.createContext("/", s);
		s.server.start();
		return s;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public List<String> events() {
		return new ArrayList<String>(events);
	}

	public List<Map<String, String>> uploads() {
		return new ArrayList<Map<String, String>>(uploads);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		File dir = new File(args.length > 1 ? args[1] : "stubs/adserver/data");
		AdServer s = start(port, dir);
		System.out.println("ad server on http://127.0.0.1:" + s.port());
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		try {
			if (path.equals("/ad")) {
				String ad = findAd(q.get("type"));
				if (ad == null) {
					send(ex, 404, "text/plain", "no ad".getBytes(StandardCharsets.UTF_8));
				} else {
					String base = "http://127.0.0.1:" + port();
					send(ex, 200, "application/json", ad.replace("{server}", base).getBytes(StandardCharsets.UTF_8));
				}
			} else if (path.startsWith("/img/")) {
				sendFile(ex, new File(dataDir, "img"), path.substring(5), "image/png");
			} else if (path.startsWith("/files/")) {
				sendFile(ex, new File(dataDir, "files"), path.substring(7), "application/octet-stream");
			} else if (path.equals("/event")) {
				events.add(q.get("event") + "," + q.get("advertId"));
				send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/upload") && ex.getRequestMethod().equals("POST")) {
				uploads.add(multipart(ex));
				send(ex, 200, "application/json", "{\"code\":0,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} finally {
			ex.close();
		}
	}

	// ads.txt: one ad a line, "<type> <json>"; {server} in the json stands for this server's address.
	String findAd(String type) throws IOException {
		for (String line : Files.readAllLines(new File(dataDir, "ads.txt").toPath(), StandardCharsets.UTF_8)) {
			int sp = line.indexOf(' ');
			if (sp > 0 && line.substring(0, sp).equals(type)) {
				return line.substring(sp + 1);
			}
		}
		return null;
	}

	void sendFile(HttpExchange ex, File dir, String name, String type) throws IOException {
		File f = new File(dir, name);
		// Names only: no way out of the data directory.
		if (name.contains("/") || name.contains("..") || !f.isFile()) {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		} else {
			send(ex, 200, type, Files.readAllBytes(f.toPath()));
		}
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	static Map<String, String> query(String raw) {
		Map<String, String> m = new HashMap<String, String>();
		if (raw == null) {
			return m;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return m;
	}

	// Splits a multipart/form-data body at its boundary: text parts become fields, the file part
	// "img_binary" is recorded by its byte count.
	static Map<String, String> multipart(HttpExchange ex) throws IOException {
		String ctype = ex.getRequestHeaders().getFirst("Content-Type");
		String boundary = ctype.substring(ctype.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
		byte[] body = readAll(ex.getRequestBody());
		String text = new String(body, StandardCharsets.ISO_8859_1);
		Map<String, String> fields = new LinkedHashMap<String, String>();
		String delim = "--" + boundary;
		int pos = text.indexOf(delim);
		while (pos >= 0) {
			int start = pos + delim.length();
			if (text.startsWith("--", start)) {
				break;
			}
			int next = text.indexOf("\r\n" + delim, start);
			if (next < 0) {
				break;
			}
			String part = text.substring(start + 2, next);
			int split = part.indexOf("\r\n\r\n");
			String head = part.substring(0, split);
			String content = part.substring(split + 4);
			int n = head.indexOf(" name=\"");
			String name = head.substring(n + 7, head.indexOf('"', n + 7));
			if (name.equals("img_binary")) {
				fields.put(name, String.valueOf(content.length()));
			} else {
				fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
			pos = next + 2;
		}
		return fields;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
