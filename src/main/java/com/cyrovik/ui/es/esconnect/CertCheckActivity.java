/*
 * Detail screen that hosts a certificate-check fragment built from the X509Certificate array
 * passed in the launching intent's "certParams" extra.
 */
package com.cyrovik.ui.es.esconnect;

import androidx.fragment.app.Fragment;

import java.security.cert.X509Certificate;

import unnamed.BaseDetailActivity;
import unnamed.CertCheckFragments;

public class CertCheckActivity extends BaseDetailActivity
{
    @Override
    public Fragment createFragment()
    {
        // If the extra is absent, getSerializableExtra returns null and the cast passes that null
        // on to the fragment.
        return CertCheckFragments.newInstance((X509Certificate[]) getIntent().getSerializableExtra("certParams"));
    }
}
