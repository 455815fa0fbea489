package common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyrovik.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import unnamed.RestartCounter;

/**
 * Asks the link-shortening server (the "shortlink_server" setting) for a short link to the URL:
 * GET {server}shorten?url=... answers the link, 400 a URL that the server refuses. The screen
 * hears the link or the error on the main thread; nothing after a cancel.
 */
public class ShortLinkTask extends BackgroundTask
{
	private final Context context;
	private final ShortLinkListener listener;
	private final String url;
	private final Handler main = new Handler(Looper.getMainLooper());
	private volatile HttpURLConnection connection;
	private volatile boolean cancelled;

	public ShortLinkTask(Context context, ShortLinkListener listener, String url)
	{
		this.context = context.getApplicationContext();
		this.listener = listener;
		this.url = url;
	}

	@Override
	protected void doInBackground()
	{
		String server = RestartCounter.getPrefs(context).getString("shortlink_server", context.getString(R.string.shortlink_server_default));
		try
		{
			connection = (HttpURLConnection) new URL(server + "shorten?url=" + URLEncoder.encode(url, "UTF-8")).openConnection();
			int code = connection.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK)
			{
				String link = read(connection.getInputStream()).trim();
				post(() -> listener.copyToClipboard(link));
			}
			else
			{
				String error = context.getString(code == HttpURLConnection.HTTP_BAD_REQUEST ? R.string.ec_invalid_url : R.string.ec_link_error);
				post(() -> listener.onError(error));
			}
		}
		catch (IOException e)
		{
			DebugLog.log(e.toString());
			String error = context.getString(R.string.ec_internet_connection);
			post(() -> listener.onError(error));
		}
		finally
		{
			post(listener::onTaskDone);
		}
	}

	private void post(Runnable callback)
	{
		main.post(() -> {
			if (!cancelled)
			{
				callback.run();
			}
		});
	}

	@Override
	public void cancel()
	{
		cancelled = true;
		if (connection != null)
		{
			connection.disconnect();
		}
	}

	private static String read(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		for (int n; (n = in.read(buffer)) > 0; )
		{
			out.write(buffer, 0, n);
		}
		return out.toString(StandardCharsets.UTF_8.name());
	}
}
