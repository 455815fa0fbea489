/*
 * Looks up a helper category by the "helper_category" string extra and shows it as the root guided
 * step. When the lookup returns null, the activity closes instead.
 */
package com.cyrovik.ui.tv.helper;

import android.os.Bundle;

import androidx.leanback.app.GuidedStepSupportFragment;

import unnamed.AppComponent;
import unnamed.BaseActivity2;
import unnamed.HelperCategoryTvFragment;
import unnamed.HelperModel;

public class HelperCategoryTvActivity extends BaseActivity2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the fragment manager restores the existing fragment, so the lookup and add
        // run only on first creation.
        if (savedInstanceState == null) {
            HelperModel.HelperCategory category = AppComponent.getInstance().getHelperRepository().getCategory(getIntent().getStringExtra("helper_category"));
            if (category != null) {
                GuidedStepSupportFragment.addAsRoot(this, HelperCategoryTvFragment.newInstance(category), android.R.id.content);
            } else {
                finish();
            }
        }
    }
}
