package unnamed;

import com.cyrovik.antivirus.lib.receivers.NotificationReceiver;
import com.cyrovik.providers.StatisticManager;
import com.cyrovik.threat.ThreatInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Follows the threat packages whose removal the user was asked for: a clean-up pass marks them
 * (removeApp), and endCleanup drops from the threat list those that are no longer installed.
 */
public class AppRemover implements PendingRemovalQueue
{
	private final ThreatStore store;
	private final Set<String> pending = new HashSet<>();

	public AppRemover(ThreatStore store)
	{
		this.store = store;
	}

	public synchronized void beginCleanup()
	{
		pending.clear();
	}

	public synchronized void removeApp(String packageName)
	{
		pending.add(packageName);
	}

	public synchronized void endCleanup()
	{
		for (ThreatInfo threat : store.getThreats())
		{
			if (threat.isPackage() && pending.contains(threat.pkg) && !MonitoredPackages.isInstalled(threat.pkg))
			{
				StatisticManager.reportThreat(2, threat.threatName, threat.path, threat.pkg, threat.flag);
				store.remove(threat.path);
				NotificationReceiver.notifyThreat();
			}
		}
	}

	@Override
	public synchronized boolean hasRemovals()
	{
		return !pending.isEmpty();
	}

	/** The packages that are gone leave the threat list. */
	@Override
	public void processRemovals()
	{
		endCleanup();
	}
}
