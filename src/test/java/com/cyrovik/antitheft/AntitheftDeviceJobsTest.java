package com.cyrovik.antitheft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cyrovik.antitheft.receivers.LocationReceiver;
import com.cyrovik.antitheft.service.LocationService;
import com.cyrovik.receivers.SimStateChangedBroadcastReceiver;
import com.cyrovik.settings.HiddenSettings;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import unnamed.LockSettingsManager;

/** Push commands, the SIM check, the location service and hiding protected screens. */
@RunWith(RobolectricTestRunner.class)
public class AntitheftDeviceJobsTest
{
    private final Application app = RuntimeEnvironment.getApplication();

    private void push(String... pairs)
    {
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT);
        for (int i = 0; i < pairs.length; i += 2)
            intent.putExtra(pairs[i], pairs[i + 1]);
        Robolectric.buildService(AntitheftPushReceiveService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void pushCommandsRunOnlyWhileAntitheftIsOn()
    {
        LockSettingsManager.getInstance().setBlockType(HiddenSettings.BlockType.NO_BLOCK);
        LockSettingsManager.getInstance().setAntiTheftEnabled(false);
        push("event", "command", "text", "lock", "account", "friend@example.com");
        assertEquals(HiddenSettings.BlockType.NO_BLOCK, LockSettingsManager.getInstance().getBlockType());

        LockSettingsManager.getInstance().setAntiTheftEnabled(true);
        push("event", "command", "text", "lock", "account", "friend@example.com");
        assertEquals(HiddenSettings.BlockType.UI, LockSettingsManager.getInstance().getBlockType());
        assertEquals("com.cyrovik.ui.antitheft.BlockActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        push("event", "command", "text", "locate", "account", "friend@example.com");
        Intent locate = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(LocationReceiver.class.getName(), locate.getComponent().getClassName());
        assertEquals("friend@example.com", locate.getStringExtra("contact"));

        push("event", "unlock");
        assertEquals(HiddenSettings.BlockType.NO_BLOCK, LockSettingsManager.getInstance().getBlockType());
    }

    @Test
    public void locationServiceSurvivesAStickyRestartAndStopsForGoodWithoutAContact()
    {
        ServiceController<LocationService> controller = Robolectric.buildService(LocationService.class).create();
        controller.get().onStartCommand(LocationService.createStartIntent(app, "+15550100"), 0, 1);
        controller.get().onStartCommand(null, 0, 2);
        assertEquals("+15550100", controller.get().contact);
        assertEquals("+15550100", shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());

        int broadcasts = shadowOf(app).getBroadcastIntents().size();
        controller.get().onStartCommand(LocationService.createStartIntent(app, null), 0, 3);
        controller.destroy();
        assertEquals(broadcasts, shadowOf(app).getBroadcastIntents().size());
    }

    @Test
    public void hideManagerFinishesAProtectedScreenInTheBackground()
    {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityHideManager.getInstance().addActivity(screen, ActivityHideManager.ActivityScope.ANTITHEFT);
        System.gc();
        ActivityHideManager.getInstance().onPause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());

        Activity hidden = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityHideManager.getInstance().addActivity(hidden, ActivityHideManager.ActivityScope.ANTITHEFT);
        ActivityHideManager.getInstance().onPause();
        ActivityHideManager.getInstance().onHideRequested();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertFalse(hidden.isFinishing());
    }
}
