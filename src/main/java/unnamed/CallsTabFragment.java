package unnamed;

/** The log's tab of blocked calls. */
public class CallsTabFragment extends LogListFragment
{
	public CallsTabFragment()
	{
		super(AntispamStats.CALLS);
	}
}
