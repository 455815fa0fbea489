package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyrovik.antivirus.lib.ui.permission.PermissionActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The page of the permission screen: why the program needs its permissions, and a button that
 * asks the system for them (PermissionActivity.requestPermissionsOnce).
 */
public class PermissionFragmentFactory extends Fragment
{
	public static Fragment newInstance(String[] permissions, String[] skipPermissions)
	{
		return new PermissionFragmentFactory();
	}

	/** The permissions that are not granted yet and not to be skipped. */
	public static String[] getPermissionsToRequest(PermissionHelper helper, String[] permissions, String[] skipPermissions)
	{
		List<String> missing = new ArrayList<>();
		List<String> skip = skipPermissions == null ? new ArrayList<>() : Arrays.asList(skipPermissions);
		for (String permission : permissions)
		{
			if (!skip.contains(permission) && helper.hasMissingPermissions(new String[]{permission}))
			{
				missing.add(permission);
			}
		}
		return missing.toArray(new String[0]);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.permission_page, container, false);
		((TextView) view.findViewById(R.id.permission_page_text)).setText(StringIds.permission_text);
		view.findViewById(R.id.permission_page_button).setOnClickListener(v -> ((PermissionActivity) requireActivity()).requestPermissionsOnce());
		return view;
	}
}
