/*
 * Hosts the anti-theft wizard inside the detail-activity shell, using WizardFragment as its
 * content. On a fresh start a user who is not logged in is sent to AccountActivity, with this
 * class name passed as "next_activity". Back presses go to the wizard fragment first.
 */
package com.cyrovik.ui.antitheft.wizard;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cyrovik.settings.SettingsStore;
import com.cyrovik.ui.account.AccountActivity;

import unnamed.BackPressHandler;
import unnamed.BaseDetailActivity;
import unnamed.StringIds;
import unnamed.WizardFragment;

public class AntitheftWizardActivity extends BaseDetailActivity {
    @Override
    public void onBackPressed() {
        // The wizard fragment is looked up by its class-name tag; if it handles the press (returns
        // true), the default back behaviour is skipped.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(WizardFragment.class.getName());
        if (fragment instanceof BackPressHandler) {
            if (((BackPressHandler) fragment).handleBackPress()) {
                return;
            }
        }

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Checked only on a fresh start, so a recreated activity is not redirected again.
        if (savedInstanceState == null) {
            if (!SettingsStore.getInstance().isLoggedIn()) {
                Intent intent = new Intent(this, AccountActivity.class);
                intent.putExtra("next_activity", AntitheftWizardActivity.class.getName());
                startActivity(intent);
                finish();
            }
        }
        setTitle(getString(StringIds.antitheftTitle));
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isHomeEnabled() {
        return true;
    }

    @Override
    public Fragment createContentFragment() {
        return WizardFragment.newInstance();
    }

    @Override
    public boolean isLockExempt() {
        return false;
    }
}
