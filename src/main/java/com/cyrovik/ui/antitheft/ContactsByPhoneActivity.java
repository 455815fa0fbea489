/*
 * Supplies a by-phone contacts fragment to the shared contacts screen and reports its lifecycle to
 * the ActivityHideManager singleton. A resume is reported to the manager. A pause clears the
 * manager's visible flag and then runs an ActivityHideTask on a new named thread. Destroy removes
 * this instance from the manager's activity collection.
 */
package com.cyrovik.ui.antitheft;

import android.support.v4.app.Fragment;

import com.cyrovik.ui.antispam.settings.activity.ContactsActivity;

import core.ActivityHideManager;
import core.ActivityHideTask;
import core.ContactsByPhoneFragment;

public class ContactsByPhoneActivity extends ContactsActivity
{
    @Override
    protected final Fragment createFragment()
    {
        return ContactsByPhoneFragment.newInstance();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        ActivityHideManager.getInstance().onActivityResumed(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        ActivityHideManager manager = ActivityHideManager.getInstance();
        manager.activityVisible = false;
        new Thread(null, new ActivityHideTask(manager), "ActivityHideManager").start();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        ActivityHideManager.getInstance().activities.remove(this);
    }

}
