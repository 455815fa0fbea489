// Stand-in for the virus lab's server, which receives the suspicious files that users send: a plain
// HTTP server on loopback. POST /upload with the file's bytes as the body and its details in the
// headers (File-Name, E-Mail, Category, Virus-Name, System) keeps the file in the folder given;
// the answer is the number the lab gives the sample. Run alone:
// java -cp target/classes labserver.LabServer [port] [folder]
package labserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class LabServer
{
	private final HttpServer server;
	private final File folder;
	private int received;

	public LabServer(int port, File folder) throws IOException
	{
		this.folder = folder;
		folder.mkdirs();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/upload", this::upload);
		server.start();
	}

	/** The address to give the program's lab server setting. */
	public String getUrl()
	{
		return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/upload";
	}

	/** The files received so far, in the order they came. */
	public synchronized File[] getReceived()
	{
		File[] files = new File[received];
		for (int i = 0; i < received; i++)
			files[i] = new File(folder, (i + 1) + ".sample");
		return files;
	}

	public void stop()
	{
		server.stop(0);
	}

	private void upload(HttpExchange exchange) throws IOException
	{
		int status = 400;
		String answer = "expected POST with a file";
		String name = exchange.getRequestHeaders().getFirst("File-Name");
		if ("POST".equals(exchange.getRequestMethod()) && name != null)
		{
			int number;
			synchronized (this)
			{
				number = ++received;
			}
			try (InputStream in = exchange.getRequestBody())
			{
				Files.copy(in, new File(folder, number + ".sample").toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			status = 200;
			answer = "Sample " + number + " (" + name + ") received";
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException
	{
		LabServer lab = new LabServer(args.length > 0 ? Integer.parseInt(args[0]) : 8096, new File(args.length > 1 ? args[1] : "lab-samples"));
		System.out.println("Lab server at " + lab.getUrl());
	}
}
