/*
 * Shows the rule editor fragment, passing it the RulePreInput parcelable from the launching intent
 * and choosing the screen title from that input. While resumed, the activity is registered with
 * ActivityHideManager in the firewall scope.
 */
package com.cyrovik.ui.firewall.changerule;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cyrovik.antitheft.ActivityHideManager;

import unnamed.EditRuleFragment;
import unnamed.RulePreInput;
import unnamed.StringIds;
import unnamed.ToolbarFragmentActivity;

public class FirewallEditRuleActivity extends ToolbarFragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RulePreInput input = getIntent().getParcelableExtra("pre_inp");
        // A non-negative ruleId means an existing rule, so ruleId 3 gives the edit title, while a
        // missing input or ruleId -1 gives the new-rule title.
        setTitle(input != null && input.ruleId >= 0L ? StringIds.EDIT_RULE_TITLE : StringIds.NEW_RULE_TITLE);
    }

    @Override
    public Fragment createFragment() {
        return EditRuleFragment.newInstance(getIntent().getParcelableExtra("pre_inp"));
    }

    @Override
    public boolean isHomeEnabled() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityHideManager.getInstance().removeActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityHideManager.getInstance().addActivity(this, ActivityHideManager.ActivityScope.FIREWALL);
    }
}
