package unnamed;

import com.cyrovik.antivirus.lib.monitor.mon_proccess.MonitorService;

/** The program's monitor service, while it runs. */
public final class ServiceConnector
{
	private static final ServiceConnector INSTANCE = new ServiceConnector();

	public static ServiceConnector getInstance()
	{
		return INSTANCE;
	}

	public MonitorService getService()
	{
		return MonitorService.getInstance();
	}
}
