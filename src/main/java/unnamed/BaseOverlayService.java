package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** A service that shows a window over the other apps while it runs; nothing binds to it. */
public abstract class BaseOverlayService extends Service
{
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
