/*
 * Detail screen whose content is a new fragment from LicenseAgreementFragmentFactory.
 */
package com.cyrovik.antivirus.lib.ui.licagreement;

import androidx.fragment.app.Fragment;

import unnamed.BaseDetailActivity;
import unnamed.LicenseAgreementFragmentFactory;

public class LicenseAgreementActivity extends BaseDetailActivity
{
    @Override
    public Fragment createFragment()
    {
        return LicenseAgreementFragmentFactory.newInstance();
    }
}
