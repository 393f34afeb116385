package com.ys.android.hixiaoqu;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.ys.android.hixiaoqu.data.constants.NetworkConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's server for tests, on this machine's loopback: answers "METHOD /path" (path below /app/api/v1, query left out)
 * with the status and body given, and keeps every request it was sent as "METHOD /path?query body".
 */
public class FakeServer {

	private final HttpServer server;
	private final Map<String, String[]> answers = new ConcurrentHashMap<String, String[]>();
	public final List<String> requests = new CopyOnWriteArrayList<String>();

	public FakeServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
		NetworkConfig.server = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public FakeServer on(String methodAndPath, String json) {
		return on(methodAndPath, 200, json);
	}

	public FakeServer on(String methodAndPath, int status, String json) {
		answers.put(methodAndPath, new String[] { String.valueOf(status), json });
		return this;
	}

	public void stop() {
		server.stop(0);
		NetworkConfig.server = NetworkConfig.DEFAULT_SERVER;
	}

	/** The first request whose "METHOD /path" starts with the prefix given, or null. */
	public String request(String prefix) {
		for (String r : requests) {
			if (r.startsWith(prefix)) {
				return r;
			}
		}
		return null;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().replaceFirst("^/app/api/v1", "");
		String query = exchange.getRequestURI().getRawQuery();
		String body = read(exchange.getRequestBody());
		requests.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query) + " " + body);
		String[] answer = answers.get(exchange.getRequestMethod() + " " + path);
		byte[] bytes = (answer == null ? "" : answer[1]).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(answer == null ? 404 : Integer.parseInt(answer[0]), bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		for (int n; (n = in.read(chunk)) > 0;) {
			buffer.write(chunk, 0, n);
		}
		return buffer.toString("UTF-8");
	}

	/** Runs the main looper until the condition holds (background tasks finish on their own threads), for at most 10 s. */
	public static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("condition not met within 10 s");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
