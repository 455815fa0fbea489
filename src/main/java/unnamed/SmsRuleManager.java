package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cyrovik.antispam.ContactInfo;
import com.cyrovik.antispam.ProfileInfo;
import com.cyrovik.antispam.ProfileListInfo;
import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.settings.ImsiInfo;
import com.cyrovik.settings.SettingsStore;

import java.util.List;
import java.util.Locale;

/**
 * The rules about text messages: the antitheft's SIM check (the friends get a message when a SIM
 * that is not among the trusted ones is in the device) and the antispam's rules for incoming
 * messages (the enabled profile of the antispam list).
 */
public final class SmsRuleManager
{
	private SmsRuleManager()
	{
	}

	/** Loads the antitheft and antispam settings that the rules read, after a boot. */
	public static void init(Context context)
	{
		SettingsStore.getInstance();
	}

	/** The antitheft is switched on, or (false) left off, as the user leaves its wizard. */
	public static void applyState(boolean on, Context context)
	{
		SettingsStore store = SettingsStore.getInstance();
		store.getSettings().isAntiTheftOn = on;
		store.save();
	}

	public static boolean shouldRunCheck(Context context)
	{
		SettingsStore store = SettingsStore.getInstance();
		List<ImsiInfo> trusted = store.getSettings().listIMSI;
		if (!store.isProtectionEnabled() || !store.isFriendsIfSimChanged() || trusted == null || trusted.isEmpty())
			return false;
		String imsi, iccid;
		try
		{
			TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imsi = telephony.getSubscriberId();
			iccid = telephony.getSimSerialNumber();
		}
		catch (SecurityException e)
		{
			DebugLogger.log("SIM not readable: " + e.getMessage());
			return false;
		}
		if (imsi == null && iccid == null)
			return false;
		for (ImsiInfo sim : trusted)
			if (TextUtils.equals(sim.imsi, imsi) && TextUtils.equals(sim.iccid, iccid))
				return false;
		return true;
	}

	/** Whether the enabled antispam profile turns away a message from this sender with this text. */
	public static boolean shouldBlock(String body, String address, long time)
	{
		ProfileListInfo profiles = SettingsStore.getInstance().getSettings().antispamProfileList;
		for (ProfileInfo profile : profiles.listProfiles)
		{
			if (!profile.isEnabled)
				continue;
			if (profile.action == ProfileInfo.ActionType.REJECT_ALL)
				return true;
			if (profile.action == ProfileInfo.ActionType.ACCEPT_PHONEBOOK_ONLY)
				return !isInPhoneBook(address);
			ProfileListInfo.FilterState filter = profile.getFilter();
			if (filter == ProfileListInfo.FilterState.REJECT)
				return matches(profile, body, address);
			if (filter == ProfileListInfo.FilterState.ACCEPT)
				return !matches(profile, body, address);
			return false;
		}
		return false;
	}

	private static boolean matches(ProfileInfo profile, String body, String address)
	{
		for (ContactInfo rule : profile.listContacts)
		{
			if (rule.blockType == ContactInfo.ContactBlockingType.BLOCK_CALL || rule.phoneNumber == null)
				continue;
			boolean hit;
			if (rule.isKeyword())
				hit = body != null && body.toLowerCase(Locale.ROOT).contains(rule.phoneNumber.toLowerCase(Locale.ROOT));
			else if (SmsLogFormatter.isPrefixNumber(rule.phoneNumber))
				hit = address != null && SmsLogFormatter.isPrefixOf(address, rule.phoneNumber);
			else
				hit = address != null && SmsLogFormatter.isSameNumber(rule.phoneNumber, address);
			if (hit)
				return true;
		}
		return false;
	}

	private static boolean isInPhoneBook(String address)
	{
		if (TextUtils.isEmpty(address))
			return false;
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(address));
		try (Cursor cursor = MyContext.getContext().getContentResolver().query(uri, new String[] { ContactsContract.PhoneLookup._ID }, null, null, null))
		{
			return cursor != null && cursor.moveToFirst();
		}
		catch (RuntimeException e)
		{
			return false;
		}
	}
}
