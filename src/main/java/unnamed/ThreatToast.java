package unnamed;

import android.content.Context;

/**
 * The toast that announces a threat found, or one blocked.
 */
public final class ThreatToast
{
	public static void show(Context context, String threat, boolean blocked)
	{
		CustomToast.show(context, context.getString(blocked ? R.string.threat_toast_blocked : R.string.threat_toast_found, threat));
	}
}
