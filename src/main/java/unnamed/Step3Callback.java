package unnamed;

import com.cyrovik.ui.tv.MainTvActivity;

/**
 * Start-up step 3 of the main screen: the licence dialog, without an active licence.
 */
public class Step3Callback implements StepNavigator.StepCallback
{
	private final MainTvActivity activity;

	public Step3Callback(MainTvActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean run()
	{
		return MainTvActivity.callShowLicenseDialog(activity);
	}
}
