/*
 * Shows firewall details for one app. createIntent puts the app id under "fai", and onCreate hands
 * it to the presenter taken from the FilterManager singleton. createFragment returns the details
 * fragment.
 */
package com.cyrovik.ui.tv.firewall.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cyrovik.ui.firewall.app.FirewallAppDetailsPresenter;

import unnamed.FirewallAppDetailsFragments;
import unnamed.BaseTvActivity;
import unnamed.FilterManager;

public class FirewallTvAppDetailsActivity extends BaseTvActivity {
  /**
   * The presenter comes from a singleton when the activity is constructed, so the app id set here
   * is state shared with anything else holding that presenter.
   */
  public final FirewallAppDetailsPresenter presenter = FilterManager.getInstance().getFirewallAppDetailsPresenter();

  public static Intent createIntent(Context ctx, int appId) {
    Intent intent = new Intent(ctx, FirewallTvAppDetailsActivity.class);
    intent.putExtra("fai", appId);

    return intent;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // -1 reaches the presenter when the intent carries no app id.
    presenter.setAppId(getIntent().getIntExtra("fai", -1));
  }

  @Override
  public Fragment createFragment() {
    return FirewallAppDetailsFragments.newInstance();
  }
}
