/*
 * Shows a leanback guided-step message dialog selected by the "type" intent extra. Only type 1
 * builds a dialog, whose message formats the server URL into a string resource.
 */
package com.cyrovik.ui.tv.dialog;

import android.os.Bundle;

import androidx.leanback.app.GuidedStepSupportFragment;

import unnamed.ServerUrls;
import unnamed.MessageDialog;
import unnamed.StringIds;
import unnamed.BaseActivity2;

public class DialogTvActivity extends BaseActivity2 {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    int type = getIntent().getIntExtra("type", 0);
    // Any type other than 1 leaves dialog null, so nothing is added and the activity shows no
    // content.
    MessageDialog dialog = null;
    if (type == 1) {
      String msg = String.format(getString(StringIds.dialog_message_format), ServerUrls.getUrl());
      dialog = MessageDialog.newInstance(new Bundle(), getString(StringIds.dialog_title), msg,
              getString(StringIds.dialog_button), null);
    }

    // The savedInstanceState check avoids adding a second root fragment after recreation, when the
    // fragment manager restores the existing one.
    if ((savedInstanceState == null) && (dialog != null))
      GuidedStepSupportFragment.addAsRoot(this, dialog, android.R.id.content);
  }
}
