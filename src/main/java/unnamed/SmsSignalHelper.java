package unnamed;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;

/**
 * The alarm sound of a device locked by the SMS "signal" command, until it is unlocked.
 */
public class SmsSignalHelper
{
	public static Ringtone ringtone;

	public static synchronized void start(Context context)
	{
		if (ringtone == null)
			ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
		if (ringtone != null && !ringtone.isPlaying())
			ringtone.play();
	}

	public static synchronized void stop()
	{
		if (ringtone != null)
			ringtone.stop();
		ringtone = null;
	}
}
