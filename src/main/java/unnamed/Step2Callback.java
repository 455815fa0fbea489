package unnamed;

import com.cyrovik.ui.tv.MainTvActivity;

/**
 * Start-up step 2 of the main screen: the permission screens, while permissions are missing.
 */
public class Step2Callback implements StepNavigator.StepCallback
{
	private final MainTvActivity activity;

	public Step2Callback(MainTvActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean run()
	{
		return MainTvActivity.callRequestPermissions(activity);
	}
}
