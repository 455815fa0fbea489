package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Asks for the access to all files, which the system settings grant.
 */
public class AllFilesFragment extends PermissionGuideFragment
{
	public AllFilesFragment()
	{
		super(StringIds.permission_all_files_title, StringIds.permission_all_files_text, StringIds.permission_open_settings);
	}

	public static AllFilesFragment newInstance()
	{
		return new AllFilesFragment();
	}

	@Override
	void grant()
	{
		startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + requireContext().getPackageName())));
	}
}
