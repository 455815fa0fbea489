/*
 * Hosts the TV terms screen. createIntent builds a launch intent that carries the caller's
 * activity name, and onCreate puts a TermsTvFragment in the window content as a back-stack
 * transaction.
 */
package com.cyrovik.ui.tv.terms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.BaseActivity2;
import unnamed.TermsTvFragment;

public class TermsTvActivity extends BaseActivity2 {

  public static Intent createIntent(Context context, String startFromActivityName) {

    Intent intent = new Intent(context, TermsTvActivity.class);
    intent.putExtra("start_from_activity", startFromActivityName);

    return intent;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    fragmentManager()
        .beginTransaction()
        .replace(android.R.id.content, TermsTvFragment.newInstance())
        .addToBackStack("terms_tv_fragment")
        .commit();
  }
}
