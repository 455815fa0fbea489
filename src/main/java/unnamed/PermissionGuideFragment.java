package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import java.util.List;

/**
 * A TV permission page: what the program needs and why, a button that grants it and one that
 * gives up (closing the screen without a result).
 */
abstract class PermissionGuideFragment extends GuidedStepSupportFragment
{
	private final int title;
	private final int text;
	private final int button;

	PermissionGuideFragment(int title, int text, int button)
	{
		this.title = title;
		this.text = text;
		this.button = button;
	}

	abstract void grant();

	@NonNull
	@Override
	public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState)
	{
		return new GuidanceStylist.Guidance(getString(title), getString(text), null, null);
	}

	@Override
	public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState)
	{
		actions.add(new GuidedAction.Builder(getContext()).id(1).title(button).build());
		actions.add(new GuidedAction.Builder(getContext()).id(2).title(android.R.string.cancel).build());
	}

	@Override
	public void onGuidedActionClicked(GuidedAction action)
	{
		if (action.getId() == 1)
		{
			grant();
		}
		else
		{
			requireActivity().finish();
		}
	}
}
