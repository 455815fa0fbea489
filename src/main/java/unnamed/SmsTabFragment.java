package unnamed;

/** The log's tab of blocked SMS. */
public class SmsTabFragment extends LogListFragment
{
	public SmsTabFragment()
	{
		super(AntispamStats.SMS);
	}
}
