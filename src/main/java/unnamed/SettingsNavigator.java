package unnamed;

import androidx.fragment.app.FragmentManager;

/**
 * Opens the screens of the phone settings (SettingsFragment) in the container of the settings
 * screen that is attached.
 */
public class SettingsNavigator
{
	private FragmentManager manager;
	private int container;

	public void attach(FragmentManager manager, int container)
	{
		this.manager = manager;
		this.container = container;
	}

	public void detach()
	{
		manager = null;
	}

	/** The screen under the key of the settings list; null opens the list. */
	public void openScreen(String key)
	{
		show(key, false);
	}

	/** The screen the user asked for, once the password was checked. */
	public void showPasswordCheck(String key)
	{
		show(key, true);
	}

	private void show(String key, boolean passwordChecked)
	{
		if (manager != null)
		{
			manager.beginTransaction().replace(container, SettingsFragment.newInstance(key, passwordChecked)).commit();
		}
	}
}
