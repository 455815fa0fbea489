/*
 * Settings screen for the ES connection whose fragment gets the "tryloadcfg" intent flag,
 * defaulting to true. Leaving by Back or by the home item turns agent mode off in the stored
 * settings unless the agent is already started, and destroying the screen clears the
 * keep-present-license mode.
 */
package com.cyrovik.ui.es.esconnect;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.cyrovik.es.CyroVikES;

import unnamed.AppComponent;
import unnamed.BaseDetailActivity;
import unnamed.EsConnectSettingsFragments;

public class EsConnectSettingsActivity extends BaseDetailActivity
{
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        disableAgentMode();
    }

    @Override
    public void onDestroy()
    {
        CyroVikES.setKeepPresentLicenseMode(false);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            disableAgentMode();
        }
        return super.onOptionsItemSelected(item);
    }

    public final void disableAgentMode()
    {
        // The setting is switched off only while the agent is not running, so a started agent
        // keeps agent mode enabled.
        if (!CyroVikES.IsAgentStarted())
        {
            AppComponent.getInstance().getEsSettings().setAgentModeEnabled(false);
        }
    }

    @Override
    public Fragment createFragment()
    {
        return EsConnectSettingsFragments.newInstance(getIntent().getBooleanExtra("tryloadcfg", true));
    }
}
