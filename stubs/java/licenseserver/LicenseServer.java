// Stand-in for the licence server (the vendor's, which can't be had): a small HTTP server on
// loopback that refuses every request (HTTP 403), whatever it asks: a demo key, activation by
// serial, registration of a key file, renewal or a shareware purchase. The program reads the
// address from its "license_server" setting. Run alone: java -cp target/classes licenseserver.LicenseServer [port]
package licenseserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class LicenseServer
{
	private final HttpServer server;

	public LicenseServer(int port) throws IOException
	{
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			try (InputStream in = exchange.getRequestBody())
			{
				while (in.read() != -1)
				{
				}
			}
			byte[] body = "refused".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(403, body.length);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(body);
			}
		});
		server.start();
	}

	public static void main(String[] args) throws IOException
	{
		LicenseServer server = new LicenseServer(args.length > 0 ? Integer.parseInt(args[0]) : 8098);
		System.out.println("license server on " + server.getAddress());
	}

	/** The address for the program's "license_server" setting. */
	public String getAddress()
	{
		return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
	}

	public void close()
	{
		server.stop(0);
	}
}
