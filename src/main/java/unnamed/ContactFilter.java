package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.cyrovik.antispam.ContactInfo;
import com.cyrovik.antispam.ProfileInfo;
import com.cyrovik.antispam.ProfileListInfo;
import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.settings.SettingsStore;

import java.util.Locale;

/**
 * The antispam's contact filter over the profiles kept in the settings (HiddenSettings
 * antispamProfileList). In the REJECT mode a caller is blocked when an enabled reject profile
 * covers it (reject all, or its number or a keyword of the message on the black list); in the
 * ACCEPT mode a caller is blocked unless an enabled accept profile lets it through (the phone
 * book, or the white list). Call-only entries don't count for SMS, SMS-only entries not for calls.
 */
public class ContactFilter
{
	static final ContactFilter INSTANCE = new ContactFilter();

	private static ProfileListInfo profiles()
	{
		return SettingsStore.getInstance().getSettings().antispamProfileList;
	}

	public boolean isEnabled()
	{
		return profiles().filterState != ProfileListInfo.FilterState.DISABLED;
	}

	/** Whether a call (body null) or an SMS with this text from the number is turned away. */
	public boolean isBlocked(String number, String body)
	{
		ProfileListInfo list = profiles();
		ProfileListInfo.FilterState mode = list.filterState;
		if (mode == ProfileListInfo.FilterState.DISABLED)
			return false;
		boolean anyEnabled = false;
		for (ProfileInfo profile : list.listProfiles)
		{
			if (!profile.isEnabled || profile.getFilter() != mode)
				continue;
			anyEnabled = true;
			if (covers(profile, number, body))
				return mode == ProfileListInfo.FilterState.REJECT;
		}
		return mode == ProfileListInfo.FilterState.ACCEPT && anyEnabled;
	}

	private static boolean covers(ProfileInfo profile, String number, String body)
	{
		if (profile.action == ProfileInfo.ActionType.REJECT_ALL)
			return true;
		if (profile.action == ProfileInfo.ActionType.ACCEPT_PHONEBOOK_ONLY)
			return isInPhoneBook(number);
		boolean reject = profile.getFilter() == ProfileListInfo.FilterState.REJECT;
		for (ContactInfo entry : profile.listContacts)
		{
			if (reject && entry.blockType == (body == null ? ContactInfo.ContactBlockingType.BLOCK_SMS : ContactInfo.ContactBlockingType.BLOCK_CALL))
				continue;
			if (entry.isKeyword() ? body != null && entry.phoneNumber != null
					&& body.toLowerCase(Locale.ROOT).contains(entry.phoneNumber.toLowerCase(Locale.ROOT)) : matchesNumber(entry.phoneNumber, number))
				return true;
		}
		return false;
	}

	/** A list number or mask ("123*", "*123", "\"123\"") against the caller's number. */
	static boolean matchesNumber(String entry, String number)
	{
		if (TextUtils.isEmpty(entry) || TextUtils.isEmpty(number))
			return false;
		if (SmsLogFormatter.isQuoted(entry))
			return entry.substring(1, entry.length() - 1).equals(number);
		if (SmsLogFormatter.hasTrailingMark(entry))
			return SmsLogFormatter.isPrefixOf(number, entry);
		if (SmsLogFormatter.hasLeadingMark(entry))
			return number.replaceAll("[^0-9]", "").endsWith(entry.replaceAll("[^0-9]", ""));
		return SmsLogFormatter.isSameNumber(entry, number);
	}

	static boolean isInPhoneBook(String number)
	{
		if (TextUtils.isEmpty(number))
			return false;
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
		try (Cursor cursor = MyContext.getContext().getContentResolver().query(uri, new String[] { ContactsContract.PhoneLookup._ID }, null, null, null))
		{
			return cursor != null && cursor.moveToFirst();
		}
		catch (RuntimeException e)
		{
			DebugLogger.log(e);
			return false;
		}
	}

	/** A call was rejected: it goes into the antispam's call log. */
	public void markBlocked(String number, long time)
	{
		AntispamStats.getInstance().add(AntispamStats.CALLS, number, time, null);
	}
}
