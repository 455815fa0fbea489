package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.cyrovik.antispam.ContactInfo;
import com.cyrovik.antispam.ProfileInfo;
import com.cyrovik.antispam.ProfileListInfo;
import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.settings.HiddenSettings;
import com.cyrovik.settings.ImsiInfo;
import com.cyrovik.settings.SettingsStore;

/**
 * The antitheft's rules that start from the system: the lock after a restart, the SIM check
 * (an untrusted SIM locks the device and tells the friends when the settings ask for it), the
 * SMS block of the active antispam profile, and the state the set-up wizard leaves.
 */
public class SmsRuleManager
{
	/** At boot: locks the device when the settings ask for a lock after each restart. */
	public static void init(Context context)
	{
		HiddenSettings settings = SettingsStore.getInstance().getSettings();
		if (settings.isAntiTheftOn && settings.blockAfterRestart)
			lock(context, HiddenSettings.BlockType.UI);
	}

	/**
	 * The SIM check: the first SIM card becomes trusted; an untrusted one locks the device when
	 * "block if SIM changed" is on. True when the friends are to get the SIM-change SMS.
	 */
	public static boolean shouldRunCheck(Context context)
	{
		HiddenSettings settings = SettingsStore.getInstance().getSettings();
		ImsiInfo sim = SimCardUtils.getCurrentSim(context);
		if (!settings.isAntiTheftOn || sim == null)
			return false;
		if (SimCardUtils.getTrustedSims().isEmpty())
			SimCardUtils.addTrusted(sim);
		if (SimCardUtils.isTrusted(sim))
			return false;
		DebugLogger.log("SmsRuleManager: untrusted SIM card");
		if (settings.blockIfSimChanged)
			lock(context, HiddenSettings.BlockType.SIM_CHANGE);
		return settings.friendsIfSimChanged;
	}

	public static void lock(Context context, HiddenSettings.BlockType type)
	{
		LockSettingsManager.getInstance().setBlockType(type);
		context.startActivity(new Intent().setClassName(context, "com.cyrovik.ui.antitheft.BlockActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/**
	 * The active antispam profile's SMS rule: a list entry matches the sender's number, or is a
	 * keyword in the body; call-only entries don't count.
	 */
	public static boolean shouldBlock(String body, String address, long time)
	{
		ProfileListInfo profiles = SettingsStore.getInstance().getSettings().antispamProfileList;
		if (address == null || profiles.filterState == ProfileListInfo.FilterState.DISABLED
				|| profiles.currentProfileNumber < 0 || profiles.currentProfileNumber >= profiles.listProfiles.size())
			return false;
		ProfileInfo profile = profiles.listProfiles.get(profiles.currentProfileNumber);
		boolean listed = false;
		for (ContactInfo contact : profile.listContacts)
		{
			if (contact.blockType != ContactInfo.ContactBlockingType.BLOCK_CALL && (contact.isKeyword()
					? body != null && contact.phoneNumber != null && body.contains(contact.phoneNumber)
					: SmsLogFormatter.isSameNumber(contact.phoneNumber, address)))
				listed = true;
		}
		switch (profile.action)
		{
		case ACCEPT_ALL: return false;
		case REJECT_ALL: return true;
		case ACCEPT_FROM_LIST: return !listed;
		case ACCEPT_PHONEBOOK_ONLY: return !inPhoneBook(address);
		default: return listed;
		}
	}

	public static boolean inPhoneBook(String address)
	{
		try (Cursor cursor = MyContext.getContext().getContentResolver().query(Uri.withAppendedPath(
				ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(address)), null, null, null, null))
		{
			return cursor != null && cursor.moveToFirst();
		}
		catch (SecurityException e)
		{
			return false;
		}
	}

	/** The wizard's outcome: antitheft on or off; the wizard closes. */
	public static void applyState(boolean enabled, Activity activity)
	{
		LockSettingsManager.getInstance().setAntiTheftEnabled(enabled);
		activity.finish();
	}
}
