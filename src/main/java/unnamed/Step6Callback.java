package unnamed;

import com.cyrovik.ui.tv.MainTvActivity;

/**
 * Start-up step 6 of the main screen: the intent that started the screen is handled.
 */
public class Step6Callback implements StepNavigator.StepCallback
{
	private final MainTvActivity activity;

	public Step6Callback(MainTvActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean run()
	{
		return MainTvActivity.callClearPendingIntent(activity);
	}
}
