package unnamed;

import android.database.Cursor;
import android.provider.ContactsContract;

import com.cyrovik.antivirus.lib.util.MyContext;

import java.util.ArrayList;
import java.util.List;

/**
 * A person of the device's contacts by id: name and phone numbers.
 */
public class ContactsHelper
{
	public static String getContactName(String personId)
	{
		List<String> names = query(ContactsContract.Contacts.CONTENT_URI, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts._ID, personId);
		return names.isEmpty() ? null : names.get(0);
	}

	public static String[] getPhoneNumbers(String personId)
	{
		return query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, ContactsContract.CommonDataKinds.Phone.NUMBER,
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID, personId).toArray(new String[0]);
	}

	/** A hidden caller: no number, or the negative code the call log gives a withheld one. */
	public static boolean isPrivateNumber(String phone)
	{
		return phone == null || phone.isEmpty() || phone.startsWith("-");
	}

	private static List<String> query(android.net.Uri uri, String column, String key, String value)
	{
		List<String> values = new ArrayList<>();
		try (Cursor cursor = MyContext.getContext().getContentResolver().query(uri, new String[]{column}, key + " = ?", new String[]{value}, null))
		{
			while (cursor != null && cursor.moveToNext())
				values.add(cursor.getString(0));
		}
		catch (SecurityException e)
		{
			DebugLogger.log("ContactsHelper: " + e);
		}
		return values;
	}
}
