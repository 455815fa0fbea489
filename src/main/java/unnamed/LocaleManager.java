package unnamed;

import android.content.Context;

/**
 * Follows the system's language: the program's notification channel is made again, so that the
 * system settings show its name in the new language.
 */
public class LocaleManager
{
	static final LocaleManager INSTANCE = new LocaleManager();

	public void refreshLocale(Context context)
	{
		NotificationFactory.channel(context.getApplicationContext());
	}
}
