package unnamed;

/**
 * Reloads the tips' state before the main screen reads it again.
 */
public class LoadingController
{
	public void refresh()
	{
		AppComponent.getInstance().getHelperManager().refresh();
	}
}
