package unnamed;

/**
 * Acts on the verdicts for URLs seen in a browser app (by package name): -1 (black list) and the
 * cloud's block close the page, -2 (safe-search rule) sends the search back rewritten.
 */
public class UrlNotifier
{
	public final CloudSession session;

	public UrlNotifier(CloudSession session)
	{
		this.session = session;
	}

	public void notifyResult(String url, int res, String packageName)
	{
		if (res == -2)
			session.redirect(url, packageName);
		else if (res < 0)
			session.block(url, packageName);
	}

	public void notifyBlocked(String url, String packageName)
	{
		session.block(url, packageName);
	}
}
