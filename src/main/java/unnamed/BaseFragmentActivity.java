package unnamed;

/**
 * A titled one-fragment screen (getTitleText): a ToolbarFragmentActivity.
 */
public class BaseFragmentActivity extends ToolbarFragmentActivity
{
}
