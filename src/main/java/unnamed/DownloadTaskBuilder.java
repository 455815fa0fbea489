package unnamed;

import android.content.Context;

import com.cyrovik.antivirus.lib.ui.download.DownloadDialogActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends a suspicious file to the lab: an HTTP POST of its bytes to the lab server that the setting
 * "lab_server" names, its details in headers. The answer is the lab's receipt.
 */
public class DownloadTaskBuilder extends DownloadTask
{
	private final Context context;
	private String fileName, email, virusName;
	private int category;
	private boolean fromScanner, isSystem;

	public DownloadTaskBuilder(Context context)
	{
		this.context = context.getApplicationContext();
		task = this::send;
	}

	public void setCallbacks(DownloadDialogCallbacks callbacks)
	{
		setListener(callbacks);
	}

	public void setParams(String fileName, String email, int category, boolean fromScanner, boolean isSystem, String virusName)
	{
		this.fileName = fileName;
		this.email = email;
		this.category = category;
		this.fromScanner = fromScanner;
		this.isSystem = isSystem;
		this.virusName = virusName;
	}

	private void send()
	{
		File file = fileName != null ? new File(fileName) : null;
		if (file == null || !file.canRead())
		{
			fail(context.getString(R.string.lab_file_unreadable, fileName), DownloadDialogActivity.SCAN_ERROR);
			return;
		}
		String server = RestartCounter.getPrefs(context).getString("lab_server", context.getString(R.string.lab_server_default));
		try
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(server).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setFixedLengthStreamingMode(file.length());
			connection.setRequestProperty("File-Name", file.getName());
			connection.setRequestProperty("E-Mail", email != null ? email : "");
			connection.setRequestProperty("Category", String.valueOf(category));
			connection.setRequestProperty("Virus-Name", virusName != null ? virusName : "");
			connection.setRequestProperty("System", String.valueOf(isSystem));
			connection.setRequestProperty("From-Scanner", String.valueOf(fromScanner));
			try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream())
			{
				copy(in, out);
			}
			int code = connection.getResponseCode();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			try (InputStream in = code == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream())
			{
				if (in != null)
					copy(in, answer);
			}
			if (code == HttpURLConnection.HTTP_OK)
				finish(answer.toString(StandardCharsets.UTF_8.name()));
			else
				fail(code + " " + answer.toString(StandardCharsets.UTF_8.name()), 1);
		}
		catch (IOException e)
		{
			fail(e.toString(), 1);
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException
	{
		byte[] buffer = new byte[65536];
		for (int n; (n = in.read(buffer)) > 0; )
			out.write(buffer, 0, n);
	}
}
