package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import com.cyrovik.ui.tv.license.LicenseServerFragment;

import java.util.List;

/**
 * The demo licence: asks the licence server for a demo key for this device.
 */
public class GetDemoWizardFragment extends LicenseServerFragment
{
	public static GetDemoWizardFragment newInstance(Bundle extras)
	{
		GetDemoWizardFragment fragment = new GetDemoWizardFragment();
		fragment.setArguments(extras);
		return fragment;
	}

	@NonNull
	@Override
	public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState)
	{
		return new GuidanceStylist.Guidance(getString(StringIds.license_demo), getString(StringIds.demo_text), null, null);
	}

	@Override
	public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState)
	{
		actions.add(new GuidedAction.Builder(getContext()).id(1).title(StringIds.demo_request).build());
	}

	@Override
	public void onGuidedActionClicked(GuidedAction action)
	{
		manager.requestDemoKey(new LicenseRequest(requireContext()), 0);
	}
}
