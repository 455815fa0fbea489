package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * For permissions that the user refused for good: only the program's system settings page can
 * grant them now.
 */
public class OnlySettingsFragment extends PermissionGuideFragment
{
	public OnlySettingsFragment()
	{
		super(StringIds.permission_title, StringIds.permission_only_settings_text, StringIds.permission_open_settings);
	}

	public static OnlySettingsFragment newInstance()
	{
		return new OnlySettingsFragment();
	}

	@Override
	void grant()
	{
		startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + requireContext().getPackageName())));
	}
}
