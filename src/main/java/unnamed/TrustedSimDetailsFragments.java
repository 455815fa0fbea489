package unnamed;

import android.os.Bundle;

import com.cyrovik.settings.ImsiInfo;
import com.cyrovik.settings.SettingsStore;

/**
 * One trusted SIM card (extra "SimIndex"): its ids, and removing it from the trusted ones.
 */
public class TrustedSimDetailsFragments extends AntitheftFormFragment
{
	public static TrustedSimDetailsFragments create(Bundle bundle)
	{
		TrustedSimDetailsFragments fragment = new TrustedSimDetailsFragments();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void bind()
	{
		final ImsiInfo sim = SimCardUtils.getTrustedSims().get(requireArguments().getInt("SimIndex"));
		info.setText(getString(R.string.antitheft_sim_details, sim.imsi, String.valueOf(sim.iccid)));
		addButton(R.string.antitheft_remove_sim, v -> {
			SimCardUtils.getTrustedSims().remove(sim);
			SettingsStore.getInstance().save();
			requireActivity().finish();
		});
	}
}
