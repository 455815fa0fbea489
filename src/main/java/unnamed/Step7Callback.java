package unnamed;

import com.cyrovik.ui.main.MainActivityProPresenter;

/**
 * Last start-up step of the main screen: the presenter loads the state that the home screen shows.
 */
public class Step7Callback implements StepNavigator.StepCallback
{
	private final MainActivityProPresenter presenter;

	public Step7Callback(MainActivityProPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public boolean run()
	{
		presenter.loadState();
		return false;
	}
}
