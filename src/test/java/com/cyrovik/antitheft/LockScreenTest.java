package com.cyrovik.antitheft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyrovik.antispam.ContactInfo;
import com.cyrovik.antivirus.Files;
import com.cyrovik.settings.HiddenSettings;
import com.cyrovik.settings.SettingsStore;
import com.cyrovik.ui.antitheft.AntitheftFriendsActivity;
import com.cyrovik.ui.antitheft.BlockActivity;
import com.cyrovik.ui.firewall.overlay.FwTrafficOverlayService;

import java.util.HashMap;
import java.util.Map;

import antitheftserver.AntitheftServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.FilterManager;
import unnamed.FirewallTrafficTvFragment;
import unnamed.FriendDetailFragment;
import unnamed.FriendRequestTracker;
import unnamed.LockSettingsManager;
import unnamed.RestartCounter;

/** The lock screen: the password unlocks the device, a wrong one is told, ten wrong ones wipe when allowed. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest
{
    private BlockActivity screen;

    @Before
    public void lock()
    {
        SettingsStore.getInstance().getSettings().password = "1234";
        SettingsStore.getInstance().getSettings().wipeAfterWrongPassword = false;
        BlockActivity.failedAttempts = 0;
        LockSettingsManager.getInstance().setBlockType(HiddenSettings.BlockType.UI);
        screen = Robolectric.buildActivity(BlockActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void enter(String password)
    {
        screen.passwordEdit.setText(password);
        screen.enterButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aWrongThenTheRightPasswordUnlocks()
    {
        enter("0000");
        assertEquals("Wrong password", String.valueOf(screen.passwordLayout.getError()));
        assertFalse(screen.isFinishing());
        assertEquals(HiddenSettings.BlockType.UI, LockSettingsManager.getInstance().getBlockType());

        enter("1234");
        assertTrue(screen.isFinishing());
        assertEquals(HiddenSettings.BlockType.NO_BLOCK, LockSettingsManager.getInstance().getBlockType());
    }

    @Test
    public void everyFifthWrongPasswordClosesTheFieldForAWhile()
    {
        for (int i = 0; i < 5; i++)
            enter("0000");
        assertFalse(screen.passwordEdit.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        assertTrue(screen.passwordEdit.isEnabled());
    }

    @Test
    public void theTenthWrongPasswordWipesWhenAllowed()
    {
        SettingsStore.getInstance().getSettings().wipeAfterWrongPassword = true;
        for (int i = 1; i < 10; i++)
            enter("0000");
        assertEquals("Wrong password (9 of 10): after the tenth the device is wiped", String.valueOf(screen.passwordLayout.getError()));
        enter("0000");
        assertEquals(1, shadowOf(screen.getSystemService(android.app.admin.DevicePolicyManager.class)).getWipeCalledTimes());
    }

    @Test
    public void askingAFriendGoesThroughTheServerAndTheNextAskWaits() throws Exception
    {
        AntitheftServer server = new AntitheftServer(0);
        try
        {
            RestartCounter.getPrefs(screen).edit().putString("antitheft_server", server.getAddress()).commit();
            server.answer("register", fields("account", "me@example.com", "device", "mine"));
            server.answer("register", fields("account", "friend@example.com", "device", "other"));
            String code = server.answer("add", fields("account", "me@example.com", "friend", "friend@example.com")).substring(3);
            server.answer("accept", fields("account", "friend@example.com", "friend", "me@example.com", "code", code));
            SettingsStore.getInstance().setEmail("me@example.com");
            ContactInfo friend = new ContactInfo();
            friend.email = "friend@example.com";
            friend.friendStatusType = ContactInfo.FriendStatusType.CONFIRM;
            SettingsStore.getInstance().getProfileInfo().listContacts.clear();
            SettingsStore.getInstance().getProfileInfo().listContacts.add(friend);
            screen = Robolectric.buildActivity(BlockActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            BlockActivity.ContactViewHolder row = screen.new ContactViewHolder(
                    screen.getLayoutInflater().inflate(unnamed.Layouts.fragment_antitheft_profile_item, null));
            row.bind(friend);
            row.itemView.performClick();
            for (int i = 0; i < 200 && server.getPushes("friend@example.com").size() < 2; i++)
                Thread.sleep(20);
            assertEquals("ask_unlock me@example.com", server.getPushes("friend@example.com").get(1));
            assertTrue(FriendRequestTracker.getTracker("friend@example.com").isWaiting());

            row.itemView.performClick();
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, server.getPushes("friend@example.com").size());
        }
        finally
        {
            server.close();
        }
    }

    @Test
    public void theLockScreenHidesTheRunningTrafficOverlayUntilUnlocked() throws Exception
    {
        FilterManager.getInstance().getFirewallSettings().setStatusCode(FirewallTrafficTvFragment.OVERLAY, 1);
        FwTrafficOverlayService overlay = Robolectric.buildService(FwTrafficOverlayService.class).create().get();
        overlay.presenter.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, overlay.bubbleView.getVisibility());

        screen = Robolectric.buildActivity(BlockActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, overlay.bubbleView.getVisibility());
        enter("1234");
        assertEquals(View.VISIBLE, overlay.bubbleView.getVisibility());
        FilterManager.getInstance().getFirewallSettings().setStatusCode(FirewallTrafficTvFragment.OVERLAY, 0);
    }

    @Test
    public void aFriendAddedByEmailShowsItsEmailAsItsName() throws Exception
    {
        SettingsStore.getInstance().getProfileInfo().listContacts.clear();
        AntitheftFriendsActivity friends = Robolectric.buildActivity(AntitheftFriendsActivity.class).setup().get();
        FriendDetailFragment page = (FriendDetailFragment) friends.getFragment();
        page.emailInput.setText("friend@example.com");
        page.addFriend();
        Intent asked = shadowOf(friends).getNextStartedActivityForResult().intent;
        shadowOf(friends).receiveResult(asked, Activity.RESULT_OK, null);
        ContactInfo friend = SettingsStore.getInstance().getProfileInfo().listContacts.get(0);
        friend.friendStatusType = ContactInfo.FriendStatusType.CONFIRM;

        BlockActivity.ContactViewHolder row = screen.new ContactViewHolder(
                screen.getLayoutInflater().inflate(unnamed.Layouts.fragment_antitheft_profile_item, null));
        row.bind(friend);
        TextView name = row.itemView.findViewById(unnamed.R.id.title);
        Files.await(() -> name.length() > 0);
        assertEquals("friend@example.com", name.getText().toString());
    }

    @Test
    public void aWrongResetCodeIsToldAsSuchAndTheRightOneUnlocks() throws Exception
    {
        AntitheftServer server = new AntitheftServer(0);
        try
        {
            RestartCounter.getPrefs(screen).edit().putString("antitheft_server", server.getAddress()).commit();
            server.answer("register", fields("account", "me@example.com", "device", "mine"));
            SettingsStore.getInstance().setEmail("me@example.com");
            BlockActivity.ResetCodeInputViewHolder input = screen.new ResetCodeInputViewHolder(
                    screen.getLayoutInflater().inflate(unnamed.Layouts.fragment_block_reset_code_input_item, null));
            input.bind();
            screen.codeText.setText("wrong");
            screen.resetCodeButton.performClick();
            Files.await(() -> screen.codeLayout.getError() != null);
            assertEquals("The reset code is wrong", String.valueOf(screen.codeLayout.getError()));

            // The code from the owner's page unlocks the device.
            screen.codeText.setText(server.answer("reset_code", fields("account", "me@example.com")).substring(3));
            screen.resetCodeButton.performClick();
            Files.await(() -> screen.isFinishing());
            assertEquals(HiddenSettings.BlockType.NO_BLOCK, LockSettingsManager.getInstance().getBlockType());
        }
        finally
        {
            server.close();
        }
    }

    private static Map<String, String> fields(String... pairs)
    {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2)
            map.put(pairs[i], pairs[i + 1]);
        return map;
    }
}
