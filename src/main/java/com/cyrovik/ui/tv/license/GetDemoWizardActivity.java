/*
 * Hosts a GetDemoWizardFragment as the root guided step. When the intent has extras, they are
 * handed to the fragment and the title is set; otherwise a bare fragment is created.
 */
package com.cyrovik.ui.tv.license;

import android.os.Bundle;

import androidx.leanback.app.GuidedStepSupportFragment;

import unnamed.BaseActivity2;
import unnamed.GetDemoWizardFragment;
import unnamed.StringIds;

public class GetDemoWizardActivity extends BaseActivity2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GetDemoWizardFragment demoWizardFragment;
        if (getIntent().getExtras() != null) {
            setTitle(StringIds.GET_DEMO_TITLE);
            demoWizardFragment = GetDemoWizardFragment.newInstance(getIntent().getExtras());
        } else {
            demoWizardFragment = new GetDemoWizardFragment();
        }

        // The fragment is built on every onCreate but added only on first creation. After
        // recreation, the restored one stays in place.
        if (savedInstanceState == null) {
            GuidedStepSupportFragment.addAsRoot(this, demoWizardFragment, android.R.id.content);
        }
    }
}
