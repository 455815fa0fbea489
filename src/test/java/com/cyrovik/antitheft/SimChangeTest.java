package com.cyrovik.antitheft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cyrovik.receivers.SimStateChangedBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A SIM change starts the control service's SIM check, only once the SIM is loaded. */
@RunWith(RobolectricTestRunner.class)
public class SimChangeTest
{
    @Test
    public void aLoadedSimStartsTheControlServiceSimCheck()
    {
        Application app = RuntimeEnvironment.getApplication();
        SimStateChangedBroadcastReceiver receiver = new SimStateChangedBroadcastReceiver();
        receiver.onReceive(app, new Intent("android.intent.action.SIM_STATE_CHANGED").putExtra("ss", "ABSENT"));
        assertNull(shadowOf(app).getNextStartedService());

        receiver.onReceive(app, new Intent("android.intent.action.SIM_STATE_CHANGED").putExtra("ss", "LOADED"));
        Intent check = shadowOf(app).getNextStartedService();
        assertEquals("com.cyrovik.controlservice.ControlService", check.getComponent().getClassName());
        assertTrue(check.getBooleanExtra("checkSIMcard", false));
    }
}
