package com.cyrovik;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.ui.tv.MainTvActivity;
import com.cyrovik.ui.tv.terms.TermsTvActivity;

import unnamed.AppComponent;
import unnamed.DebugLogger;
import unnamed.FileUtils;

/**
 * The program's Application: holds the process-wide context and gives the library screens the
 * intents of the main, library and licence screens.
 */
public class BaseApplication extends Application implements ICyroVikLibApplication
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		MyContext.setApplication(this);
		FileUtils.prepareFiles(this);
		AppComponent.getInstance().getTrustManager();
	}

	@Override
	public Intent getMainActivityIntent()
	{
		return new Intent(this, MainTvActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@Override
	public Intent createLicenseIntent(Context context)
	{
		return new Intent().setClassName(context, "com.cyrovik.ui.tv.license.LicenseTvActivity");
	}

	@Override
	public Intent getLibraryIntent(Activity activity)
	{
		return TermsTvActivity.createIntent(activity, activity.getClass().getName());
	}

	@Override
	public Intent getLicenseActivityIntent(Activity activity)
	{
		return createLicenseIntent(activity);
	}

	/** Writes the program's version and the device into the log, ahead of collecting the log files. */
	public void prepareLogs()
	{
		String version = "";
		try
		{
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			DebugLogger.log(e);
		}
		DebugLogger.log("Version " + version + ", Android " + Build.VERSION.RELEASE + ", " + Build.MANUFACTURER + " " + Build.MODEL);
	}
}
