package unnamed;

import android.content.Context;
import android.content.Intent;

import com.cyrovik.antispam.ContactInfo;
import com.cyrovik.antitheft.AntitheftPushMessage;
import com.cyrovik.antitheft.receivers.LocationReceiver;
import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.settings.HiddenSettings;
import com.cyrovik.settings.SettingsStore;
import com.cyrovik.ui.antitheft.AntitheftManagedFriendsProfileDetailsActivity;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Map;

/**
 * Runs what a friend did through the antitheft server, as the push message's data tells it:
 * "event" names it, "account" is the friend. unlock lifts the block; reset sets the password
 * ("passwd") and lifts the block; command runs "text": lock, locate (the location goes to the
 * friend) or stop_locate; friend_accepted confirms the friend. A friend request (with its pairing
 * code in "passwd"), a request to unlock or reset the friend's device, and the friend's location
 * open the managed friend's screen.
 */
public class PushCommandHandler
{
	public static void handle(RemoteMessage message)
	{
		Map<String, String> data = message.getData();
		String event = data.get("event");
		String text = data.get("text");
		String account = data.get("account");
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
			context.sendBroadcast(LocationReceiver.createContactIntent(context, account));
		}
		else if ("command".equals(event) && "stop_locate".equals(text))
		{
			context.sendBroadcast(LocationReceiver.createStopIntent(context));
		}
		else if ("friend_accepted".equals(event))
		{
			ContactInfo friend = find(SettingsStore.getInstance().getProfileInfo().listContacts, account);
			if (friend != null)
			{
				friend.friendStatusType = ContactInfo.FriendStatusType.CONFIRM;
				SettingsStore.getInstance().save();
			}
		}
		else if ("friend_request".equals(event) || "ask_unlock".equals(event) || "ask_reset".equals(event) || "location".equals(event))
		{
			if (find(SettingsStore.getInstance().getProfileInfo().listFriends, account) == null)
			{
				ContactInfo friend = new ContactInfo();
				friend.email = account;
				friend.contactName = account;
				SettingsStore.getInstance().getProfileInfo().listFriends.add(friend);
				SettingsStore.getInstance().save();
			}
			AntitheftPushMessage push = new AntitheftPushMessage(event, data.get("userId"), data.get("IMEI"), account, text, data.get("passwd"));
			context.startActivity(AntitheftManagedFriendsProfileDetailsActivity.newIntent(context, true, push).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
		else
		{
			throw new IllegalArgumentException("unknown command " + event + " " + text);
		}
	}

	/** The contact with the account's e-mail, or null. */
	public static ContactInfo find(List<ContactInfo> contacts, String account)
	{
		for (ContactInfo contact : contacts)
		{
			if (contact.email != null && contact.email.equalsIgnoreCase(account))
				return contact;
		}
		return null;
	}
}
