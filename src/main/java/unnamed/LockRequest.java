package unnamed;

import android.os.Bundle;
import android.os.Messenger;

/**
 * A request to the lock service (AppLockService, message 3643): its type and the package it is
 * about, carried in the message's Bundle. The screen watcher sends FOREGROUND requests, one each
 * time another app comes to the front.
 */
public class LockRequest
{
	public static final int FOREGROUND = -1;
	/** The password form of the antitheft lock (BlockActivity). */
	public static final int PASSWORD = 2;

	public static final String KEY_TYPE = "type";
	public static final String KEY_PACKAGE = "packageName";

	/** The last FOREGROUND request, and the messenger that gets the lock service's replies. */
	public static LockRequest foreground;
	public static Messenger client;

	public final int type;
	public final String packageName;

	public LockRequest(int type, String packageName)
	{
		this.type = type;
		this.packageName = packageName;
	}

	public LockRequest(Bundle data)
	{
		this(data.getInt(KEY_TYPE, FOREGROUND), data.getString(KEY_PACKAGE));
		if (type == FOREGROUND)
			foreground = this;
	}

	public Bundle toBundle()
	{
		Bundle data = new Bundle();
		data.putInt(KEY_TYPE, type);
		data.putString(KEY_PACKAGE, packageName);
		return data;
	}

	/** Matches every package (see PendingRequest). */
	public static LockRequest createEmpty()
	{
		return new LockRequest(FOREGROUND, null);
	}

	/** Asks for the password form over the app in front. */
	public static LockRequest createRequest()
	{
		return new LockRequest(PASSWORD, getForegroundRequest().packageName);
	}

	public static LockRequest getForegroundRequest()
	{
		return foreground != null ? foreground : createEmpty();
	}

	/** Where replies to a request of the given type go: the client, which sends them all. */
	public static Messenger getMessenger(int type)
	{
		return client;
	}

	@Override
	public String toString()
	{
		return "LockRequest{type=" + type + ", package=" + packageName + "}";
	}
}
