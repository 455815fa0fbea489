package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * A TV screen of the one fragment that createFragment makes, added on a fresh start.
 */
public abstract class BaseTvActivity extends BaseActivity2
{
	public abstract Fragment createFragment();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null)
		{
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, createFragment()).commit();
		}
	}
}
