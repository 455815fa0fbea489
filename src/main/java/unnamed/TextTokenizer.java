package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.cyrovik.antivirus.lib.util.MyContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Words of a text, and the name and details of an address-book contact.
 */
public final class TextTokenizer
{
	private TextTokenizer()
	{
	}

	/** The words (runs of letters and digits) of the text; none for a blank one. */
	public static String[] tokenize(String text)
	{
		List<String> words = new ArrayList<>();
		for (String word : (text == null ? "" : text).split("[^\\p{L}\\p{N}]+"))
		{
			if (!word.isEmpty())
			{
				words.add(word);
			}
		}
		return words.toArray(new String[0]);
	}

	/** The contact's display name, or null. */
	public static String getDisplayName(String personId)
	{
		List<String> names = query(ContactsContract.Contacts.CONTENT_URI, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts._ID, personId);
		return names.isEmpty() ? null : names.get(0);
	}

	/** The contact's phone numbers, then its e-mail addresses. */
	public static String[] getDetailLines(String personId)
	{
		List<String> lines = query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, ContactsContract.CommonDataKinds.Phone.NUMBER,
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID, personId);
		lines.addAll(query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, ContactsContract.CommonDataKinds.Email.ADDRESS,
				ContactsContract.CommonDataKinds.Email.CONTACT_ID, personId));
		return lines.toArray(new String[0]);
	}

	private static List<String> query(android.net.Uri uri, String column, String idColumn, String id)
	{
		List<String> values = new ArrayList<>();
		ContentResolver resolver = MyContext.getContext().getContentResolver();
		try (Cursor cursor = resolver.query(uri, new String[] { column }, idColumn + " = ?", new String[] { id }, null))
		{
			while (cursor != null && cursor.moveToNext())
			{
				if (cursor.getString(0) != null)
				{
					values.add(cursor.getString(0));
				}
			}
		}
		catch (SecurityException e)
		{
			DebugLogger.log(e);
		}
		return values;
	}
}
