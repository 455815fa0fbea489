package unnamed;

import android.database.Cursor;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The statistics page: the totals of files checked, threats found and threats dealt with, then the
 * events, newest first.
 */
public class StatisticFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_statistic, container, false);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		View view = requireView();
		try (Cursor c = requireContext().getContentResolver().query(GeneralContract.getContentUri(),
				new String[] { "FilesChecked", "ThreatFound", "ThreatHealed" }, null, null, null))
		{
			if (c != null && c.moveToFirst())
				((TextView) view.findViewById(R.id.statistic_totals)).setText(getString(R.string.statistic_totals, c.getInt(0), c.getInt(1), c.getInt(2)));
		}
		List<String> rows = new ArrayList<>();
		try (Cursor c = requireContext().getContentResolver().query(AnalyticsContract.getContentUri(),
				new String[] { "info1", "info2", "info3", "date", "text1", "path" }, null, null, "date DESC, _id DESC"))
		{
			while (c != null && c.moveToNext())
				rows.add(DateFormat.getDateFormat(requireContext()).format(c.getLong(3)) + " " + DateFormat.getTimeFormat(requireContext()).format(c.getLong(3))
						+ "\n" + describe(c.getInt(0), c.getInt(1), c.getInt(2), c.getString(4), c.getString(5)));
		}
		((ListView) view.findViewById(R.id.statistic_events)).setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
	}

	/** A scan (info1 3..5: fast, full, custom; info2 4 finished, 5 stopped; text1 files) or a threat event (info3 its type, text1 the threat). */
	private String describe(int info1, int info2, int info3, String text1, String path)
	{
		if (info1 >= 3 && info1 <= 5)
			return getString(info2 == 4 ? R.string.statistic_scan_finished : R.string.statistic_scan_stopped,
					getString(new int[] { R.string.scan_type_fast, R.string.scan_type_full, R.string.scan_type_custom }[info1 - 3]), text1);
		int[] events = { R.string.statistic_threat_found, R.string.statistic_threat_found, R.string.statistic_threat_deleted,
				R.string.statistic_threat_cured, R.string.statistic_threat_quarantined };
		int event = info3 < events.length ? events[info3] : R.string.statistic_threat_blocked;
		return getString(event, text1 != null ? text1 : "", path != null ? path : "");
	}
}
