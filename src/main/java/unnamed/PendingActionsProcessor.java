package unnamed;

import com.cyrovik.antivirus.lib.receivers.NotificationReceiver;

/**
 * What waits for a change of the installed packages: the threat notification follows the threat
 * list as it is now.
 */
public class PendingActionsProcessor
{
	public void processPending()
	{
		NotificationReceiver.notifyThreat();
	}
}
