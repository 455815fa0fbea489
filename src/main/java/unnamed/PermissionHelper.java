package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cyrovik.antivirus.lib.util.MyContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The program's runtime permissions: which it needs, which are missing, and the requests (code
 * 494) from the permission screens. "cyrovik.feature..storagemanager" stands for the access to
 * all files, which only the system settings grant. The permission screen that is open registers
 * itself, so that it can be closed once everything is granted.
 */
public class PermissionHelper
{
	public static final String STORAGE_MANAGER = "cyrovik.feature..storagemanager";
	public static final int REQUEST_CODE = 494;

	private static final PermissionHelper INSTANCE = new PermissionHelper();

	private WeakReference<Activity> activity = new WeakReference<>(null);
	private boolean requestPending;

	public static PermissionHelper getInstance()
	{
		return INSTANCE;
	}

	public static void requestPermissions(Activity activity, String[] permissions, int requestCode)
	{
		ActivityCompat.requestPermissions(activity, permissions, requestCode);
	}

	/** The permissions the program needs to scan the device's files. */
	public String[] getPermissions()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
		{
			return new String[]{STORAGE_MANAGER};
		}
		return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
	}

	public String[] getRequiredPermissions()
	{
		return getPermissions();
	}

	public static boolean isGranted(Context context, String permission)
	{
		if (STORAGE_MANAGER.equals(permission))
		{
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
			{
				return isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
			// The all-files access is an app op; by default the permission decides.
			AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
			int mode = appOps.unsafeCheckOpNoThrow("android:manage_external_storage", Process.myUid(), context.getPackageName());
			return mode == AppOpsManager.MODE_DEFAULT ? isGranted(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE) : mode == AppOpsManager.MODE_ALLOWED;
		}
		return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
	}

	public boolean hasMissingPermissions(String[] permissions)
	{
		if (permissions != null)
		{
			for (String permission : permissions)
			{
				if (!isGranted(MyContext.getContext(), permission))
				{
					return true;
				}
			}
		}
		return false;
	}

	public boolean areGranted(String[] permissions)
	{
		return !hasMissingPermissions(permissions);
	}

	public boolean hasPermission(String[] permissions)
	{
		return areGranted(permissions);
	}

	public boolean isComplete()
	{
		return areGranted(getPermissions());
	}

	public boolean isRequestPending()
	{
		return requestPending;
	}

	/**
	 * Asks the system for the missing permissions that a dialog can grant; true if it asked. With
	 * settingsFallback, a missing all-files access opens its settings page instead (code 496).
	 */
	public boolean requestPermissions(Activity activity, String[] permissions, boolean settingsFallback)
	{
		List<String> missing = new ArrayList<>();
		boolean storageMissing = false;
		if (permissions != null)
		{
			for (String permission : permissions)
			{
				if (isGranted(activity, permission))
				{
					continue;
				}
				if (STORAGE_MANAGER.equals(permission))
				{
					storageMissing = true;
				}
				else
				{
					missing.add(permission);
				}
			}
		}
		if (!missing.isEmpty())
		{
			requestPending = true;
			requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
			return true;
		}
		if (settingsFallback && storageMissing && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
		{
			activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
					Uri.parse("package:" + activity.getPackageName())), 496);
			return true;
		}
		return false;
	}

	/** Asks again for what is still missing after a permission page returned. */
	public void repeatRequest(Activity activity, String[] permissions, int requestCode)
	{
		if (!requestPermissions(activity, permissions, false) && areGranted(permissions))
		{
			onPermissionsGranted();
		}
	}

	/** With complete, the open permission screen closes once nothing is missing. */
	public void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults, boolean complete)
	{
		requestPending = false;
		if (complete && areGranted(permissions))
		{
			onPermissionsGranted();
		}
	}

	public void handlePermissionsResult(Activity activity, String[] permissions, int[] grantResults, boolean complete)
	{
		onRequestPermissionsResult(activity, permissions, grantResults, complete);
	}

	public void onActivityCreated(Activity activity)
	{
		this.activity = new WeakReference<>(activity);
	}

	public void attachActivity(Activity activity)
	{
		onActivityCreated(activity);
	}

	public void onActivityDestroyed(Activity activity)
	{
		if (this.activity.get() == activity)
		{
			this.activity = new WeakReference<>(null);
		}
	}

	public void init()
	{
		requestPending = false;
	}

	/** Closes the open permission screen with RESULT_OK. */
	public void onPermissionsGranted()
	{
		Activity current = activity.get();
		if (current != null && !current.isFinishing())
		{
			current.setResult(Activity.RESULT_OK);
			current.finish();
		}
	}

	public void complete()
	{
		onPermissionsGranted();
	}
}
