package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyrovik.settings.ImsiInfo;
import com.cyrovik.ui.antitheft.NoSimInfoActivity;
import com.cyrovik.ui.antitheft.TrustedSimDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The trusted SIM cards: the SIM check locks the device in any other. The SIM card in the device
 * is added with the button; a tap opens a card.
 */
public class TrustedSimFragments extends Fragment
{
	public ListView list;
	public TextView emptyText;

	public static Fragment create()
	{
		return new TrustedSimFragments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.antitheft_list, container, false);
		view.findViewById(R.id.input).setVisibility(View.GONE);
		((TextView) view.findViewById(R.id.add_button)).setText(R.string.antitheft_add_current_sim);
		view.findViewById(R.id.add_button).setOnClickListener(v -> addCurrentSim());
		emptyText = view.findViewById(R.id.empty_text);
		list = view.findViewById(R.id.list);
		list.setOnItemClickListener((parent, item, position, id) -> startActivity(
				new Intent(getContext(), TrustedSimDetailsActivity.class).putExtra("SimIndex", position)));
		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		List<String> rows = new ArrayList<>();
		for (ImsiInfo sim : SimCardUtils.getTrustedSims())
			rows.add(sim.imsi);
		emptyText.setText(rows.isEmpty() ? getString(R.string.antitheft_no_trusted_sims) : "");
		list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
	}

	public final void addCurrentSim()
	{
		ImsiInfo sim = SimCardUtils.getCurrentSim(requireContext());
		if (sim == null)
		{
			startActivity(new Intent(getContext(), NoSimInfoActivity.class));
			return;
		}
		SimCardUtils.addTrusted(sim);
		onResume();
	}
}
