package unnamed;

import android.content.Intent;
import android.provider.Settings;

/**
 * Asks the user to give the program access to the notifications (NotificationService), so that
 * the messaging app's notice of a blocked SMS is hidden, and opens that setting.
 */
public class NotificationSettingsFragment extends DialerSettingsFragment
{
	public static NotificationSettingsFragment newInstance(boolean cancelable)
	{
		return withArgs(new NotificationSettingsFragment(), cancelable);
	}

	@Override
	public int getMessage()
	{
		return R.string.antispam_notifications_message;
	}

	@Override
	public Intent getSettingsIntent()
	{
		return new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
	}
}
