package common;

import android.content.Context;

import com.cyrovik.antivirus.lib.util.NetUtils;

/** The device's internet connection. */
public final class Connectivity
{
	private Connectivity()
	{
	}

	public static final class Checker
	{
		private Checker()
		{
		}

		public static NetUtils.InternetConnectionState getConnectionState(Context context)
		{
			return NetUtils.getInternetConnectionState();
		}
	}
}
