/*
 * Shows an info dialog unless configuration says to skip it, and closes itself once that dialog is
 * dismissed. When skipping is on, it finishes at once without showing anything.
 */
package com.cyrovik.activities;

import android.app.Activity;
import android.os.Bundle;

import unnamed.InfoDialogFragment;
import unnamed.ParentalConfig;
import unnamed.StringIds;

public class SpaceActivity extends Activity implements InfoDialogFragment.OnDismissListener {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!ParentalConfig.shouldSkipInfo()) {
            showInfoDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onDismiss() {
        finish();
    }

    public final void showInfoDialog() {
        // Looks up an existing dialog by tag so that a recreated activity reuses the one already
        // shown instead of stacking a second one.
        InfoDialogFragment dialogFragment = (InfoDialogFragment) getFragmentManager().findFragmentByTag("InfoDialog");
        if (dialogFragment == null || !dialogFragment.isAdded()) {
            String title = getString(StringIds.TITLE);
            dialogFragment = InfoDialogFragment.newInstance(title,
                    getString(StringIds.MESSAGE_FORMAT, getString(StringIds.SPACE_NAME), title));
            dialogFragment.show(getFragmentManager(), "InfoDialog");
        }
        // The listener is set on both new and reused dialogs so that dismissing either one
        // finishes this activity.
        dialogFragment.setOnDismissListener(this);
    }
}
