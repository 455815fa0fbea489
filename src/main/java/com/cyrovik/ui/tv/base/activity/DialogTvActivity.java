/*
 * Shows one full-screen dialog fragment, chosen by an integer type carried in the launching
 * intent. createIntent stores the type under "dti". onCreate reads it back, finishes at once when
 * it is absent, and otherwise places the fragment from createFragment over the content view. Back
 * handling pops that fragment and closes the activity together.
 */
package com.cyrovik.ui.tv.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import unnamed.ArgsBuilder;
import unnamed.BaseActivity2;
import unnamed.DateDialogFragments;
import unnamed.FirewallDialogFragments;
import unnamed.InfoDialogFragments;
import unnamed.PermissionDialogFragments;
import unnamed.ConfirmDialogFragments;
import unnamed.ProgressDialogFragments;
import unnamed.SettingsDialogFragments;

public class DialogTvActivity extends BaseActivity2 {

  /**
   * Callers should pass a type from 1 to 8, since createFragment throws for any other value except
   * -1, which onCreate treats as missing.
   */
  public static Intent createIntent(Context ctx, int dialogType) {
    Intent intent = new Intent(ctx, DialogTvActivity.class);
    intent.putExtra("dti", dialogType);
    return intent;
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // super pops the "dialog" back-stack entry, and finish then closes the activity so it is not
    // left showing empty content.
    finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    int dialogType = getIntent().getIntExtra("dti", -1);
    // -1 is the default for an absent extra, so an intent not built by createIntent closes the
    // activity without showing anything.
    if (dialogType == -1) { finish(); return; }

    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    ft.replace(android.R.id.content, createFragment(dialogType)).addToBackStack("dialog");
    ft.commit();
  }

  public final Fragment createFragment(int dialogType) {
    // Every dialog gets the same argument bundle built from this activity. Types 6 and 7 share one
    // fragment class and differ only in its boolean flag.
    Bundle args = ArgsBuilder.from(this).build();
    switch (dialogType) {
      case 1:
        return ProgressDialogFragments.newInstance(args);
      case 2:
        return PermissionDialogFragments.newInstance(args);
      case 3:
        return FirewallDialogFragments.newInstance(args);
      case 4:
        return SettingsDialogFragments.newInstance(args);
      case 5:
        return ConfirmDialogFragments.newInstance(args);
      case 6:
        return DateDialogFragments.newInstance(args, false);
      case 7:
        return DateDialogFragments.newInstance(args, true);
      case 8:
        return InfoDialogFragments.newInstance(args);
      default:
        // An unknown type throws instead of returning null, so createIntent(ctx, 9) fails as soon
        // as onCreate builds the fragment.
        throw new NullPointerException("Dialog not found");
    }
  }
}
