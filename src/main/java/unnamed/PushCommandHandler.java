package unnamed;

import android.content.Context;
import android.content.Intent;

import com.cyrovik.antitheft.receivers.LocationReceiver;
import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.settings.HiddenSettings;
import com.cyrovik.settings.SettingsStore;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Runs what a friend asked through the antitheft server, as the push message's data tells it:
 * "event" names it, "account" is the friend. unlock lifts the block, reset sets the password
 * ("passwd") and lifts the block; command runs "text": lock, locate (the location goes to the
 * friend) or stop_locate.
 */
public class PushCommandHandler
{
    public static void handle(RemoteMessage message)
    {
        Map<String, String> data = message.getData();
        String event = data.get("event");
        String text = data.get("text");
        Context context = MyContext.getContext();
        DebugLogger.log("PushCommandHandler: " + event + " " + text);
        if ("unlock".equals(event))
        {
            LockSettingsManager.getInstance().setBlockType(HiddenSettings.BlockType.NO_BLOCK);
        }
        else if ("reset".equals(event))
        {
            SettingsStore.getInstance().getSettings().password = data.get("passwd");
            LockSettingsManager.getInstance().setBlockType(HiddenSettings.BlockType.NO_BLOCK);
        }
        else if ("command".equals(event) && "lock".equals(text))
        {
            LockSettingsManager.getInstance().setBlockType(HiddenSettings.BlockType.UI);
            context.startActivity(new Intent().setClassName(context, "com.cyrovik.ui.antitheft.BlockActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        else if ("command".equals(event) && "locate".equals(text))
        {
            context.sendBroadcast(LocationReceiver.createContactIntent(context, data.get("account")));
        }
        else if ("command".equals(event) && "stop_locate".equals(text))
        {
            context.sendBroadcast(LocationReceiver.createStopIntent(context));
        }
        else
        {
            throw new IllegalArgumentException("unknown command " + event + " " + text);
        }
    }
}
