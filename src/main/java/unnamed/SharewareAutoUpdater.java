package unnamed;

import android.app.Service;
import android.app.job.JobService;

/**
 * The shareware build's updater: the bases are updated only while the licence (a demo or a bought
 * key) is active.
 */
public class SharewareAutoUpdater extends AutoUpdater
{
	public SharewareAutoUpdater(Service service)
	{
		attach(service);
	}

	@Override
	public synchronized boolean start()
	{
		if (LicenseState.isActive())
		{
			return super.start();
		}
		if (!(service instanceof JobService))
		{
			finish(service);
		}
		return false;
	}
}
