package unnamed;

import android.text.format.DateFormat;

import com.cyrovik.parentalcontrol.room.entries.LogEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The parental log, newest first, without the kinds of entries that the log filter hides.
 */
public class ParentalLogFragment extends ParentalListFragment
{
	public static final int[] TYPE_TEXTS = {R.string.pc_log_app, R.string.pc_log_time_limit, R.string.pc_log_site};

	public static ParentalLogFragment newInstance()
	{
		return new ParentalLogFragment();
	}

	@Override
	public List<String> load()
	{
		addButton.setText(R.string.pc_log_clear);
		List<String> rows = new ArrayList<>();
		for (LogEntry entry : db.getLogDao().getAll()) {
			if (ParentalLogFilterFragment.isShown(requireContext(), entry.type))
				rows.add(DateFormat.format("dd.MM.yyyy HH:mm", entry.time) + "  " + getString(TYPE_TEXTS[entry.type], entry.name));
		}
		return rows;
	}

	@Override
	public void onAdd()
	{
		db.getLogDao().clear();
		reload();
	}
}
