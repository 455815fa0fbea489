package unnamed;

import com.cyrovik.ui.tv.MainTvActivity;

/**
 * Start-up step 4 of the main screen: the presenter takes the current licence state.
 */
public class Step4Callback implements StepNavigator.StepCallback
{
	private final MainTvActivity activity;

	public Step4Callback(MainTvActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean run()
	{
		return MainTvActivity.callRefreshPresenter(activity);
	}
}
