package unnamed;

import com.cyrovik.antivirus.lib.monitor.mon_proccess.MonitorService;

/**
 * What ControlService checks on each start: the real-time monitor runs (it is started again when
 * it was switched on and has stopped).
 */
public final class SystemChecks
{
	private SystemChecks()
	{
	}

	public static void run()
	{
		if (!ServiceUtils.isServiceRunning(MonitorService.class))
			AppComponent.getInstance().init();
	}
}
