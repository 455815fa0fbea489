package unnamed;

import com.cyrovik.ui.main.MainActivityProPresenter;

/**
 * The locator of the protection filters and the screens' presenters. Created once per process;
 * its sections (getPresenters, getFilters, getComponents) answer from this one object.
 */
public class FilterManager
{
	private static FilterManager instance;

	private final MainActivityProPresenter presenter = new MainActivityProPresenter();
	private final UpdateHandler updateHandler = new UpdateHandler();
	private final LoadingController loadingController = new LoadingController();

	public static synchronized FilterManager getInstance()
	{
		if (instance == null)
		{
			instance = new FilterManager();
		}
		return instance;
	}

	public static FilterManager getPresenters()
	{
		return getInstance();
	}

	public static FilterManager getFilters()
	{
		return getInstance();
	}

	public static FilterManager getComponents()
	{
		return getInstance();
	}

	public MainActivityProPresenter getPresenter()
	{
		return presenter;
	}

	public UpdateHandler getUpdateHandler()
	{
		return updateHandler;
	}

	public LoadingController getLoadingController()
	{
		return loadingController;
	}

	/** The parental filter's switch. */
	public FilterSettings getSettings()
	{
		return FilterSettings.INSTANCE;
	}

	/** The parts of the program that the parental filter protects. */
	public static ProfileManager getProfileManager()
	{
		return ProfileManager.INSTANCE;
	}

	/** Builds the foreground notice of the antitheft's services. */
	public NotificationFactory getBuilder()
	{
		return AppComponent.getServiceComponent().getNotificationFactory();
	}
}
