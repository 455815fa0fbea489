/*
 * Handles what comes back from the screens that the settings screen starts (password check,
 * subscription, license, settings import) and refreshes the settings title after each result and
 * each preference change. startPasswordCheck launches CheckPasswordActivity with request code 5345
 * and passes the screen key as "op:scr". That key comes back in the result and is handed to
 * navigator.showPasswordCheck. needsPasswordCheck decides from protection, license and filter
 * state whether that check is needed. The activity registers with ActivityHideManager under the
 * SETTINGS scope in onResume and removes itself in onDestroy.
 */
package com.cyrovik.ui.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.cyrovik.antitheft.ActivityHideManager;
import com.cyrovik.antivirus.lib.ui.settings.SettingsActivity;
import com.cyrovik.settings.SettingsStore;
import com.cyrovik.ui.account.CheckPasswordActivity;

import java.io.File;
import java.io.IOException;

import unnamed.FilterManager;
import unnamed.R;
import unnamed.AppComponent;
import unnamed.ScreenLauncher;
import unnamed.SettingsBackup;

public class ProSettingsActivity extends SettingsActivity
{
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		switch(requestCode)
		{
			// Result of startPasswordCheck: the "op:scr" key given there comes back in the result
			// and selects the screen to show once the password is accepted.
			case 5345:
				if(resultCode == RESULT_OK && intent != null)
				{
					try
					{
						navigator.showPasswordCheck(intent.getStringExtra("op:scr"));
					}
					catch(Exception ignored)
					{
						// Navigation errors are ignored.
					}
				}
				break;
			case 6134:
				try
				{
					ScreenLauncher.openSubscription(this);
				}
				catch(Exception ignored)
				{
					// Navigation errors are ignored.
				}
				break;
			// A cancelled result or a missing intent skips the import, and nothing is shown.
			case 239:
				// The file chosen for the import of the settings (BackupFragment).
				if(resultCode == RESULT_OK && intent != null)
				{
					try
					{
						// If "fpath" is missing, getStringExtra returns null and the File
						// constructor throws a NullPointerException, which the IOException handler
						// below does not catch.
						SettingsBackup.read(this, new File(intent.getStringExtra("fpath")));
						Toast.makeText(this, R.string.settings_import_done, Toast.LENGTH_LONG).show();
					}
					catch(IOException e)
					{
						Toast.makeText(this, R.string.settings_backup_error, Toast.LENGTH_LONG).show();
					}
				}
				break;
			case 1856:
				try
				{
					ScreenLauncher.openLicenseScreen(this);
				}
				catch(Exception ignored)
				{
					// Navigation errors are ignored.
				}
				break;
		}
		// Runs for every request code, including unknown ones, so the title matches the current
		// state even when nothing above was handled.
		refreshSettingsTitle();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		ActivityHideManager.getInstance().removeActivity(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		ActivityHideManager.getInstance().addActivity(this, ActivityHideManager.ActivityScope.SETTINGS);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
	{
		super.onSharedPreferenceChanged(sharedPreferences, key);
		refreshSettingsTitle();
	}

	/** A page that changes the whole program (reset, backup, ES) was opened. */
	public void onSettingsFragmentCreated()
	{
		refreshSettingsTitle();
	}

	public boolean needsPasswordCheck()
	{
		// Checking is only possible when protection is on and the component is licensed; otherwise
		// the method returns false at once.
		boolean doCheck = SettingsStore.getInstance().isProtectionEnabled() && AppComponent.getInstance().getComponent().isLicensed();
		if(doCheck)
		{
			String prefKey = null;
			if(getIntent() != null)
			{
				prefKey = getIntent().getStringExtra("op:scr");
			}
			// The monitor screen always asks for the password.
			doCheck = (null != prefKey && prefKey.equals("pref_mon")) ||
					!FilterManager.getInstance().getPolicy().isActive() || !FilterManager.getFilters().getMonitor().isEnabled();
		}
		return doCheck;
	}

	public void startPasswordCheck(String prefKey)
	{
		Intent passCheck = new Intent(this, CheckPasswordActivity.class);
		passCheck.putExtra("op:scr", prefKey);
		passCheck.putExtra("StartFromActivity", "StartFromSettings");
		startActivityForResult(passCheck, 5345);
	}
}
