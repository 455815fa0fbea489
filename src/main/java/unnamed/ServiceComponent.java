package unnamed;

/**
 * What the program's services use; AppComponent.getServiceComponent() hands it out.
 */
public class ServiceComponent
{
	private final ScanController scanController = new ScanController();
	private final NotificationFactory notificationFactory = new NotificationFactory();
	private final MonitorControl monitorControl = new MonitorControl();
	private final PackageHandler packageHandler = new PackageHandler();

	public ScanController getScanController()
	{
		return scanController;
	}

	public NotificationFactory getNotificationFactory()
	{
		return notificationFactory;
	}

	public MonitorControl getMonitorControl()
	{
		return monitorControl;
	}

	public PackageHandler getPackageHandler()
	{
		return packageHandler;
	}
}
