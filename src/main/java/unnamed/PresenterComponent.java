package unnamed;

/**
 * Keeps the presenters of the screens that must outlive their own recreation.
 */
public class PresenterComponent
{
	public final PCBlockAppPresenter presenter = new PCBlockAppPresenter();

	public PCBlockAppPresenter getPresenter()
	{
		return presenter;
	}
}
