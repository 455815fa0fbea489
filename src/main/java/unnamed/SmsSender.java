package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

/**
 * Sends a text message; the result comes back as a broadcast with the given action to this
 * program.
 */
public final class SmsSender
{
	private SmsSender()
	{
	}

	public static void send(Context context, String number, String text, String sentAction)
	{
		Intent sent = new Intent(sentAction).setPackage(context.getPackageName());
		PendingIntent sentIntent = PendingIntent.getBroadcast(context, 0, sent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		try
		{
			SmsManager.getDefault().sendTextMessage(number, null, text, sentIntent, null);
		}
		catch (RuntimeException e)
		{
			DebugLogger.log("SMS not sent: " + e);
		}
	}
}
