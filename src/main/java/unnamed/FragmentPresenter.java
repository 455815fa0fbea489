package unnamed;

/**
 * Tells the main screen's fragment of changes to the tips while it is resumed.
 */
public class FragmentPresenter implements HelperManager.Listener
{
	public interface Callback
	{
		void onHelperDataChanged();
	}

	private Callback callback;

	public FragmentPresenter(Callback callback)
	{
		this.callback = callback;
	}

	public void resume()
	{
		AppComponent.getInstance().getHelperManager().addListener(this);
	}

	public void pause()
	{
		AppComponent.getInstance().getHelperManager().removeListener(this);
	}

	public void destroy()
	{
		pause();
		callback = null;
	}

	@Override
	public void onHelperDataChanged()
	{
		if (callback != null)
		{
			callback.onHelperDataChanged();
		}
	}
}
