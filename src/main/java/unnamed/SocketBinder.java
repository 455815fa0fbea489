package unnamed;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.cyrovik.service.transport.IBinderTransport;

import java.io.IOException;

/**
 * The binder of a service in another process that is reached over a socket transport: each
 * transaction goes through the transport's client; it has no local interface.
 */
public class SocketBinder extends Binder
{
	private final IBinderTransport.Client client;

	public SocketBinder(IBinderTransport.Client client)
	{
		this.client = client;
	}

	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
	{
		try
		{
			return client.doTransact(code, data, reply, flags);
		}
		catch (IOException e)
		{
			throw new RemoteException(e.getMessage());
		}
	}
}
