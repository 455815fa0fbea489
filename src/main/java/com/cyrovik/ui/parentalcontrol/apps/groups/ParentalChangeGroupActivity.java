/*
 * Hosts ChangeGroupFragment for either creating or editing a group. createEditIntent puts the id
 * under the "GroupId" extra, and createIntent adds nothing. onCreate reads that extra back and
 * picks the screen title from it. Each resume registers the activity with ActivityHideManager
 * under the parental-control scope, and onDestroy removes it again.
 */
package com.cyrovik.ui.parentalcontrol.apps.groups;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.cyrovik.antitheft.ActivityHideManager;

import unnamed.ChangeGroupFragment;
import unnamed.StringIds;
import unnamed.ToolbarFragmentActivity;

public class ParentalChangeGroupActivity extends ToolbarFragmentActivity {

    public static Intent createEditIntent(Context context, long groupId) {
        Intent intent = new Intent(context, ParentalChangeGroupActivity.class);
        intent.putExtra("GroupId", groupId);
        return intent;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, ParentalChangeGroupActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // -1 is the default when the extra is missing, as with createIntent, so an edit intent
        // built with groupId -1 also gets the new-group title.
        long id = getIntent().getLongExtra("GroupId", -1L);

        if (id != -1L) {
            setTitle(StringIds.edit_group_title);
        } else {
            setTitle(StringIds.new_group_title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns false without calling super, so no menu item is consumed here.
        return false;
    }

    @Override
    public boolean isHomeEnabled() {
        return true;
    }

    @Override
    public Fragment createFragment() {
        return ChangeGroupFragment.newInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityHideManager.getInstance().removeActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityHideManager.getInstance().addActivity(this, ActivityHideManager.ActivityScope.PARENTAL_CONTROL);
    }
}
