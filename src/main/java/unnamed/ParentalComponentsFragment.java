package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

/**
 * Which parts of the program parental control keeps from the child (its profile): their screens
 * close when the program goes to the background.
 */
public class ParentalComponentsFragment extends Fragment
{
	public static final String[] PARTS = {"antispam", "url_filter", "settings", "firewall"};
	public static final int[] TEXTS = {R.string.pc_part_antispam, R.string.pc_part_url_filter, R.string.pc_part_settings, R.string.pc_part_firewall};

	public static ParentalComponentsFragment newInstance()
	{
		return new ParentalComponentsFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LinearLayout view = new LinearLayout(requireContext());
		view.setOrientation(LinearLayout.VERTICAL);
		ProfileManager.Profile profile = FilterManager.getProfileManager().getActiveProfile();
		for (int i = 0; i < PARTS.length; i++) {
			final String part = PARTS[i];
			CheckBox check = new CheckBox(requireContext());
			check.setText(TEXTS[i]);
			check.setChecked(profile.isEnabled(part));
			check.setOnCheckedChangeListener((button, checked) -> profile.setEnabled(part, checked));
			view.addView(check);
		}
		return view;
	}
}
