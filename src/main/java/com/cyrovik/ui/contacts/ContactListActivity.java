/*
 * Gives its base activity the contact list fragment as content and the contacts string as title.
 */
package com.cyrovik.ui.contacts;

import androidx.fragment.app.Fragment;

import unnamed.ContactListFragments;
import unnamed.StringIds;
import unnamed.BaseFragmentActivity;

public class ContactListActivity extends BaseFragmentActivity {
    @Override
    public Fragment createFragment() {
        return ContactListFragments.newInstance();
    }

    @Override
    public String getTitleText() {
        return getString(StringIds.contactsTitle);
    }
}
