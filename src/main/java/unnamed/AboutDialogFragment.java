package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import com.cyrovik.license.License;

import java.util.List;

/**
 * About the program, shown over the main screen: its name, version and licence.
 */
public class AboutDialogFragment extends GuidedStepSupportFragment
{
	@NonNull
	@Override
	public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState)
	{
		License license = AppComponent.getInstance().getLicense();
		String description = getString(StringIds.about_version, license.getVersion()) + "\n" + license.getStatusText(requireContext());
		return new GuidanceStylist.Guidance(license.getDisplayName(requireContext()), description, getString(StringIds.about), null);
	}

	@Override
	public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState)
	{
		actions.add(new GuidedAction.Builder(getContext()).id(1).title(android.R.string.ok).build());
	}

	@Override
	public void onGuidedActionClicked(GuidedAction action)
	{
		getParentFragmentManager().popBackStack();
	}
}
