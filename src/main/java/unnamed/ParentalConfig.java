package unnamed;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.cyrovik.antivirus.lib.util.MyContext;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Device-wide switches and helpers that many screens share: parental mode, the edition, the
 * device's state (screen lock, storage, layout direction, TV), number and size formats, error
 * reports, the packages the user allowed despite a detection, and the SMS alert to the parent.
 */
public final class ParentalConfig
{
	private ParentalConfig()
	{
	}

	private static Context context()
	{
		return MyContext.getContext();
	}

	private static SharedPreferences prefs()
	{
		return RestartCounter.getPrefs(context());
	}

	/** Parental mode: the device is managed by a parent, and refused permissions are sent to the settings. */
	public static boolean isEnabled()
	{
		return prefs().getBoolean("parental_mode", false);
	}

	public static void setEnabled(boolean enabled)
	{
		prefs().edit().putBoolean("parental_mode", enabled).apply();
	}

	/** The parent has locked the program's settings. */
	public static boolean isParentalLocked()
	{
		return isEnabled() && prefs().getBoolean("parental_locked", false);
	}

	/** The firewall's restricted mode, set by the parent. */
	public static boolean isRestrictedMode()
	{
		return isEnabled() && prefs().getBoolean("restricted_mode", false);
	}

	/** The first-start setup has been completed. */
	public static boolean isSetupDone()
	{
		return prefs().getBoolean("wizard_completed", false);
	}

	public static boolean shouldSkipInfo()
	{
		return prefs().getBoolean("skip_info", false);
	}

	/** This is the full (Pro) edition, not the Lite one. */
	public static boolean isLiteVersion()
	{
		return false;
	}

	// The device.

	public static boolean isForeground()
	{
		return ActivityTracker.getInstance().isForeground();
	}

	/** The screen lock is showing. */
	public static boolean isLocked()
	{
		return context().getSystemService(KeyguardManager.class).isKeyguardLocked();
	}

	public static boolean hasExternalStorage()
	{
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isRtl()
	{
		return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
	}

	public static boolean isLayoutMirrored()
	{
		return isRtl();
	}

	public static DisplayMetrics getDisplayMetrics()
	{
		return context().getResources().getDisplayMetrics();
	}

	/** A TV, driven by D-pad: focus is shown and dialogs are whole screens. */
	public static boolean useActivityDialogs()
	{
		return context().getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
	}

	public static boolean isFocusHighlightEnabled()
	{
		return useActivityDialogs();
	}

	public static boolean isSimSettingsHidden()
	{
		return !context().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
	}

	/** The program may not use the location in the background (Android 10 and later). */
	public static boolean isLocationAccessRestricted()
	{
		return ContextCompat.checkSelfPermission(context(), Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED;
	}

	public static String getProcessName(Context context)
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : context.getApplicationInfo().processName;
	}

	/** The device's id for the cloud check (the Android id; the phone's IMEI is not readable by apps). */
	public static String getDeviceId(Context context, boolean raw)
	{
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id != null ? id : "";
	}

	/** The default SMS app, whose notifications the SMS filter watches. */
	public static String getMessagingPackage()
	{
		return Telephony.Sms.getDefaultSmsPackage(context());
	}

	// Formats.

	public static String formatSize(long bytes)
	{
		return Formatter.formatFileSize(context(), bytes);
	}

	public static String formatAmount(long bytes)
	{
		return Formatter.formatShortFileSize(context(), bytes);
	}

	public static String formatSelectedValue(long bytes)
	{
		return formatAmount(bytes);
	}

	public static String formatAxisValue(long bytes)
	{
		return formatAmount(bytes);
	}

	/** Shows the licence text with its expiry date in place of the detail's %s. */
	public static void applyLicenseStatus(TextView view, String text, String detail, String date)
	{
		view.setText(text.replace(detail, String.format(detail, date)));
	}

	/** Statistics events with flag 8 are base updates. */
	public static boolean isUpdateEvent(int flags)
	{
		return (flags & 8) != 0;
	}

	// Errors.

	public static void logError(Throwable e)
	{
		DebugLogger.log(e);
	}

	public static void showError(Throwable e)
	{
		logError(e);
		showError(context(), e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString());
	}

	public static void showError(final Context context, final String message)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			}
		});
	}

	public static void onActionModeCreated()
	{
		EventLogger.logEvent("List", "ActionMode", "Started");
	}

	// Packages that the user keeps although the scanner detected them.

	public static void allowPackage(Context context, String pkg)
	{
		Set<String> allowed = new HashSet<>(prefs().getStringSet("allowed_packages", new HashSet<String>()));
		allowed.add(pkg);
		prefs().edit().putStringSet("allowed_packages", allowed).apply();
	}

	public static boolean isFalseDetectPackage(ApplicationInfo info)
	{
		return prefs().getStringSet("allowed_packages", new HashSet<String>()).contains(info.packageName);
	}

	// The parent's alert when an SMS was blocked.

	public static String getAlertNumber()
	{
		return prefs().getString("parent_number", "");
	}

	public static void sendAlert(Context context, String number)
	{
		if (TextUtils.isEmpty(number) || ContextCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED)
		{
			return;
		}
		SmsManager smsManager = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? context.getSystemService(SmsManager.class) : SmsManager.getDefault();
		smsManager.sendTextMessage(number, null, context.getString(StringIds.sms_blocked_alert), null, null);
	}
}
