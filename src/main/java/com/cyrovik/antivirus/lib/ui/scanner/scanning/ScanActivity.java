/*
 * Hosts the scan screen with ScanFragment as its content. Both the system back key and the toolbar
 * up arrow are offered to that fragment's handleBack first. When the activity is started or
 * receives a new intent with the boolean extra "go_th", it redirects to ThreatsActivity.
 */
package com.cyrovik.antivirus.lib.ui.scanner.scanning;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.cyrovik.antivirus.lib.ui.threats.ThreatsActivity;

import unnamed.ToolbarFragmentActivity;

public class ScanActivity extends ToolbarFragmentActivity {
    /**
     * The first start uses the caller's context unchanged. If that throws a RuntimeException, as a
     * non-activity context can without a new-task flag, it retries once with
     * FLAG_ACTIVITY_NEW_TASK added.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, ScanActivity.class);
        try {
            context.startActivity(intent);
        } catch(RuntimeException e) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public Fragment createFragment() {
        return ScanFragment.newInstance();
    }

    @Override
    public void onBackPressed() {
        // Back is given to ScanFragment when it is attached under its class-name tag; the default
        // back handling runs when that fragment is absent or does not consume the event.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(ScanFragment.class.getName());
        if (fragment instanceof ScanFragment) {
            if (!((ScanFragment) fragment).handleBack()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launch intent goes through onNewIntent, so the "go_th" redirect is checked on first
        // creation as well as on later deliveries.
        onNewIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean goToThreats = intent.getBooleanExtra("go_th", false);
        if (goToThreats) {
            // After handing off to ThreatsActivity, finish removes this activity so it does not
            // stay beneath it.
            startActivity(new Intent(this, ThreatsActivity.class));
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(ScanFragment.class.getName());
            // The up arrow follows the same rule as back: it is consumed only if the fragment
            // handles it, and otherwise the superclass handles it.
            if (fragment instanceof ScanFragment && ((ScanFragment) fragment).handleBack()) {
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean showHomeAsUp() {
        return true;
    }
}
