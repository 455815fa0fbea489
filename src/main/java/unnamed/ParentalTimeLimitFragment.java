package unnamed;

import android.os.Bundle;

import com.cyrovik.parentalcontrol.room.entries.GroupEntry;
import com.cyrovik.parentalcontrol.room.entries.TimeLimitEntry;
import com.cyrovik.ui.parentalcontrol.apps.timelimit.change.ParentalTimeLimitChangeActivity;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;

/**
 * The time limits of one group (extra "GroupId" of the screen), with the time used today.
 */
public class ParentalTimeLimitFragment extends ParentalListFragment
{
	public List<TimeLimitEntry> limits = new ArrayList<>();

	public static ParentalTimeLimitFragment newInstance()
	{
		return new ParentalTimeLimitFragment();
	}

	public long getGroupId()
	{
		return requireActivity().getIntent().getLongExtra("GroupId", -1L);
	}

	@Override
	public List<String> load()
	{
		GroupEntry group = db.getAppRuleDao().getGroup(getGroupId());
		if (group != null) {
			long used = PackageMonitor.usedToday(group, System.currentTimeMillis()) / 60000L;
			setHeader(getString(R.string.pc_group_used, group.name, used));
		}
		limits = db.getScheduleDao().getLimits(getGroupId());
		List<String> rows = new ArrayList<>();
		for (TimeLimitEntry limit : limits) {
			rows.add(describe(limit));
		}
		return rows;
	}

	public final String describe(TimeLimitEntry limit)
	{
		String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
		StringBuilder days = new StringBuilder();
		for (int day = 1; day <= 7; day++) {
			if ((limit.days & (1 << day)) != 0)
				days.append(days.length() > 0 ? ", " : "").append(names[day]);
		}
		return getString(R.string.pc_time_limit_row, days, limit.minutes);
	}

	public void refreshGroups()
	{
		reload();
	}

	@Override
	public void onItemClick(int position)
	{
		Bundle args = new Bundle();
		args.putLong("GroupId", getGroupId());
		args.putLong("tlid", limits.get(position).id);
		startActivity(ParentalTimeLimitChangeActivity.createIntent(requireContext(), args));
	}

	@Override
	public void onAdd()
	{
		Bundle args = new Bundle();
		args.putLong("GroupId", getGroupId());
		startActivity(ParentalTimeLimitChangeActivity.createIntent(requireContext(), args));
	}
}
