package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyrovik.antivirus.lib.quarantine.QInfo;
import com.cyrovik.antivirus.lib.ui.statistics.QuarantineDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The quarantine page: the quarantined files; a click opens one's details (QuarantineDetailsActivity,
 * extra QrPos) to restore, delete or send it.
 */
public class QuarantineFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_statistic, container, false);
		((TextView) view.findViewById(R.id.statistic_totals)).setText(R.string.quarantine_empty);
		((ListView) view.findViewById(R.id.statistic_events)).setOnItemClickListener((parent, item, position, id) ->
				startActivity(new Intent(requireContext(), QuarantineDetailsActivity.class).putExtra("QrPos", position)));
		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		List<String> rows = new ArrayList<>();
		for (QInfo info : QuarantineManager.getItems())
			rows.add(info.virusName + "\n" + info.oldPath + "\n" + DateFormat.getDateFormat(requireContext()).format(info.date));
		View view = requireView();
		view.findViewById(R.id.statistic_totals).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
		((ListView) view.findViewById(R.id.statistic_events)).setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
	}
}
