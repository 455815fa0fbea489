package unnamed;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.cyrovik.parentalcontrol.room.entries.LogEntry;
import com.cyrovik.ui.parentalcontrol.log.filter.activity.ParentalLogFilterActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The parental log, newest first, without the kinds of entries that the log filter hides; its
 * menu opens the filter.
 */
public class ParentalLogFragment extends ParentalListFragment
{
	public static final int[] TYPE_TEXTS = {R.string.pc_log_app, R.string.pc_log_time_limit, R.string.pc_log_site};
	private static final int FILTER = 1;

	public static ParentalLogFragment newInstance()
	{
		return new ParentalLogFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		menu.add(Menu.NONE, FILTER, Menu.NONE, R.string.pc_log_filter);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() != FILTER)
			return super.onOptionsItemSelected(item);
		startActivity(ParentalLogFilterActivity.createIntent(requireContext()));
		return true;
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
