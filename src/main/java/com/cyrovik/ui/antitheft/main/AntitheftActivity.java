/*
 * Hosts the antitheft fragment behind an optional password check. When LockSettingsManager reports
 * a password, passwordChecked starts false and createFragment returns null. On a fresh start
 * CheckPasswordActivity is launched for a result. An OK result sets the flag and adds the
 * fragment. Any other result closes the screen. While the hide setting is on, onResume and
 * onDestroy register and remove the activity with ActivityHideManager. The download callbacks only
 * log.
 */
package com.cyrovik.ui.antitheft.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.cyrovik.antitheft.ActivityHideManager;
import com.cyrovik.settings.SettingsStore;
import com.cyrovik.ui.account.CheckPasswordActivity;

import unnamed.AntitheftFragment;
import unnamed.DownloadDialogCallbacks;
import unnamed.LockSettingsManager;
import unnamed.ScanLayoutIds;
import unnamed.ToolbarFragmentActivity;

public class AntitheftActivity extends ToolbarFragmentActivity implements DownloadDialogCallbacks{
    /**
     * onActivityResult uses this code to tell the password check's answer apart from other
     * results.
     */
    private static final int REQUEST_PASSWORD = 5346;
    private boolean passwordChecked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With a password set the screen shows nothing until CheckPasswordActivity has taken it;
        // a screen made again keeps the fragment it had or still waits for the check's answer.
        passwordChecked = !LockSettingsManager.getInstance().isPasswordEnabled();
        super.onCreate(savedInstanceState);
        if (!passwordChecked && savedInstanceState == null) {
            startActivityForResult(new Intent(this, CheckPasswordActivity.class), REQUEST_PASSWORD);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other requests get only the superclass handling.
        if (requestCode != REQUEST_PASSWORD) {
            return;
        }
        // A cancelled or failed password check closes the screen, so the fragment is never added.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        // The flag must be set before createFragment is called on the next line. Otherwise
        // createFragment would return null.
        passwordChecked = true;
        // The fragment is tagged with its class name in the container.
        getSupportFragmentManager().beginTransaction()
                .add(ScanLayoutIds.fragment_container, createFragment(), AntitheftFragment.class.getName())
                .commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removal is guarded by the same setting that guards the addition in onResume.
        if (SettingsStore.getInstance().isHideActivitiesEnabled())
        {
            ActivityHideManager.getInstance().removeActivity(this);
        }
    }

    @Override
    public Fragment createFragment() {
        // Returns null until the password check has passed or no password is set.
        return passwordChecked ? AntitheftFragment.newInstance() : null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (SettingsStore.getInstance().isHideActivitiesEnabled())
        {
            // Registration runs on every resume while the setting is on.
            ActivityHideManager.getInstance().addActivity(this, ActivityHideManager.ActivityScope.ANTITHEFT);
        }
    }

    @Override
    public void onTaskCompleted(final String downloadFinished, final int downloadError) {
        // Only logs the first argument. The error code is not used.
        Log.i("AppLog", "Add friend downloadError " + downloadFinished);
    }

    @Override
    public void updateMessage(final String message) {

    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onTaskResult(final String downloadFinished) {
        // Only logs the result string.
        Log.i("AppLog", "Add friend downloadFinished " + downloadFinished);
    }
}
