package unnamed;

import com.cyrovik.ui.tv.MainTvActivity;

/**
 * Start-up step 1 of the main screen: the package dialog: a package that must be removed first.
 */
public class Step1Callback implements StepNavigator.StepCallback
{
	private final MainTvActivity activity;

	public Step1Callback(MainTvActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean run()
	{
		return MainTvActivity.callShowPackageSupport(activity);
	}
}
