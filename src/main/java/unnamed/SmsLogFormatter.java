package unnamed;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import androidx.core.text.BidiFormatter;

/**
 * Phone-number rules of the contact filter and the privacy of numbers and texts in the log.
 * Masks of the filter: "123*" is every number that starts with 123, "*123" every number that
 * ends with 123, and "\"123\"" the number exactly as written.
 */
public final class SmsLogFormatter
{
	private static final char MARK = '*';
	/** Short service numbers (SMS short codes) have at most this many digits. */
	private static final int SHORT_NUMBER_DIGITS = 6;

	private SmsLogFormatter()
	{
	}

	public static boolean isEmpty(String text)
	{
		return TextUtils.isEmpty(text);
	}

	public static boolean isBlank(String text)
	{
		return text == null || text.trim().isEmpty();
	}

	/** True when the text holds no digit. */
	public static boolean isEmptyNumber(String number)
	{
		return digits(number).isEmpty();
	}

	public static boolean isQuoted(String number)
	{
		return number.length() >= 2 && number.charAt(0) == '"' && number.charAt(number.length() - 1) == '"';
	}

	public static boolean hasTrailingMark(String number)
	{
		return number.length() > 1 && number.charAt(number.length() - 1) == MARK;
	}

	public static boolean hasLeadingMark(String number)
	{
		return number.length() > 1 && number.charAt(0) == MARK;
	}

	/** A "starts with" mask. */
	public static boolean isPrefixNumber(String number)
	{
		return number != null && hasTrailingMark(number);
	}

	/** A service short code: only digits, at most SHORT_NUMBER_DIGITS of them (a mask is none). */
	public static boolean isShortNumber(String number)
	{
		return number != null && number.matches("[0-9]{1," + SHORT_NUMBER_DIGITS + "}");
	}

	/** A dialable number: an optional +, then digits with spaces, dashes, dots or brackets. */
	public static boolean isValidPhone(String number)
	{
		return number != null && number.matches("\\+?[0-9 ()\\-.]+") && digits(number).length() >= 2;
	}

	/** A phone number or a mask of one. */
	public static boolean isValidMaskedPhone(String number)
	{
		if (number == null)
		{
			return false;
		}
		if (isQuoted(number))
		{
			return isValidPhone(number.substring(1, number.length() - 1));
		}
		if (hasTrailingMark(number))
		{
			return isValidPhone(number.substring(0, number.length() - 1));
		}
		if (hasLeadingMark(number))
		{
			return isValidPhone(number.substring(1));
		}
		return isValidPhone(number);
	}

	/** True when the number starts with the digits of the prefix mask. */
	public static boolean isPrefixOf(String number, String prefixMask)
	{
		return digits(number).startsWith(digits(prefixMask));
	}

	/** The same subscriber, whatever the country or trunk prefix. */
	public static boolean isSameNumber(String a, String b)
	{
		return PhoneNumberUtils.compare(a, b);
	}

	/** One number's digits end the other's (masks without their marks). */
	public static boolean isSuffixMatch(String a, String b)
	{
		String da = digits(a);
		String db = digits(b);
		return !da.isEmpty() && !db.isEmpty() && (da.endsWith(db) || db.endsWith(da));
	}

	/** An SMS address of the antitheft commands ("sms:" and the number). */
	public static boolean isSmsContact(String contact)
	{
		return contact.startsWith("sms:") && isValidPhone(contact.substring(4));
	}

	public static boolean isPhoneContact(String contact)
	{
		return isValidPhone(contact);
	}

	/** The number for the log: only its last two digits show. */
	public static String maskNumber(String number)
	{
		if (number == null)
		{
			return "null";
		}
		int keep = Math.min(2, number.length());
		return number.substring(0, number.length() - keep).replaceAll("[0-9]", "*") + number.substring(number.length() - keep);
	}

	public static String formatAddress(String address)
	{
		return maskNumber(address);
	}

	/** A message text for the log: only its length. */
	public static String formatBody(String body)
	{
		return body == null ? "null" : "[" + body.length() + " chars]";
	}

	public static String formatTitleForLog(String title)
	{
		return formatBody(title);
	}

	public static String formatTextForLog(String text)
	{
		return formatBody(text);
	}

	/** Drops the invisible direction and format marks that messengers put around names, and trims. */
	public static String sanitize(String text)
	{
		return text == null ? "" : text.replaceAll("[\\p{Cf}]", "").trim();
	}

	public static boolean isRtlText(String text)
	{
		return BidiFormatter.getInstance().isRtl(text);
	}

	private static String digits(String number)
	{
		return number == null ? "" : number.replaceAll("[^0-9]", "");
	}
}
