package com.cyrovik.antitheft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.android.vending.billing.InAppBillingService;
import com.cyrovik.controlservice.ControlService;
import com.cyrovik.license.billing.LicensePurchase;
import com.cyrovik.receivers.SimStateChangedBroadcastReceiver;
import com.cyrovik.settings.HiddenSettings;
import com.cyrovik.settings.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.LockSettingsManager;

/** A SIM change starts the control service's SIM check; the licensed SIM check locks the device in an untrusted SIM when the settings ask. */
@RunWith(RobolectricTestRunner.class)
public class SimChangeTest
{
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aLoadedSimStartsTheControlServiceSimCheck()
    {
        SimStateChangedBroadcastReceiver receiver = new SimStateChangedBroadcastReceiver();
        receiver.onReceive(app, new Intent("android.intent.action.SIM_STATE_CHANGED").putExtra("ss", "ABSENT"));
        assertNull(shadowOf(app).getNextStartedService());

        receiver.onReceive(app, new Intent("android.intent.action.SIM_STATE_CHANGED").putExtra("ss", "LOADED"));
        Intent check = shadowOf(app).getNextStartedService();
        assertEquals("com.cyrovik.controlservice.ControlService", check.getComponent().getClassName());
        assertTrue(check.getBooleanExtra("checkSIMcard", false));
    }

    private void insertSim(String imsi)
    {
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setSubscriberId(imsi);
    }

    /** The licensed control service's SIM check, as the SIM receiver starts it. */
    private void checkSim(ServiceController<ControlService> control)
    {
        control.withIntent(new Intent(app, ControlService.class).putExtra("checkSIMcard", true)).startCommand(0, 1);
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
    }

    @Test
    public void theSimCheckTrustsTheFirstSimAndLocksInAnother() throws Exception
    {
        InAppBillingService.setPaid(app);
        LicensePurchase.buySubscription(app);
        HiddenSettings settings = SettingsStore.getInstance().getSettings();
        settings.listIMSI.clear();
        settings.blockIfSimChanged = true;
        LockSettingsManager.getInstance().setBlockType(HiddenSettings.BlockType.NO_BLOCK);
        LockSettingsManager.getInstance().setAntiTheftEnabled(true);
        ServiceController<ControlService> control = Robolectric.buildService(ControlService.class).create();

        insertSim("250010000000001");
        checkSim(control);
        assertEquals(HiddenSettings.BlockType.NO_BLOCK, LockSettingsManager.getInstance().getBlockType());

        insertSim("250010000000002");
        checkSim(control);
        assertEquals(HiddenSettings.BlockType.SIM_CHANGE, LockSettingsManager.getInstance().getBlockType());
        assertEquals("com.cyrovik.ui.antitheft.BlockActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        LockSettingsManager.getInstance().setBlockType(HiddenSettings.BlockType.NO_BLOCK);
        settings.blockIfSimChanged = false;
        checkSim(control);
        assertEquals(HiddenSettings.BlockType.NO_BLOCK, LockSettingsManager.getInstance().getBlockType());
    }
}
