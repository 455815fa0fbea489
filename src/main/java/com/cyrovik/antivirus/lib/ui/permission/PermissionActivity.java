/*
 * Hosts the permission request flow for a permission list and a skip list taken from the intent,
 * or from the helper's required set when the intent has no list. A shared PermissionHelper from
 * AppComponent is attached in onCreate and notified in onDestroy. On each resume the helper
 * completes the request once nothing is missing and no request is pending. Dialog results go to
 * the helper, while results for request codes 495 to 503 make it repeat the request. Both arrays
 * are saved and restored across recreation.
 */
package com.cyrovik.antivirus.lib.ui.permission;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import unnamed.AppComponent;
import unnamed.BaseDetailActivity;
import unnamed.EmptyFragmentFactory;
import unnamed.PermissionFragmentFactory;
import unnamed.PermissionHelper;

public class PermissionActivity extends BaseDetailActivity
{

    public String[] permissions;
    public String[] skipPermissions;

    public PermissionHelper permissionHelper;

    public PermissionActivity()
    {
        super();
        // Fetched in the constructor, so the helper exists before onCreate attaches this activity.
        permissionHelper = AppComponent.getInstance().getPermissionHelper();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Restores the arrays saved in onSaveInstanceState; otherwise they are set by
        // loadPermissionsFromIntent.
        if (savedInstanceState != null)
        {
            permissions = savedInstanceState.getStringArray("Permissions");
            skipPermissions = savedInstanceState.getStringArray("SkipPermissions");
        }

        permissionHelper.attachActivity(this);
        permissionHelper.init();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        permissionHelper.onActivityDestroyed(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every resume, so completion is checked again after each return to this screen.
        requestMissingPermissions();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putStringArray("Permissions", permissions);
        outState.putStringArray("SkipPermissions", skipPermissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults)
    {
        // REQUEST_CODE results are handled, 501 results trigger a repeat request, and anything else,
        // or a null array, is ignored.
        if (requestCode == PermissionHelper.REQUEST_CODE && permissions != null)
        {
            permissionHelper.handlePermissionsResult(this, permissions, grantResults, true);
        }
        else if(requestCode == 501
            && permissions != null)
        {
            this.permissionHelper.repeatRequest(this,
                                      permissions, requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // repeats the request for results coming back from the permission pages
        switch (requestCode)
        {
            case 495:
            case 496:
            case 497:
            case 498:
            case 499:
            case 500:
            case 501:
            case 502:
            case 503:
                // Uses the stored permissions field, not anything from the returned data.
                this.permissionHelper.repeatRequest(this,
                                          this.permissions, requestCode);
                break;
            // unknown request, just pass it to the activity
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }


    /**
     * Completes the request when no permission is missing and no request is pending
     */
    public void requestMissingPermissions()
    {
        final boolean someMissed = permissionHelper.hasMissingPermissions(permissions);

        // Completion needs both conditions; a pending request alone holds it back.
        if(!someMissed && !permissionHelper.isRequestPending())
        {
            this.permissionHelper.complete();
        }
    }

    /**
     * Requests the permissions, falling back to the check for missing permissions
     */
    public void requestPermissionsOnce()
    {
        // A false result means no request was started, so the missing check runs at once.
        final boolean requestThroughDialog = permissionHelper.requestPermissions(this,
                permissions, true);

        // check any permissions are missed
        if (!requestThroughDialog)
        {
            requestMissingPermissions();
        }
    }

    public void loadPermissionsFromIntent()
    {
        permissions = getIntent().getStringArrayExtra("permissions");
        skipPermissions = getIntent().getStringArrayExtra("skipPermissions");

        if (permissions == null)
        {
            // Falls back to the helper's required set when the intent carries no list;
            // skipPermissions may stay null.
            permissions = this.permissionHelper.getRequiredPermissions();
        }

    }

    @Override
    public Fragment createFragment()
    {
        loadPermissionsFromIntent();

        // When started from the component or on Android 11 and above, the permission fragment is
        // always shown. Below that, it is shown only when getPermissionsToRequest finds something
        // left; otherwise an empty fragment is used.
        if (getIntent().getBooleanExtra("IsStartFromComponent", false))
        {
            return PermissionFragmentFactory.newInstance(permissions, skipPermissions);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        {
            return PermissionFragmentFactory.newInstance(permissions, skipPermissions);
        }
        else
        {
            String[] notGranted = PermissionFragmentFactory.getPermissionsToRequest(permissionHelper,
                                                                        permissions, skipPermissions);

            if (notGranted.length == 0)
            {
                // nothing left to request
                return EmptyFragmentFactory.newInstance();
            }
            else
            {
                return PermissionFragmentFactory.newInstance(permissions, skipPermissions);
            }
        }
    }

}
