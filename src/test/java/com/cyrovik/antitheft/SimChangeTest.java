package com.cyrovik.antitheft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.cyrovik.antispam.ContactInfo;
import com.cyrovik.antispam.ProfileInfo;
import com.cyrovik.antispam.ProfileListInfo;
import com.cyrovik.receivers.SimStateChangedBroadcastReceiver;
import com.cyrovik.settings.HiddenSettings;
import com.cyrovik.settings.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.LockSettingsManager;
import unnamed.SmsRuleManager;

/** A SIM change starts the control service's SIM check; an untrusted SIM locks the device when the settings ask; the SMS rules. */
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

    @Test
    public void theSimCheckTrustsTheFirstSimAndLocksInAnother()
    {
        HiddenSettings settings = SettingsStore.getInstance().getSettings();
        settings.listIMSI.clear();
        settings.blockIfSimChanged = true;
        settings.friendsIfSimChanged = true;
        LockSettingsManager.getInstance().setBlockType(HiddenSettings.BlockType.NO_BLOCK);
        LockSettingsManager.getInstance().setAntiTheftEnabled(true);

        insertSim("250010000000001");
        assertFalse(SmsRuleManager.shouldRunCheck(app));
        assertEquals(HiddenSettings.BlockType.NO_BLOCK, LockSettingsManager.getInstance().getBlockType());

        insertSim("250010000000002");
        assertTrue(SmsRuleManager.shouldRunCheck(app));
        assertEquals(HiddenSettings.BlockType.SIM_CHANGE, LockSettingsManager.getInstance().getBlockType());
        assertEquals("com.cyrovik.ui.antitheft.BlockActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        LockSettingsManager.getInstance().setBlockType(HiddenSettings.BlockType.NO_BLOCK);
        settings.blockIfSimChanged = false;
        settings.friendsIfSimChanged = false;
        assertFalse(SmsRuleManager.shouldRunCheck(app));
        assertEquals(HiddenSettings.BlockType.NO_BLOCK, LockSettingsManager.getInstance().getBlockType());
    }

    @Test
    public void theActiveAntispamProfileBlocksListedSendersAndKeywords()
    {
        ProfileListInfo profiles = SettingsStore.getInstance().getSettings().antispamProfileList;
        ProfileInfo profile = new ProfileInfo();
        profile.action = ProfileInfo.ActionType.REJECT_FROM_LIST;
        profile.listContacts.add(new ContactInfo("Spam", "+15550199"));
        ContactInfo keyword = new ContactInfo(null, "lottery");
        keyword.blockType = ContactInfo.ContactBlockingType.BLOCK_SMS;
        profile.listContacts.add(keyword);
        ContactInfo callsOnly = new ContactInfo("Caller", "+15550177");
        callsOnly.blockType = ContactInfo.ContactBlockingType.BLOCK_CALL;
        profile.listContacts.add(callsOnly);
        profiles.listProfiles.clear();
        profiles.listProfiles.add(profile);
        profiles.setProfileEnabled(0, true);
        profiles.filterState = ProfileListInfo.FilterState.REJECT;

        assertTrue(SmsRuleManager.shouldBlock("hi", "+15550199", 0));
        assertTrue(SmsRuleManager.shouldBlock("you won the lottery", "+15550123", 0));
        assertFalse(SmsRuleManager.shouldBlock("hi", "+15550177", 0));
        assertFalse(SmsRuleManager.shouldBlock("hi", "+15550123", 0));

        profile.action = ProfileInfo.ActionType.ACCEPT_FROM_LIST;
        profiles.filterState = ProfileListInfo.FilterState.ACCEPT;
        assertTrue(SmsRuleManager.shouldBlock("hi", "+15550123", 0));
        assertFalse(SmsRuleManager.shouldBlock("hi", "+15550199", 0));

        profiles.filterState = ProfileListInfo.FilterState.DISABLED;
        assertFalse(SmsRuleManager.shouldBlock("hi", "+15550123", 0));
    }
}
