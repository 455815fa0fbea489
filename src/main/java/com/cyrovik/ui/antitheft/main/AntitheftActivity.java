package com.cyrovik.ui.antitheft.main;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.cyrovik.antitheft.ActivityHideManager;
import com.cyrovik.settings.SettingsStore;

import unnamed.AntitheftFragment;
import unnamed.DownloadDialogCallbacks;
import unnamed.ToolbarFragmentActivity;

public class AntitheftActivity extends ToolbarFragmentActivity implements DownloadDialogCallbacks{
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes only while hiding is enabled; if the setting changed while resumed, the activity
        // stays registered.
        if (SettingsStore.getInstance().isHideActivitiesEnabled())
        {
            ActivityHideManager.getInstance().removeActivity(this);
        }
    }

    @Override
    public Fragment createFragment() {
        return AntitheftFragment.newInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (SettingsStore.getInstance().isHideActivitiesEnabled())
        {
            // Registration repeats on every resume, so it relies on addActivity tolerating
            // duplicates.
            ActivityHideManager.getInstance().addActivity(this, ActivityHideManager.ActivityScope.ANTITHEFT);
        }
    }

    @Override
    public void onTaskCompleted(final String downloadFinished, final int downloadError) {
        // Only logs the task outcome; the download error code is not used.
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
        Log.i("AppLog", "Add friend downloadFinished " + downloadFinished);
    }
}
