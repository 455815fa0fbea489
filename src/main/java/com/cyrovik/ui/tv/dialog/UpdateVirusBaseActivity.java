/*
 * Hosts the dialog from UpdateDialogs, created with the flag false, as the root guided-step
 * fragment on the activity's content view.
 */
package com.cyrovik.ui.tv.dialog;

import android.os.Bundle;

import androidx.leanback.app.GuidedStepSupportFragment;

import unnamed.UpdateDialogs;
import unnamed.BaseActivity2;

public class UpdateVirusBaseActivity extends BaseActivity2 {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    GuidedStepSupportFragment.addAsRoot(this, UpdateDialogs.newInstance(false), android.R.id.content);
  }
}
