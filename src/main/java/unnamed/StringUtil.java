package unnamed;

import android.text.TextUtils;

public final class StringUtil
{
	private StringUtil()
	{
	}

	/** The first of the texts that is not empty; the last one when all are. */
	public static String firstNonEmpty(String... texts)
	{
		for (String text : texts)
			if (!TextUtils.isEmpty(text))
				return text;
		return texts[texts.length - 1];
	}
}
