package unnamed;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * The view models of a scan screen, kept across its re-creation.
 */
public final class ScanViewModelProvider
{
	public static ViewModelProvider of(FragmentActivity activity)
	{
		return new ViewModelProvider(activity);
	}
}
