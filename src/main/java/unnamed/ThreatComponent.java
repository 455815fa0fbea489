package unnamed;

/**
 * The threat list and what removes threats; AppComponent hands it out under the names its callers
 * use (getThreatStoreComponent, getFileRemoverComponent, getAppRemoverComponent,
 * getTaskFactoryComponent, getStatus).
 */
public class ThreatComponent
{
	private final ThreatStore threatStore = new ThreatStore();
	private final FileRemover fileRemover = new FileRemover(threatStore);
	private final AppRemover appRemover = new AppRemover(threatStore);
	private final TaskFactory taskFactory = new TaskFactory();
	private final CureRepository cureRepository = new CureRepository();

	public ThreatStore getThreatStore()
	{
		return threatStore;
	}

	/** The threat state: whether a threat is present, and its name. */
	public ThreatStore getState()
	{
		return threatStore;
	}

	public FileRemover getFileRemover()
	{
		return fileRemover;
	}

	public AppRemover getAppRemover()
	{
		return appRemover;
	}

	public TaskFactory getTaskFactory()
	{
		return taskFactory;
	}

	public CureRepository getCureRepository()
	{
		return cureRepository;
	}
}
