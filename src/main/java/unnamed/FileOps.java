package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File moves and the system folders that the monitor watches by name.
 */
public final class FileOps
{
	/** Where planted binaries and apps of the device image live. */
	private static final String[] WATCHED = { "/system/bin/", "/system/xbin/", "/system/app/", "/system/priv-app/", "/system/framework/" };

	private FileOps()
	{
	}

	public static boolean isWatchedPath(String path)
	{
		if (path != null)
		{
			for (String dir : WATCHED)
			{
				if (path.startsWith(dir))
				{
					return true;
				}
			}
		}
		return false;
	}

	/** Renames the file, or copies and deletes it across file systems; true if it moved. */
	public static boolean moveFile(File from, File to)
	{
		if (from.renameTo(to))
		{
			return true;
		}
		try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to))
		{
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; )
			{
				out.write(buf, 0, n);
			}
		}
		catch (IOException e)
		{
			DebugLogger.log(e);
			to.delete();
			return false;
		}
		return from.delete();
	}

	/** Writes pending file changes to storage (FileUtils.syncFiles). */
	public static void refresh()
	{
		FileUtils.syncFiles();
	}
}
