package com.cyrovik.antivirus.lib.ui.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import unnamed.ActivityTracker;
import unnamed.AppComponent;
import unnamed.BaseActivity;
import unnamed.ParentalConfig;
import unnamed.PermissionChecker;
import unnamed.PermissionHelper;
import unnamed.PermissionResultUtils;
import unnamed.PreferenceHelper;
import unnamed.PermissionSettingsIntents;
import unnamed.SettingsPackageProvider;

/**
 * Requests permissions without a fragment and returns the result to the caller.
 */

public class PermissionOnlyDialogsActivity extends BaseActivity
{
    public final PermissionHelper permissionHelper;
    public boolean settingsOpened;
    public boolean showFromApp;
    public String[] permissions;
    public boolean shouldOpenSettings;
    public boolean showSettingsFallback;

    public PermissionOnlyDialogsActivity()
    {
        super();
        permissionHelper = AppComponent.getInstance().getPermissionHelper();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // reads the intent parameters
        if(this.getIntent() != null)
        {
            // The extras are read only when an intent exists; permissions may stay null.
            this.showFromApp = this.getIntent().getBooleanExtra("sfma", false);
            this.permissions = this.getIntent().getStringArrayExtra("permissions");
            this.showSettingsFallback = this.getIntent().getBooleanExtra(
                    "tsin", false);
        }

        if (savedInstanceState != null)
        {
            shouldOpenSettings = savedInstanceState.getBoolean("os");
            settingsOpened = savedInstanceState.getBoolean("lop");

            // A pending settings step saved before recreation resumes right away.
            if(shouldOpenSettings)
            {
                finishOrOpenSettings(settingsOpened);
            }
        }

        ActivityTracker.getInstance().activityCreated();

        // A false return means no dialog was shown, so the result is settled at once with the
        // permissions as they stand.
        if (!this.permissionHelper.requestPermissions(this, permissions, this.showSettingsFallback))
        {
            finishWithResult(permissions, PermissionResultUtils.getGrantResults(this, permissions));
        }
        permissionHelper.attachActivity(this);
    }

   @Override
    public void onDestroy()
    {
        super.onDestroy();
        this.permissionHelper.onActivityDestroyed(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        ActivityTracker.getInstance().activityPaused();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults)
    {
        // REQUEST_CODE is the dialog result; 504 answers OK only when nothing in this activity's list
        // is missing.
        if(requestCode == PermissionHelper.REQUEST_CODE)
        {
            permissionHelper.handlePermissionsResult(this, permissions, grantResults, false);
            this.finishWithResult(permissions, grantResults);
        }
        else if(requestCode == 504)
        {
            // returns OK when no permission is missing
            setResult(!permissionHelper.hasMissingPermissions(this.permissions) ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Returns OK as soon as nothing is missing and no request is pending, for example after
        // coming back from settings.
        if (!this.permissionHelper.hasMissingPermissions(this.permissions) &&
            !this.permissionHelper.isRequestPending())
        {
            setResult(Activity.RESULT_OK);
            finish();
        }
        else if (shouldOpenSettings)
        {
            finishOrOpenSettings(settingsOpened);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean("os", shouldOpenSettings);
        outState.putBoolean("lop", settingsOpened);
    }

    /**
     * Marks that the settings are to be handled on the next resume, with the location flag set.
     */
    public void markSettingsPending()
    {
        shouldOpenSettings = true;
        settingsOpened = true;
    }

    /**
     * Marks that the settings are to be handled on the next resume, with the location flag cleared.
     */
    public void resetSettingsPending()
    {
        shouldOpenSettings = true;
        settingsOpened = false;
    }

    /**
     * Returns the request result to the caller, or opens the settings when a permission
     * was denied and may not be requested again.
     * @param permissions
     *        permissions which were requested
     * @param grantResults
     *        results of the request
     */
    public final void finishWithResult(String[] permissions, int[] grantResults)
    {
        // Both arrays are indexed together, so grantResults must be at least as long as
        // permissions.
        if(this.permissionHelper.hasMissingPermissions(permissions) ||
           this.permissionHelper.isRequestPending())
        {
            boolean deniedForever = false;

            for(int i = 0; i < permissions.length; i++)
            {
                if(grantResults[i] != PackageManager.PERMISSION_GRANTED)
                {
                    // A permission that may not be asked again ends the scan: with parental mode
                    // it is only reported, otherwise a settings page opens and no result is set
                    // here.
                    if (!PermissionChecker.canAskAgain(this, permissions[i]))
                    {
                        if (ParentalConfig.isEnabled())
                        {
                            deniedForever = true;
                            break;
                        }
                        final boolean textDeniedLocationPermission = PermissionResultUtils.isLocationDenied(permissions,
                                grantResults);

                        // A denied location permission opens the app permission page; any other
                        // opens the general settings page.
                        PreferenceHelper.show(textDeniedLocationPermission ? PermissionSettingsIntents.create()
                                        : SettingsPackageProvider.create(),
                                getSupportFragmentManager(),
                                "opensettings");
                        return;
                    }
                }
            }
            // Reached when nothing was denied for good or parental mode stopped the scan; the
            // caller gets the lists and flags with a cancelled result.
            Intent permDeniedForeverIntent = new Intent();
            // return permission to the launcher activity
            permDeniedForeverIntent.putExtra("permissions", permissions);
            permDeniedForeverIntent.putExtra("isOnlyViaSettings", deniedForever);
            permDeniedForeverIntent.putExtra("textDeniedLocationPermission",
                    PermissionResultUtils.isLocationDenied(permissions, grantResults));
            setResult(Activity.RESULT_CANCELED, permDeniedForeverIntent);
            finish();
        }
        else
        {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Finishes the activity or opens the settings page
     * @param wasLocationAlreadyOpened
     *        if true, the result tells the caller that the location permission was denied
     */
    public final void finishOrOpenSettings(boolean wasLocationAlreadyOpened)
    {
        // if showFromApp, the settings should be opened explicitly
        if(showFromApp)
        {
            openSettings();
        }
        else
        {
            // The extra is added only in this case, so callers must treat its absence as false.
            if(wasLocationAlreadyOpened)
            {
                Intent locationDeniedForeverIntent = new Intent();
                locationDeniedForeverIntent.putExtra("textDeniedLocationPermission", true);
                setResult(Activity.RESULT_CANCELED, locationDeniedForeverIntent);
            }
            else
            {
                setResult(Activity.RESULT_CANCELED);
            }
            finish();
        }
    }

    /**
     * Opens the settings page.
     */
    public final void openSettings()
    {
        PreferenceHelper.show(SettingsPackageProvider.create(),
                this.getSupportFragmentManager(),
                "opensettings");
    }

    /**
     * Opens the app permission settings page.
     */
    public final void openAppSettings()
    {
        PreferenceHelper.show(PermissionSettingsIntents.create(),
                this.getSupportFragmentManager(),
                "opensettings");
    }
}
