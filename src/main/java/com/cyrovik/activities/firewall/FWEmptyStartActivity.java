/*
 * Obtains VPN consent for the firewall through the system, but only when the component is not
 * locked. On approval it enables the component. On refusal it turns the firewall off if it was on.
 * Every path ends with the activity finishing.
 */
package com.cyrovik.activities.firewall;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.cyrovik.IComponent;
import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.firewall.FWService;

import unnamed.FilterManager;
import unnamed.ScanQueue;
import unnamed.TokenUtils;

public class FWEmptyStartActivity extends Activity {
    private final static int ACTIVITY_REQUEST_FIREWALL_PERMISSION = 816;

    public final ScanQueue component = FilterManager.getInstance().getScanQueue();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This receives both real results and the synthetic calls made from
        // requestFirewallPermission, and every branch ends with finish().
        if (requestCode == ACTIVITY_REQUEST_FIREWALL_PERMISSION) {
            if (resultCode == Activity.RESULT_OK) {
                component.enable(IComponent.ComponentControlSource.USER);
            } else if (!component.isLocked() && component.isEnabled()) {
                FilterManager.getFirewallModule().getFirewall().setFirewallEnabled(MyContext.getContext(), false);
            }

            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!component.isLocked()) {
            requestFirewallPermission();
        } else {
            finish();
        }
    }

    public final void requestFirewallPermission() {
        final Intent intent = FWService.prepareVpn(this);
        // The code treats a null intent as consent already held and reports success straight away
        // without starting any activity.
        if (intent == null) {
            onActivityResult(ACTIVITY_REQUEST_FIREWALL_PERMISSION, Activity.RESULT_OK, null);
        } else {
            try {
                startActivityForResult(intent, ACTIVITY_REQUEST_FIREWALL_PERMISSION);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, TokenUtils.getActivityNotFoundMessage(), Toast.LENGTH_LONG).show();
                onActivityResult(ACTIVITY_REQUEST_FIREWALL_PERMISSION, Activity.RESULT_CANCELED, null);
            }
        }
    }
}
