/*
 * Shows the per-app firewall settings screen by setting its content layout, which supplies
 * everything the screen displays.
 */
package com.cyrovik.ui.tv.firewall.app;

import android.os.Bundle;

import unnamed.LayoutIds;
import unnamed.BaseActivity2;

public class FirewallTvAppDetailsSettingActivity extends BaseActivity2 {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.activity_firewall_tv_app_details_setting);
  }
}
