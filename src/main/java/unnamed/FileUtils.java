package unnamed;

import android.content.Context;
import android.os.Environment;

import com.cyrovik.antivirus.lib.exception.CyroVikException;
import com.cyrovik.antivirus.lib.util.MyContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The program's folders and the path rules of the scanner.
 */
public final class FileUtils
{
	/** Where collected logs go: the app's folder on shared storage (Android/data/com.cyrovik/files). */
	public static final String LOG_DIRECTORY = logDirectory();

	/** Read-only partitions of the device image: what is installed there counts as firmware. */
	private static final String[] FIRMWARE_DIRS = { "/system/", "/vendor/", "/product/", "/system_ext/", "/odm/", "/oem/" };

	private FileUtils()
	{
	}

	/** The top of shared storage, where a custom scan starts. */
	public static String getRootPath()
	{
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/** The program's private files folder. */
	public static String getDataDir() throws CyroVikException
	{
		Context context = MyContext.getContext();
		if (context == null)
		{
			throw new CyroVikException("No data folder");
		}
		return context.getFilesDir().getAbsolutePath();
	}

	/** The folder of the firewall engine's rule files. */
	public static String getXmlFilesPath() throws CyroVikException
	{
		return getDataDir();
	}

	public static boolean isFirmwarePath(String path)
	{
		if (path == null)
		{
			return false;
		}
		for (String dir : FIRMWARE_DIRS)
		{
			if (path.startsWith(dir))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * True for files on shared storage: anyone can write there, so a whitelist match by name is
	 * not trusted for them.
	 */
	public static boolean isExcludedPath(String path)
	{
		return path != null && (path + "/").startsWith(getRootPath() + "/");
	}

	/** The subfolder name of the files folder, made if missing. */
	public static File ensureDirectory(Context context, String name)
	{
		File dir = new File(context.getFilesDir(), name);
		dir.mkdirs();
		return dir;
	}

	/** Makes the folders that the scanner and the log collection write to. */
	public static void prepareFiles(Context context)
	{
		ensureDirectory(context, "scaner");
		new File(LOG_DIRECTORY).mkdirs();
	}

	/**
	 * Copies the asset into the files folder when it is not there yet, or always with overwrite;
	 * true if it was copied.
	 */
	public static boolean copyAsset(String name, boolean overwrite) throws IOException
	{
		Context context = MyContext.getContext();
		File target = new File(context.getFilesDir(), name);
		if (target.exists() && !overwrite)
		{
			return false;
		}
		try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(target))
		{
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; )
			{
				out.write(buf, 0, n);
			}
		}
		return true;
	}

	/** Writes the file system's buffers to storage, so that removed files stay removed. */
	public static void syncFiles()
	{
		try
		{
			Runtime.getRuntime().exec("sync").waitFor();
		}
		catch (IOException e)
		{
			DebugLogger.log(e);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}

	private static String logDirectory()
	{
		Context context = MyContext.getContext();
		File dir = context != null ? context.getExternalFilesDir(null) : null;
		return dir != null ? dir.getAbsolutePath() : new File(Environment.getExternalStorageDirectory(), "Android/data/com.cyrovik/files").getAbsolutePath();
	}
}
