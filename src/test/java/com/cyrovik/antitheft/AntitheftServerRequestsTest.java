package com.cyrovik.antitheft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cyrovik.antispam.ContactInfo;
import com.cyrovik.antivirus.lib.ui.dialog.TaskDialogBase;
import com.cyrovik.antivirus.lib.ui.download.DownloadActivity;
import com.cyrovik.antivirus.lib.ui.download.DownloadDialog;
import com.cyrovik.settings.SettingsStore;
import com.cyrovik.ui.antitheft.request.AntitheftAcceptFriendOnServerActivity;
import com.cyrovik.ui.antitheft.request.AntitheftAddFriendOnServerActivity;
import com.cyrovik.ui.antitheft.request.AntitheftDeleteFriendOnServerActivity;
import com.cyrovik.ui.antitheft.request.AntitheftRegistrationActivity;
import com.cyrovik.ui.antitheft.request.AntitheftResetPasswordFriendOnServerActivity;
import com.cyrovik.ui.antitheft.request.AntitheftSendCommandFriendOnServerActivity;
import com.cyrovik.ui.antitheft.request.AntitheftUnlockFriendOnServerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.widget.LinearLayout;

import com.cyrovik.ui.antitheft.AntitheftManagedFriendsProfileDetailsActivity;
import com.cyrovik.ui.antitheft.ManagedProfileDetailsFragment;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.HashMap;
import java.util.Map;

import antitheftserver.AntitheftServer;
import unnamed.AntitheftSettings;
import unnamed.LockSettingsManager;
import unnamed.RestartCounter;

/** Registration and each friend request run through the request screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AntitheftServerRequestsTest
{
    private static final String ME = "me@example.com";
    private static final String FRIEND = "friend@example.com";
    private AntitheftServer server;

    @Before
    public void startServer() throws Exception
    {
        server = new AntitheftServer(0);
        RestartCounter.getPrefs(RuntimeEnvironment.getApplication()).edit().putString("antitheft_server", server.getAddress()).commit();
    }

    @After
    public void stopServer() throws Exception
    {
        server.close();
    }

    /** Runs the screen until its task has answered; returns the dialog's message. */
    private String run(Activity activity)
    {
        DownloadDialog dialog = ((DownloadActivity) activity).getHost().dialog;
        for (int i = 0; i < 500 && !activity.isFinishing() && dialog.getState().ordinal() < TaskDialogBase.TaskState.FINISHED.ordinal(); i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            try
            {
                Thread.sleep(20);
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.messageView.getText().toString();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent)
    {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static Map<String, String> fields(String... pairs)
    {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2)
            map.put(pairs[i], pairs[i + 1]);
        return map;
    }

    private void register()
    {
        run(start(AntitheftRegistrationActivity.class, new Intent()));
    }

    @Test
    public void registrationStoresTheAccountAndToastsIt()
    {
        SettingsStore.getInstance().setEmail(ME);
        register();
        assertEquals("This device is registered on the antitheft server as " + ME, ShadowToast.getTextOfLatestToast());
        assertTrue(AntitheftSettings.getInstance().isRegistered());
        assertTrue(server.answer("add", fields("account", FRIEND)).startsWith("NOT_REGISTERED"));
    }

    @Test
    public void registrationRefusesABadEmail()
    {
        SettingsStore.getInstance().setEmail("not-an-email");
        String shown = run(start(AntitheftRegistrationActivity.class, new Intent()));
        assertEquals("The e-mail address is not valid", shown);
        assertFalse(AntitheftSettings.getInstance().isRegistered());
    }

    @Test
    public void friendRequestsReachTheFriendThroughTheServer()
    {
        SettingsStore.getInstance().setEmail(ME);
        register();
        server.answer("register", fields("account", FRIEND, "device", "other"));
        ContactInfo friend = new ContactInfo();
        friend.email = FRIEND;

        // adding sends a pairing code; accepting needs the code the friend's request carries
        assertEquals("The server accepted the request",
                run(start(AntitheftAddFriendOnServerActivity.class, AntitheftAddFriendOnServerActivity.createIntent(RuntimeEnvironment.getApplication(), friend, ME))));
        String pairing = server.getPairingCode(ME, FRIEND);
        assertNotNull(pairing);
        String code = server.answer("add", fields("account", FRIEND, "friend", ME)).substring(3);
        assertEquals("The pairing code is wrong", run(start(AntitheftAcceptFriendOnServerActivity.class,
                AntitheftAcceptFriendOnServerActivity.createIntent(RuntimeEnvironment.getApplication(), friend, ME, "000000".equals(code) ? "111111" : "000000"))));
        assertEquals("The server accepted the request", run(start(AntitheftAcceptFriendOnServerActivity.class,
                AntitheftAcceptFriendOnServerActivity.createIntent(RuntimeEnvironment.getApplication(), friend, ME, code))));

        run(start(AntitheftUnlockFriendOnServerActivity.class, AntitheftUnlockFriendOnServerActivity.createIntent(RuntimeEnvironment.getApplication(), friend, ME)));
        run(start(AntitheftResetPasswordFriendOnServerActivity.class, AntitheftResetPasswordFriendOnServerActivity.createIntent(RuntimeEnvironment.getApplication(), friend, ME, "4321")));
        run(start(AntitheftSendCommandFriendOnServerActivity.class, AntitheftSendCommandFriendOnServerActivity.createIntent(RuntimeEnvironment.getApplication(), friend, ME, "locate")));
        assertEquals("[friend_request me@example.com " + pairing + ", friend_accepted me@example.com, unlock me@example.com, reset me@example.com 4321, command me@example.com locate]",
                server.getPushes(FRIEND).toString());

        Activity delete = start(AntitheftDeleteFriendOnServerActivity.class, AntitheftDeleteFriendOnServerActivity.createIntent(RuntimeEnvironment.getApplication(), friend, ME, false));
        run(delete);
        assertEquals(Activity.RESULT_OK, shadowOf(delete).getResultCode());
        assertEquals(FRIEND, ((ContactInfo) shadowOf(delete).getResultIntent().getSerializableExtra("ContactInfo")).email);
        assertEquals("The server refused: not friends", "NOT_FRIEND", server.answer("unlock", fields("account", ME, "friend", FRIEND)));
    }

    @Test
    public void aFriendRequestByPushIsAcceptedOnTheManagedFriendScreenWithItsCode()
    {
        SettingsStore.getInstance().setEmail(ME);
        register();
        LockSettingsManager.getInstance().setAntiTheftEnabled(true);
        server.answer("register", fields("account", FRIEND, "device", "other"));
        String code = server.answer("add", fields("account", FRIEND, "friend", ME)).substring(3);

        Intent push = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("event", "friend_request").putExtra("account", FRIEND).putExtra("passwd", code);
        Robolectric.buildService(AntitheftPushReceiveService.class, push).create().startCommand(0, 1);
        Activity screen = Robolectric.buildActivity(AntitheftManagedFriendsProfileDetailsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ManagedProfileDetailsFragment details = (ManagedProfileDetailsFragment) ((AntitheftManagedFriendsProfileDetailsActivity) screen).getFragment();
        assertEquals(code, details.input.getText().toString());
        ((LinearLayout) details.form).getChildAt(3).performClick();

        Intent accept = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity request = start(AntitheftAcceptFriendOnServerActivity.class, accept);
        run(request);
        shadowOf(screen).receiveResult(accept, shadowOf(request).getResultCode(), null);
        assertEquals(ContactInfo.FriendStatusType.CONFIRM, unnamed.PushCommandHandler.find(SettingsStore.getInstance().getProfileInfo().listFriends, FRIEND).friendStatusType);
        assertTrue(server.getPushes(FRIEND).contains("friend_accepted " + ME));
    }
}
