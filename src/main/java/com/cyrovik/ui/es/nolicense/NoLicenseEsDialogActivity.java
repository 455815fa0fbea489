/*
 * Activity whose content is a dialog: each call of onCreate, including after recreation, shows the
 * no-license fragment with the tag "ESLicenseNotFoundDialog".
 */
package com.cyrovik.ui.es.nolicense;

import android.os.Bundle;

import unnamed.BaseActivity;
import unnamed.NoLicenseFragments;
import unnamed.PreferenceHelper;

public class NoLicenseEsDialogActivity extends BaseActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        PreferenceHelper.showDialog(NoLicenseFragments.newInstance(), getSupportFragmentManager(), "ESLicenseNotFoundDialog");
    }
}
