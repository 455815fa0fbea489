package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrovik.parentalcontrol.room.ParentalControlRoomDatabase;
import com.cyrovik.parentalcontrol.room.entries.GroupEntry;
import com.cyrovik.ui.beatifulRecycler.BeautifulRecyclerView;
import com.cyrovik.ui.parentalcontrol.apps.groups.ParentalChangeGroupActivity;
import com.cyrovik.ui.parentalcontrol.apps.main.helper.ParentalGroupsItemTouchHelper;
import com.cyrovik.ui.parentalcontrol.apps.timelimit.main.ParentalTimeLimitActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The parental app groups: a tap opens a group's time limits, a swipe to the left shows its edit
 * and delete buttons.
 */
public class GroupsFragment extends Fragment implements ParentalGroupsItemTouchHelper.ActionListener
{
	public List<GroupEntry> groups = new ArrayList<>();
	public RecyclerView list;

	public static GroupsFragment newInstance()
	{
		return new GroupsFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.pc_groups, container, false);
		list = view.findViewById(R.id.pc_recycler);
		list.setLayoutManager(new LinearLayoutManager(requireContext()));
		list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>()
		{
			@Override
			public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
			{
				View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
				row.setBackgroundColor(0xFFFFFFFF);
				return new RecyclerView.ViewHolder(row)
				{
				};
			}

			@Override
			public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
			{
				GroupEntry group = groups.get(position);
				((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(group.name);
				((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(getString(R.string.pc_group_used, group.name,
						PackageMonitor.usedToday(group, System.currentTimeMillis()) / 60000L));
				holder.itemView.setOnClickListener(v -> startActivity(ParentalTimeLimitActivity.createIntent(requireContext(), group.id)));
			}

			@Override
			public int getItemCount()
			{
				return groups.size();
			}
		});
		new ParentalGroupsItemTouchHelper(this).attachToRecyclerView(list);
		view.findViewById(R.id.pc_list_add).setOnClickListener(v ->
				startActivity(ParentalChangeGroupActivity.createIntent(requireContext())));
		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		reload();
	}

	public final void reload()
	{
		ParentalControlRoomDatabase db = ParentalControlRoomDatabase.getInstance(requireContext());
		try {
			groups = db.getAppRuleDao().getGroups();
		} finally {
			db.close();
		}
		list.getAdapter().notifyDataSetChanged();
	}

	@Override
	public void onActionClick(int adapterPosition, BeautifulRecyclerView.ActionType actionType)
	{
		GroupEntry group = groups.get(adapterPosition);
		if (actionType == BeautifulRecyclerView.ActionType.EDIT) {
			startActivity(ParentalChangeGroupActivity.createEditIntent(requireContext(), group.id));
		} else if (actionType == BeautifulRecyclerView.ActionType.DELETE) {
			ParentalControlRoomDatabase db = ParentalControlRoomDatabase.getInstance(requireContext());
			try {
				db.getAppRuleDao().deleteGroup(group.id);
			} finally {
				db.close();
			}
			reload();
		}
	}

	@Override
	public boolean canSwipe(int adapterPosition)
	{
		return adapterPosition >= 0 && adapterPosition < groups.size();
	}
}
