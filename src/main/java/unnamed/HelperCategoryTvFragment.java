package unnamed;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import com.cyrovik.ui.tv.helper.HelperDescriptionTvActivity;

import java.util.List;

/**
 * The tips of one category; a click opens the tip.
 */
public class HelperCategoryTvFragment extends GuidedStepSupportFragment
{
	private static final String CATEGORY = "helper_category";

	public static HelperCategoryTvFragment newInstance(HelperModel.HelperCategory category)
	{
		HelperCategoryTvFragment fragment = new HelperCategoryTvFragment();
		Bundle args = new Bundle();
		args.putString(CATEGORY, category.getClass().getName());
		fragment.setArguments(args);
		return fragment;
	}

	private HelperModel.HelperCategory getCategory()
	{
		return AppComponent.getInstance().getHelperRepository().getCategory(requireArguments().getString(CATEGORY));
	}

	@NonNull
	@Override
	public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState)
	{
		return new GuidanceStylist.Guidance(getString(getCategory().titleRes), null, getString(StringIds.helper_title), null);
	}

	@Override
	public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState)
	{
		List<HelperModel.HelperItem> items = getCategory().getItems();
		for (int i = 0; i < items.size(); i++)
		{
			actions.add(new GuidedAction.Builder(getContext()).id(i).title(items.get(i).titleRes)
					.description(items.get(i).isDone() ? StringIds.helper_done : StringIds.helper_not_done).build());
		}
	}

	@Override
	public void onGuidedActionClicked(GuidedAction action)
	{
		Intent intent = new Intent(requireActivity(), HelperDescriptionTvActivity.class);
		intent.putExtra(CATEGORY, requireArguments().getString(CATEGORY));
		intent.putExtra("helper_item_index", (int) action.getId());
		startActivity(intent);
	}
}
