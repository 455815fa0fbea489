package unnamed;

import android.os.Bundle;

/**
 * The antitheft's help.
 */
public class HelpFragment extends AntitheftFormFragment
{
	public static HelpFragment newInstance(Bundle bundle)
	{
		HelpFragment fragment = new HelpFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void bind()
	{
		info.setText(R.string.antitheft_help);
	}
}
