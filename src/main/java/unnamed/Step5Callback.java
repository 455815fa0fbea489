package unnamed;

import com.cyrovik.ui.tv.MainTvActivity;

/**
 * Start-up step 5 of the main screen: the library's screen, where the library has one.
 */
public class Step5Callback implements StepNavigator.StepCallback
{
	private final MainTvActivity activity;

	public Step5Callback(MainTvActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean run()
	{
		return MainTvActivity.callOpenLibraryActivity(activity);
	}
}
