package unnamed;

import com.cyrovik.ui.tv.permission.PermissionTvActivity;

/**
 * Explains the permissions the program needs and asks the system for them.
 */
public class PermissionDialogFragment extends PermissionGuideFragment
{
	public PermissionDialogFragment()
	{
		super(StringIds.permission_title, StringIds.permission_text, StringIds.permission_allow);
	}

	public static PermissionDialogFragment newInstance()
	{
		return new PermissionDialogFragment();
	}

	@Override
	void grant()
	{
		((PermissionTvActivity) requireActivity()).requestPermissions();
	}
}
