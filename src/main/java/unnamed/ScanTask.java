package unnamed;

/**
 * Acts on the verdicts for URLs from sources known by number (oldType) rather than by browser
 * package: while started, a blocked one is closed in whatever is in front.
 */
public class ScanTask
{
	public final CloudSession session;
	public boolean running;

	public ScanTask(CloudSession session)
	{
		this.session = session;
	}

	public void start()
	{
		running = true;
	}

	public void stop()
	{
		running = false;
	}

	public void notifyResult(String url, int res, int oldType)
	{
		if (running && res < 0)
			session.block(url, null);
	}

	public void notifyBlocked(String url, int oldType)
	{
		if (running)
			session.block(url, null);
	}
}
