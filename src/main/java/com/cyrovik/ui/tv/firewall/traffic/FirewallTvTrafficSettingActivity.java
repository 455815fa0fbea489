/*
 * A plain activity whose whole screen is the traffic settings layout set in onCreate, with no
 * behavior beyond that.
 */
package com.cyrovik.ui.tv.firewall.traffic;

import android.os.Bundle;

import unnamed.BaseActivity2;
import unnamed.TrafficLayoutIds;

public class FirewallTvTrafficSettingActivity extends BaseActivity2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(TrafficLayoutIds.TRAFFIC_SETTING_LAYOUT);
    }

}
