package unnamed;

/**
 * Base of the TV screens that only host a dialog (a FragmentActivity, for the leanback theme).
 */
public class BaseDialogActivity extends BaseActivity2
{
}
