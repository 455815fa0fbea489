package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * A ViewModel that frees what it holds in release(), which runs when it is cleared.
 */
public class BaseViewModel extends ViewModel
{
	public void release()
	{
	}

	@Override
	protected void onCleared()
	{
		release();
	}
}
