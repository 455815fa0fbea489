/*
 * Permission screen started through its own intent builders, which put the permission list and an
 * optional skip list into the extras that PermissionActivity reads. Its fragment is always the
 * permission fragment, skipping the parent's getPermissionsToRequest check.
 */
package com.cyrovik.antivirus.lib.ui.permission;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import unnamed.PermissionFragmentFactory;

public class PermissionComponentActivity extends PermissionActivity
{
    public static Intent createIntent(Context context, String[] permissions)
    {
        Intent intent = new Intent(context, PermissionComponentActivity.class);
        // Without the skip extra, skipPermissions is read back as null.
        intent.putExtra("permissions", permissions);
        return intent;
    }

    public static Intent createIntentWithSkip(Context context, String[] permissions,
                                              String[] skipPermissions)
    {
        Intent intent = new Intent(context, PermissionComponentActivity.class);
        intent.putExtra("permissions", permissions);
        intent.putExtra("skipPermissions", skipPermissions);
        return intent;
    }


    @Override
    public Fragment createFragment()
    {
        loadPermissionsFromIntent();
        return PermissionFragmentFactory.newInstance(permissions, skipPermissions);
    }
}
