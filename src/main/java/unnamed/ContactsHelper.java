package unnamed;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.cyrovik.antivirus.lib.util.MyContext;

import java.util.ArrayList;
import java.util.List;

/** Address-book look-ups of the contact rows: a contact's name and phones; hidden callers. */
public final class ContactsHelper
{
	private ContactsHelper()
	{
	}

	public static String getContactName(String personId)
	{
		return TextTokenizer.getDisplayName(personId);
	}

	public static String[] getPhoneNumbers(String personId)
	{
		List<String> phones = new ArrayList<>();
		try (Cursor cursor = MyContext.getContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER }, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
				new String[] { personId }, null))
		{
			while (cursor != null && cursor.moveToNext())
				phones.add(cursor.getString(0));
		}
		catch (SecurityException e)
		{
			DebugLogger.log(e);
		}
		return phones.toArray(new String[0]);
	}

	/** A caller that hides its number: no number, or the network's codes for a private, unknown or restricted one ("-1", "-2", "-3"). */
	public static boolean isPrivateNumber(String number)
	{
		return TextUtils.isEmpty(number) || number.startsWith("-");
	}
}
