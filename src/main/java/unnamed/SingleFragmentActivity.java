package unnamed;

/**
 * A one-fragment screen whose Up arrow shows while homeUpEnabled.
 */
public class SingleFragmentActivity extends ToolbarFragmentActivity
{
	protected boolean homeUpEnabled = true;

	@Override
	public boolean isUpNavigationEnabled()
	{
		return homeUpEnabled;
	}
}
