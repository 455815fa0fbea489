package unnamed;

import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.parentalcontrol.room.ParentalControlRoomDatabase;
import com.cyrovik.parentalcontrol.room.entries.ContactEntry;

import java.util.List;
import java.util.Locale;

/**
 * Whether a message matches an SMS rule of the contacts screen (ContactDao): its sender (a
 * notification's title: a name or a number) is a blocked contact, or its text holds a blocked
 * keyword.
 */
public class ContactMatcher
{
	public boolean matches(String sender, String text)
	{
		ParentalControlRoomDatabase db = ParentalControlRoomDatabase.getInstance(MyContext.getContext());
		List<ContactEntry> rules;
		try {
			rules = db.getContactDao().getAll();
		} finally {
			db.close();
		}
		for (ContactEntry rule : rules) {
			if (!rule.blockSms || rule.keyword == null || rule.keyword.isEmpty())
				continue;
			if (rule.phoneNumber == null) {
				if (text != null && text.toLowerCase(Locale.ROOT).contains(rule.keyword.toLowerCase(Locale.ROOT)))
					return true;
			} else if (sender != null && (sender.equalsIgnoreCase(rule.phoneNumber) || sameNumber(sender, rule.keyword))) {
				return true;
			}
		}
		return false;
	}

	/** The same digits; a leading + and the formatting don't count. */
	public static boolean sameNumber(String a, String b)
	{
		String digitsA = a.replaceAll("[^0-9]", ""), digitsB = b.replaceAll("[^0-9]", "");
		return !digitsA.isEmpty() && digitsA.equals(digitsB);
	}
}
