package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import java.util.List;

/**
 * The licence agreement that the user accepts on the first start; declining leaves the program.
 */
public class TermsTvFragment extends GuidedStepSupportFragment
{
	public static TermsTvFragment newInstance()
	{
		return new TermsTvFragment();
	}

	@NonNull
	@Override
	public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState)
	{
		return new GuidanceStylist.Guidance(getString(StringIds.terms_title), getString(StringIds.terms_text), null, null);
	}

	@Override
	public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState)
	{
		actions.add(new GuidedAction.Builder(getContext()).id(1).title(StringIds.terms_accept).build());
		actions.add(new GuidedAction.Builder(getContext()).id(2).title(StringIds.terms_decline).build());
	}

	@Override
	public void onGuidedActionClicked(GuidedAction action)
	{
		if (action.getId() == 1)
		{
			AppSettings.getInstance().setTermsAccepted(true);
			requireActivity().finish();
		}
		else
		{
			requireActivity().finishAffinity();
		}
	}
}
