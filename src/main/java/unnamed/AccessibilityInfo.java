package unnamed;

import android.view.accessibility.AccessibilityEvent;

/**
 * What an accessibility event said about the screen it came from: the app and its window class.
 */
public class AccessibilityInfo
{
	public final CharSequence packageName;
	public final CharSequence className;

	public AccessibilityInfo(AccessibilityEvent event)
	{
		packageName = event.getPackageName();
		className = event.getClassName();
	}
}
