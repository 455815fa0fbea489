/*
 * Shows a guided-step description of one helper item, chosen by the "helper_category" and
 * "helper_item_index" extras. onCreate adds the fragment once. Each onResume re-reads the same
 * item, and if it needs a spoon test that the intent does not mark as done, it checks the item on
 * a new thread and writes the state through the helper DAO. When the item is still not done, it
 * asks the current fragment to refresh.
 */
package com.cyrovik.ui.tv.helper;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.leanback.app.GuidedStepSupportFragment;

import unnamed.AppComponent;
import unnamed.BaseActivity2;
import unnamed.DebugLogger;
import unnamed.HelperDescriptionTvFragment;
import unnamed.HelperModel;
import unnamed.SpoonHelperItem;

public class HelperDescriptionTvActivity extends BaseActivity2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            GuidedStepSupportFragment.addAsRoot(this, getHelperFragment(), android.R.id.content);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        final HelperModel.HelperCategory category = AppComponent.getInstance().getHelperRepository().getCategory(getIntent().getStringExtra("helper_category"));
        // Index -1 is the default when the extra is missing, so the range check below skips all
        // work in that case.
        int index = getIntent().getIntExtra("helper_item_index", -1);
        if (index > -1 && index < category.getItems().size()) {
            final HelperModel.HelperItem item = category.getItems().get(index);
            // A "test_spoon" value of true in the intent skips the background check entirely.
            boolean spoonTested = getIntent().getBooleanExtra("test_spoon", false);
            if (item.needsSpoonTest() && !spoonTested) {
                // The isDone check and the storage writes run on a new thread started on every
                // resume that passes the checks above.
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean done = item.isDone();
                        if (item instanceof SpoonHelperItem) {
                            // Stores the current done state for the item id whatever its value,
                            // but only for SpoonHelperItem instances.
                            AppComponent.getStorage().getHelperDao().setItemDone(item.id, done);
                            // The item is recorded only when it is not yet recorded for this
                            // category.
                            if (!AppComponent.getStorage().getHelperDao().isRecorded(category.categoryId, item.id)) {
                                AppComponent.getStorage().getHelperDao().recordItem(category.categoryId, item.id);
                            }
                        }
                        // The refresh is requested only while the item is not done and the
                        // activity is not finishing, and it is called from this worker thread.
                        if (!done && !isFinishing()) {
                            refreshActivity(HelperDescriptionTvActivity.this);
                        }
                    }
                });
                t.start();
            }
        }
    }

    public static void refreshActivity(HelperDescriptionTvActivity activity) {
        activity.refreshFragment();
    }

    /**
     * Finds the fragment in the content container and refreshes it only if it is a
     * HelperDescriptionTvFragment. Any other fragment, or none, is logged and left alone.
     */
    public final void refreshFragment() {
        final Fragment currentFragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        DebugLogger.log("fragment = " + currentFragment);
        if (currentFragment instanceof HelperDescriptionTvFragment) {
            ((HelperDescriptionTvFragment) currentFragment).refresh();
        }
    }

    public final GuidedStepSupportFragment getHelperFragment() {
        // The same category lookup as onResume. A missing index extra is passed on as -1.
        return HelperDescriptionTvFragment.newInstance(AppComponent.getInstance().getHelperRepository().getCategory(getIntent().getStringExtra("helper_category")),
                getIntent().getIntExtra("helper_item_index", -1));
    }
}
