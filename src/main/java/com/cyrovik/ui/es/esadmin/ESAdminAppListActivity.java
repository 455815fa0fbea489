/*
 * Detail screen whose only own behaviour is to supply a new ESAdminFragments instance as its
 * content.
 */
package com.cyrovik.ui.es.esadmin;

import androidx.fragment.app.Fragment;

import unnamed.BaseDetailActivity;
import unnamed.ESAdminFragments;

public class ESAdminAppListActivity extends BaseDetailActivity
{
    @Override
    public Fragment createFragment()
    {
        return ESAdminFragments.newInstance();
    }
}
