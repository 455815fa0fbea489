package com.cyrovik.antivirus.lib.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyrovik.ICyroVikLibApplication;

import unnamed.DebugLogger;

/**
 * Trampoline activity that always finishes immediately, optionally starting the main activity
 * first.
 */
public class EmptyActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to true with no extras; "OnlyIfCyroVikStarted" set to true suppresses the launch.
        boolean startDrWeebTimePassed = true;
        if (null != getIntent().getExtras()) {
            startDrWeebTimePassed = !getIntent().getExtras().getBoolean("OnlyIfCyroVikStarted");
        }

        // Only launches when this is the task root, so an already running task is not given a
        // second main screen.
        if (startDrWeebTimePassed && this.isTaskRoot()) {
            try {
                // Any failure here, including the application not implementing
                // ICyroVikLibApplication, is only logged.
                final Intent i = ((ICyroVikLibApplication) getApplication()).getMainActivityIntent();
                i.putExtra("EmptyRootTask", true);
                startActivity(i);
            } catch (Exception e) {
                DebugLogger.log("CyroVik_6 " + e.toString());
            }

        }
        finish();
    }
}
