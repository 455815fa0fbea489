package unnamed;

import androidx.activity.result.ActivityResultCallback;

import com.cyrovik.ui.tv.MainTvFragment;

/**
 * Hands the VPN consent result to the main screen's fragment.
 */
public class LoaderCallbacks implements ActivityResultCallback<Integer>
{
	private final MainTvFragment fragment;

	public LoaderCallbacks(MainTvFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onActivityResult(Integer result)
	{
		MainTvFragment.deliverResult(fragment, result);
	}
}
