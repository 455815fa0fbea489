package common;

/** A screen of tabs (unnamed.TabbedActivity) whose Up arrow the screen switches. */
public class BaseFragmentActivity extends unnamed.TabbedActivity
{
	public void setDisplayHomeAsUp(boolean enabled)
	{
		setEnabled(enabled);
	}
}
