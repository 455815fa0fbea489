package unnamed;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the plain phone screens. The fragment manager goes by the names its callers use.
 */
public class BaseActivity extends AppCompatActivity
{
	public FragmentManager fragmentManager()
	{
		return getSupportFragmentManager();
	}

	/** The fragment manager that shows this screen's dialogs. */
	public FragmentManager createDialog()
	{
		return getSupportFragmentManager();
	}

	/** The fragment manager of the dialogs whose answers are counted. */
	public FragmentManager getStatisticsScope()
	{
		return getSupportFragmentManager();
	}

	/** Shows the current state again; screens with a state view override it. */
	public void refreshStatus()
	{
	}
}
