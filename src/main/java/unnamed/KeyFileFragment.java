package unnamed;

import android.os.Bundle;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import com.cyrovik.ui.tv.license.LicenseServerFragment;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * The licence by key file: lists the key files (*.key) of the Download folder; the one picked is
 * registered with the licence server.
 */
public class KeyFileFragment extends LicenseServerFragment
{
	private File[] keys;

	public static KeyFileFragment newInstance(Bundle extras)
	{
		KeyFileFragment fragment = new KeyFileFragment();
		fragment.setArguments(extras);
		return fragment;
	}

	@NonNull
	@Override
	public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState)
	{
		return new GuidanceStylist.Guidance(getString(StringIds.license_key_file), getString(StringIds.key_file_text), null, null);
	}

	@Override
	public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState)
	{
		keys = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles(new ExtensionFilter(".key"));
		if (keys == null)
		{
			keys = new File[0];
		}
		for (int i = 0; i < keys.length; i++)
		{
			actions.add(new GuidedAction.Builder(getContext()).id(i).title(keys[i].getName()).build());
		}
	}

	@Override
	public void onGuidedActionClicked(GuidedAction action)
	{
		try
		{
			manager.requestLicense(new LicenseKey(keys[(int) action.getId()]), false);
		}
		catch (IOException e)
		{
			show(e.getMessage());
		}
	}
}
