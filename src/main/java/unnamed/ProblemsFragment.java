package unnamed;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import com.cyrovik.ICyroVikLibApplication;
import com.cyrovik.ui.tv.permission.PermissionTvActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The protection's problems on TV: each one that stands is an action that opens the screen which
 * solves it (the storage access, the licence); the list is read again when the screen comes back.
 */
public class ProblemsFragment extends GuidedStepSupportFragment
{
	private static final long STORAGE = 1;
	private static final long LICENSE = 2;

	public static ProblemsFragment newInstance()
	{
		return new ProblemsFragment();
	}

	@NonNull
	@Override
	public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState)
	{
		return new GuidanceStylist.Guidance(getString(R.string.problems_title), null, null, null);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		List<GuidedAction> actions = new ArrayList<>();
		if (!PermissionHelper.getInstance().isComplete())
		{
			actions.add(new GuidedAction.Builder(getContext()).id(STORAGE).title(R.string.problems_storage).description(R.string.problems_solve).build());
		}
		if (!LicenseState.isActive())
		{
			actions.add(new GuidedAction.Builder(getContext()).id(LICENSE).title(R.string.problems_license).description(R.string.problems_solve).build());
		}
		if (actions.isEmpty())
		{
			actions.add(new GuidedAction.Builder(getContext()).id(GuidedAction.ACTION_ID_OK).title(R.string.problems_none).build());
		}
		setActions(actions);
	}

	@Override
	public void onGuidedActionClicked(GuidedAction action)
	{
		if (action.getId() == STORAGE)
		{
			startActivity(new Intent(requireContext(), PermissionTvActivity.class).putExtra("permissions", PermissionHelper.getInstance().getPermissions()));
		}
		else if (action.getId() == LICENSE)
		{
			startActivity(((ICyroVikLibApplication) requireActivity().getApplication()).createLicenseIntent(requireContext()));
		}
		else
		{
			requireActivity().finish();
		}
	}
}
