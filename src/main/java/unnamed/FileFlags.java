package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Vibrator;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.View;

import com.cyrovik.antivirus.lib.util.MyContext;

import java.util.Locale;

/**
 * Small device and file-state checks shared by the monitor, the views and the lock screens.
 */
public final class FileFlags
{
	/** Bit of a monitored file's status (AccessGuard.getFileStatus) that marks a user-excluded file. */
	public static final int EXCLUDED = 0x10;

	private FileFlags()
	{
	}

	/** True while shared storage is mounted, the file monitor's ground. */
	public static boolean isEnabled()
	{
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isExcluded(int status)
	{
		return (status & EXCLUDED) != 0;
	}

	public static DisplayMetrics getDisplayMetrics()
	{
		return MyContext.getContext().getResources().getDisplayMetrics();
	}

	/** A short buzz, for a wrong password. */
	public static void vibrate()
	{
		Vibrator vibrator = (Vibrator) MyContext.getContext().getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null && vibrator.hasVibrator())
		{
			vibrator.vibrate(200);
		}
	}

	/** The traffic-limit tab counts mobile data, so a device without telephony has none. */
	public static boolean isLimitationTabHidden()
	{
		return !MyContext.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
	}

	/** True for a right-to-left language, where bars fill from the right. */
	public static boolean isReversed()
	{
		return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
	}

	/** A byte count as a short size text (1.2 MB). */
	public static String formatValue(long bytes)
	{
		return Formatter.formatShortFileSize(MyContext.getContext(), bytes);
	}
	/** The Lite edition, which cannot remove with root rights (ParentalConfig.isLiteVersion). */
	public static boolean isLimitedVersion()
	{
		return ParentalConfig.isLiteVersion();
	}

	/** Stops the app's background processes before its files are removed (KILL_BACKGROUND_PROCESSES). */
	public static void prepareRemoval(Context context, String packageName)
	{
		try
		{
			((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(packageName);
		}
		catch (SecurityException e)
		{
			DebugLogger.log(e);
		}
	}

	/** Protection is paused while the user has it turned off. */
	public static boolean isPaused()
	{
		return !AppSettings.getInstance().isProtectionEnabled();
	}
}
