package unnamed;

import android.os.Bundle;

import com.cyrovik.settings.SettingsStore;

/**
 * The text that the lock screen shows while the device is locked.
 */
public class BlockTextFragment extends AntitheftFormFragment
{
	public static BlockTextFragment newInstance(Bundle bundle)
	{
		BlockTextFragment fragment = new BlockTextFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	public String getText()
	{
		return SettingsStore.getInstance().getSettings().blockText;
	}

	public void setText(String text)
	{
		SettingsStore.getInstance().getSettings().blockText = text;
	}

	@Override
	public void bind()
	{
		info.setText(R.string.antitheft_block_text_info);
		showField(input, R.string.antitheft_block_text_hint, getText(), false);
		addButton(R.string.antitheft_save, v -> {
			setText(text(input));
			SettingsStore.getInstance().save();
			requireActivity().finish();
		});
	}
}
