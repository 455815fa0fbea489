package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import java.util.List;

/**
 * One tip: what to do and whether it is done. A tip that the user confirms has a "Done" button;
 * refresh() shows the state again after a test.
 */
public class HelperDescriptionTvFragment extends GuidedStepSupportFragment
{
	private static final String CATEGORY = "helper_category";
	private static final String INDEX = "helper_item_index";

	public static HelperDescriptionTvFragment newInstance(HelperModel.HelperCategory category, int index)
	{
		HelperDescriptionTvFragment fragment = new HelperDescriptionTvFragment();
		Bundle args = new Bundle();
		args.putString(CATEGORY, category.getClass().getName());
		args.putInt(INDEX, index);
		fragment.setArguments(args);
		return fragment;
	}

	private HelperModel.HelperItem getItem()
	{
		return AppComponent.getInstance().getHelperRepository().getCategory(requireArguments().getString(CATEGORY))
				.getItems().get(Math.max(requireArguments().getInt(INDEX), 0));
	}

	@NonNull
	@Override
	public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState)
	{
		HelperModel.HelperItem item = getItem();
		return new GuidanceStylist.Guidance(getString(item.titleRes), getString(item.textRes), getString(StringIds.helper_title), null);
	}

	@Override
	public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState)
	{
		HelperModel.HelperItem item = getItem();
		actions.add(new GuidedAction.Builder(getContext()).id(1).title(item.isDone() ? StringIds.helper_done : StringIds.helper_not_done)
				.enabled(!item.isDone() && !item.needsSpoonTest()).build());
		actions.add(new GuidedAction.Builder(getContext()).id(2).title(android.R.string.ok).build());
	}

	@Override
	public void onGuidedActionClicked(GuidedAction action)
	{
		if (action.getId() == 1)
		{
			AppComponent.getStorage().getHelperDao().setItemDone(getItem().id, true);
			refresh();
		}
		else
		{
			requireActivity().finish();
		}
	}

	/** Shows the tip's state again; safe to call from any thread. */
	public void refresh()
	{
		if (getActivity() == null)
		{
			return;
		}
		getActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (isAdded())
				{
					HelperModel.HelperItem item = getItem();
					GuidedAction state = findActionById(1);
					state.setTitle(getString(item.isDone() ? StringIds.helper_done : StringIds.helper_not_done));
					state.setEnabled(!item.isDone() && !item.needsSpoonTest());
					notifyActionChanged(findActionPositionById(1));
				}
			}
		});
	}
}
