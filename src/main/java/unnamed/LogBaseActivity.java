package unnamed;

/**
 * Base of the call and SMS log screens (getScreenTitle): a ToolbarFragmentActivity.
 */
public class LogBaseActivity extends ToolbarFragmentActivity
{
}
