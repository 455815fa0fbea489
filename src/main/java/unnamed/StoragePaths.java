package unnamed;

import android.os.Environment;

public final class StoragePaths
{
	/** The shared storage's folder. */
	public static String getSdCardPath()
	{
		return Environment.getExternalStorageDirectory().getPath();
	}
}
