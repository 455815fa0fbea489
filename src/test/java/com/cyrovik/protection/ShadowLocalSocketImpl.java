package com.cyrovik.protection;

import android.net.LocalSocketAddress;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.annotation.ClassName;

import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.channels.Channels;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Android's local (Unix domain) sockets for the tests: Robolectric has none, so each socket name
 * becomes a Unix domain socket file of the JVM in the temporary folder.
 */
@Implements(className = "android.net.LocalSocketImpl", isInAndroidSdk = false)
public class ShadowLocalSocketImpl
{
	private SocketChannel channel;
	private ServerSocketChannel server;
	@RealObject
	private Object socket;

	private static Path path(LocalSocketAddress address)
	{
		return Paths.get(System.getProperty("java.io.tmpdir"), "localsocket-" + address.getName());
	}

	@Implementation
	protected void create(int type)
	{
	}

	@Implementation
	protected void connect(LocalSocketAddress address, int timeout) throws IOException
	{
		channel = SocketChannel.open(UnixDomainSocketAddress.of(path(address)));
	}

	@Implementation
	protected void bind(LocalSocketAddress address) throws IOException
	{
		Files.deleteIfExists(path(address));
		server = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
		server.bind(UnixDomainSocketAddress.of(path(address)));
	}

	@Implementation
	protected void listen(int backlog)
	{
	}

	@Implementation
	protected void accept(@ClassName("android.net.LocalSocketImpl") Object socket) throws IOException
	{
		ShadowLocalSocketImpl accepted = Shadow.extract(socket);
		accepted.channel = server.accept();
	}

	/** As on a device, a socket's streams keep it reachable, so that its finalize() does not close a live connection. */
	@Implementation
	protected InputStream getInputStream()
	{
		return new FilterInputStream(Channels.newInputStream(channel))
		{
			final Object owner = socket;
		};
	}

	@Implementation
	protected OutputStream getOutputStream()
	{
		return new FilterOutputStream(Channels.newOutputStream(channel))
		{
			final Object owner = socket;

			@Override
			public void write(byte[] b, int off, int len) throws IOException
			{
				out.write(b, off, len);
			}
		};
	}

	@Implementation
	protected void close() throws IOException
	{
		if (channel != null)
			channel.close();
		if (server != null)
			server.close();
	}
}
