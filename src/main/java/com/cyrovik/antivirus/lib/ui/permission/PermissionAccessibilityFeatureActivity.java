/*
 * Toolbar screen hosting the accessibility fragment; it closes itself when a result for request
 * code 498 comes back, after the base class has handled it.
 */
package com.cyrovik.antivirus.lib.ui.permission;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import unnamed.AccessibilityFragmentFactory;
import unnamed.ToolbarFragmentActivity;

public class PermissionAccessibilityFeatureActivity extends ToolbarFragmentActivity
{

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 498)
        {
            finish();
        }
    }

    @Override
    public Fragment createFragment()
    {
        return AccessibilityFragmentFactory.newInstance();
    }
}
