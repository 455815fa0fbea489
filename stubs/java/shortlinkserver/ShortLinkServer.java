// Stand-in for the link-shortening server (the vendor's, which can't be had): a small HTTP server on
// loopback. GET /shorten?url=URL answers a short link, ADDRESS/s/N, for an http(s) URL (400 for any
// other); GET /s/N redirects (302) to the URL it stands for. The links are kept in memory. The program
// reads the address from its "shortlink_server" setting (default http://localhost:8099/).
// Run alone: java -cp target/classes shortlinkserver.ShortLinkServer [port]
package shortlinkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ShortLinkServer
{
	private final HttpServer server;
	private final List<String> links = new ArrayList<>();

	public ShortLinkServer(int port) throws IOException
	{
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/shorten", exchange -> {
			String query = exchange.getRequestURI().getRawQuery();
			String url = query != null && query.startsWith("url=") ? URLDecoder.decode(query.substring(4), "UTF-8") : "";
			String scheme = url.contains("://") ? URI.create(url.replace(" ", "%20")).getScheme() : null;
			if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme))
			{
				send(exchange, 400, "invalid url");
				return;
			}
			int id;
			synchronized (links)
			{
				links.add(url);
				id = links.size() - 1;
			}
			send(exchange, 200, getAddress() + "s/" + id);
		});
		server.createContext("/s/", exchange -> {
			String url = null;
			try
			{
				int id = Integer.parseInt(exchange.getRequestURI().getPath().substring(3));
				synchronized (links)
				{
					url = links.get(id);
				}
			}
			catch (RuntimeException e)
			{
				// An unknown link.
			}
			if (url == null)
			{
				send(exchange, 404, "unknown link");
				return;
			}
			exchange.getResponseHeaders().add("Location", url);
			send(exchange, 302, "");
		});
		server.start();
	}

	private static void send(HttpExchange exchange, int code, String text) throws IOException
	{
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException
	{
		ShortLinkServer server = new ShortLinkServer(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
		System.out.println("short-link server on " + server.getAddress());
	}

	/** The address for the program's "shortlink_server" setting. */
	public String getAddress()
	{
		return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
	}

	public void close()
	{
		server.stop(0);
	}
}
