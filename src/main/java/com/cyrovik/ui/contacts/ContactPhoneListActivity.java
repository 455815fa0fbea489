/*
 * Hosts the contact phone list fragment, passing it the "s_ch" extra (default false). On each
 * resume it registers with ActivityHideManager under the scope whose ordinal is the "ac_sc" extra
 * (default 0), and it unregisters on destroy.
 */
package com.cyrovik.ui.contacts;

import androidx.fragment.app.Fragment;

import com.cyrovik.antitheft.ActivityHideManager;

import unnamed.ContactPhoneListFragments;
import unnamed.StringIds;
import unnamed.BaseFragmentActivity;

public class ContactPhoneListActivity extends BaseFragmentActivity {

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityHideManager.getInstance().removeActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityHideManager.getInstance().addActivity(this,
                ActivityHideManager.ActivityScope.values()[getIntent().getIntExtra("ac_sc", 0)]);
    }

    @Override
    public Fragment createFragment() {
        return ContactPhoneListFragments.newInstance(
                getIntent().getBooleanExtra("s_ch", false));
    }

    @Override
    public String getTitleText() {
        return getString(StringIds.contactsTitle);
    }
}
