package unnamed;

import androidx.fragment.app.Fragment;

public class SmsLogFragments
{
	public static Fragment create(int title)
	{
		return SmsLogFragment.newInstance(title);
	}
}
