package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import com.cyrovik.antivirus.lib.util.VirusBasesManager;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * The virus-database update shown over the main screen: with confirm it asks first, otherwise the
 * update starts at once. It shows the bases' date and record count, and closes by popping itself off
 * the back stack (or, shown alone, by closing its screen).
 */
public class UpdateDialogs extends GuidedStepSupportFragment
{
	private static final String CONFIRM = "confirm";

	public static UpdateDialogs newInstance(boolean confirm)
	{
		UpdateDialogs fragment = new UpdateDialogs();
		Bundle args = new Bundle();
		args.putBoolean(CONFIRM, confirm);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null && !requireArguments().getBoolean(CONFIRM))
		{
			FilterManager.getFilters().getUpdateHandler().requestUpdate(requireActivity());
		}
	}

	@NonNull
	@Override
	public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState)
	{
		boolean confirm = requireArguments().getBoolean(CONFIRM);
		return new GuidanceStylist.Guidance(getString(StringIds.update), getString(confirm ? StringIds.update_question : StringIds.update_started)
				+ "\n" + getBasesInfo(), null, null);
	}

	/** The bases' date and record count, as VirusBasesManager reports them. */
	private String getBasesInfo()
	{
		VirusBasesManager bases = AppComponent.getRoot().getVirusBasesManager();
		if (bases.hasNoDatabases())
		{
			bases.reloadDatabases(false);
		}
		return getString(StringIds.bases_info, DateFormat.getDateInstance().format(new Date(bases.getDatabaseTimestamp() * 1000)), bases.getDatabaseRecordCount());
	}

	@Override
	public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState)
	{
		if (requireArguments().getBoolean(CONFIRM))
		{
			actions.add(new GuidedAction.Builder(getContext()).id(1).title(StringIds.update_start).build());
		}
		actions.add(new GuidedAction.Builder(getContext()).id(2).title(android.R.string.cancel).build());
	}

	@Override
	public void onGuidedActionClicked(GuidedAction action)
	{
		if (action.getId() == 1)
		{
			FilterManager.getFilters().getUpdateHandler().requestUpdate(requireActivity());
		}
		if (getParentFragmentManager().getBackStackEntryCount() == 0)
		{
			requireActivity().finish();
		}
		else
		{
			getParentFragmentManager().popBackStack();
		}
	}
}
