/*
 * Answers each request from bodies by path, on a loopback port the system picks, until stop. The
 * handler runs on the server's own thread, hence the concurrent map and volatile fields.
 */
package com.brivonex;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The tests' own server on localhost: serves bodies by path and honours "Range: bytes=N-" unless told to ignore it. */
public class LocalServer {
	public final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
	public volatile String lastRange;
	public volatile boolean ignoreRange;
	private final HttpServer server;

	public LocalServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = bodies.get(exchange.getRequestURI().getPath());
			// lastRange keeps the header the client sent even when ignoreRange drops it.
			String range = lastRange = exchange.getRequestHeaders().getFirst("Range");
			if (ignoreRange) {
				range = null;
			}
			// Removes every non-digit, so "bytes=1000-" gives 1000, while a closed range such as
			// "bytes=0-99" would give 99.
			int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
			// An unknown path gets 404 with -1, meaning no body; a range gets 206 with the
			// remaining length.
			exchange.sendResponseHeaders(body == null ? 404 : range == null ? 200 : 206,
					body == null ? -1 : body.length - from);
			if (body != null) {
				exchange.getResponseBody().write(body, from, body.length - from);
			}
			exchange.close();
		});
		server.start();
	}

	public String url(String path) {
		return "http://localhost:" + server.getAddress().getPort() + path;
	}

	public void stop() {
		server.stop(0);
	}
}
