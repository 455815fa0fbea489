package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyrovik.ui.contacts.ContactListActivity;
import com.cyrovik.ui.parentalcontrol.apps.main.ParentalGroupsActivity;
import com.cyrovik.ui.parentalcontrol.components.activity.ParentalComponentsActivity;
import com.cyrovik.ui.parentalcontrol.log.main.activity.ParentalLogActivity;
import com.cyrovik.ui.parentalcontrol.onboarding.base.activity.ParentalOnboardingActivity;
import com.cyrovik.ui.parentalcontrol.settings.activity.ParentalSettingsActivity;
import com.cyrovik.ui.urlfilter.main.UrlFilterActivity;

/**
 * Parental control's main screen: its switch (which needs the password set first), whether the
 * screen watcher it works through is on, and the way to each of its sections.
 */
public class ParentalControlFragment extends Fragment
{
	public CompoundButton enableSwitch;
	public TextView watcherState;

	public static ParentalControlFragment newInstance()
	{
		return new ParentalControlFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.pc_main, container, false);
		enableSwitch = view.findViewById(R.id.pc_enable);
		watcherState = view.findViewById(R.id.pc_watcher_state);
		enableSwitch.setOnCheckedChangeListener((button, checked) -> {
			if (checked && !LockSettingsManager.getInstance().isPasswordEnabled()) {
				button.setChecked(false);
				startActivity(new Intent(requireContext(), ParentalSettingsActivity.class));
				return;
			}
			ParentalConfig.setEnabled(checked);
		});
		watcherState.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)));
		open(view, R.id.pc_groups, ParentalGroupsActivity.class);
		open(view, R.id.pc_components, ParentalComponentsActivity.class);
		open(view, R.id.pc_log, ParentalLogActivity.class);
		open(view, R.id.pc_settings, ParentalSettingsActivity.class);
		open(view, R.id.pc_sites, UrlFilterActivity.class);
		open(view, R.id.pc_contacts, ContactListActivity.class);
		view.findViewById(R.id.pc_help).setOnClickListener(v ->
				startActivity(ParentalOnboardingActivity.createIntent(requireContext(), 0)));
		return view;
	}

	public final void open(View view, int buttonId, Class<?> screen)
	{
		view.findViewById(buttonId).setOnClickListener(v -> startActivity(new Intent(requireContext(), screen)));
	}

	@Override
	public void onResume()
	{
		super.onResume();
		enableSwitch.setChecked(ParentalConfig.isEnabled());
		watcherState.setText(AccessibilityState.isEnabled() ? R.string.pc_watcher_on : R.string.pc_watcher_off);
	}
}
