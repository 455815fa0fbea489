// Stand-in for the virus-base update server (the vendor's, which can't be had): a small HTTP server
// on loopback that serves the base files of a folder. GET / lists the folder's *.vdb files by name,
// one a line; GET /NAME sends that file (404 when it can't be read). The program reads the address
// from its "update_server" setting. Run alone: java -cp target/classes updateserver.UpdateServer FOLDER [port]
package updateserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class UpdateServer
{
	private final HttpServer server;

	public UpdateServer(final File folder, int port) throws IOException
	{
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			String name = exchange.getRequestURI().getPath().substring(1);
			int code = 200;
			byte[] body;
			try
			{
				if (name.isEmpty())
				{
					StringBuilder list = new StringBuilder();
					String[] bases = folder.list((dir, file) -> file.toLowerCase().endsWith(".vdb"));
					Arrays.sort(bases);
					for (String base : bases)
						list.append(base).append('\n');
					body = list.toString().getBytes(StandardCharsets.UTF_8);
				}
				else
					body = Files.readAllBytes(new File(folder, name).toPath());
			}
			catch (IOException e)
			{
				code = 404;
				body = e.toString().getBytes(StandardCharsets.UTF_8);
			}
			exchange.sendResponseHeaders(code, body.length);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(body);
			}
		});
		server.start();
	}

	public static void main(String[] args) throws IOException
	{
		UpdateServer server = new UpdateServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8097);
		System.out.println("update server on " + server.getAddress());
	}

	/** The address for the program's "update_server" setting. */
	public String getAddress()
	{
		return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
	}

	public void close()
	{
		server.stop(0);
	}
}
