package unnamed;

import android.os.Bundle;

import com.cyrovik.settings.SettingsStore;

/**
 * The text that the lock screen shows when a friend locked the device by push.
 */
public class PushBlockTextFragment extends BlockTextFragment
{
	public static PushBlockTextFragment newInstance(Bundle bundle)
	{
		PushBlockTextFragment fragment = new PushBlockTextFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public String getText()
	{
		return SettingsStore.getInstance().getSettings().pushBlockText;
	}

	@Override
	public void setText(String text)
	{
		SettingsStore.getInstance().getSettings().pushBlockText = text;
	}
}
