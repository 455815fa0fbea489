package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrovik.IComponent;
import com.cyrovik.antispam.ProfileListInfo;
import com.cyrovik.settings.SettingsStore;
import com.cyrovik.ui.antispam.log.activity.AntispamLogActivity;
import com.cyrovik.ui.antispam.main.AntispamMainActivity;
import com.cyrovik.ui.antispam.settings.AntispamSettingsActivity;
import com.cyrovik.ui.antispam.settings.activity.ProfileListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The antispam's main screen: its mode (off; block the callers and SMS of the enabled black
 * lists; accept only those of the enabled white lists), chosen by opening that mode's lists; the
 * log of what was blocked with the count of new entries; the settings; and, while they are
 * missing, the antispam's permissions. A mode on switches the antispam component on.
 */
public class AntispamMainFragment extends Fragment
{
	private static final int PERMISSIONS = -1, OFF = 0, REJECT = 1, ACCEPT = 2, LOG = 3, SETTINGS = 4;

	private AntispamAdapter<Integer> adapter;

	public static AntispamMainFragment newInstance(Bundle extras)
	{
		AntispamMainFragment fragment = new AntispamMainFragment();
		fragment.setArguments(extras);
		return fragment;
	}

	private static ProfileListInfo profiles()
	{
		return SettingsStore.getInstance().getSettings().antispamProfileList;
	}

	private static ProfileListInfo.FilterState modeOf(int row)
	{
		return row == REJECT ? ProfileListInfo.FilterState.REJECT : row == ACCEPT ? ProfileListInfo.FilterState.ACCEPT : ProfileListInfo.FilterState.DISABLED;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.antispam_list, container, false);
		adapter = new AntispamAdapter<Integer>()
		{
			@Override
			protected void bind(Holder holder, Integer row, int position)
			{
				int[] titles = { R.string.antispam_mode_off, R.string.antispam_mode_reject, R.string.antispam_mode_accept, R.string.antispam_log, R.string.Settings };
				holder.title.setText(row == PERMISSIONS ? R.string.antispam_grant_permissions : titles[row]);
				String body = "";
				if (row >= OFF && row <= ACCEPT && profiles().filterState == modeOf(row))
					body = getString(R.string.antispam_mode_on);
				int unseen = AntispamStats.getInstance().getUnseen(AntispamStats.CALLS) + AntispamStats.getInstance().getUnseen(AntispamStats.SMS);
				if (row == LOG && unseen > 0)
					body = getResources().getQuantityString(R.plurals.antispam_new_entries, unseen, unseen);
				holder.body.setText(body);
			}

			@Override
			protected void onClick(Integer row, int position)
			{
				switch (row)
				{
				case PERMISSIONS:
					((AntispamMainActivity) requireActivity()).requestPermission();
					break;
				case OFF:
					setMode(ProfileListInfo.FilterState.DISABLED);
					break;
				case REJECT:
				case ACCEPT:
					startActivityForResult(new Intent(requireContext(), ProfileListActivity.class).putExtra("fw_st", modeOf(row).ordinal()), row);
					break;
				case LOG:
					// the tab with news: SMS only when there are no new calls
					boolean sms = AntispamStats.getInstance().getUnseen(AntispamStats.CALLS) == 0 && AntispamStats.getInstance().getUnseen(AntispamStats.SMS) > 0;
					startActivity(new Intent(requireContext(), AntispamLogActivity.class).putExtra("tab", sms ? 1 : 0));
					break;
				default:
					startActivity(new Intent(requireContext(), AntispamSettingsActivity.class));
				}
			}
		};
		RecyclerView list = view.findViewById(R.id.antispam_list);
		list.setLayoutManager(new LinearLayoutManager(getContext()));
		list.setAdapter(adapter);
		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		List<Integer> rows = new ArrayList<>();
		FilterManager.getInstance().getPager().refresh();
		if (!FilterManager.getInstance().getPager().isAvailable())
			rows.add(PERMISSIONS);
		for (int row = OFF; row <= SETTINGS; row++)
			rows.add(row);
		adapter.setItems(rows);
	}

	/** The lists of a mode were looked at: that mode is on (ProfileListActivity answers with its "fw_st"). */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("fw_st"))
			setMode(ProfileListInfo.FilterState.values()[data.getIntExtra("fw_st", 0)]);
	}

	public void setMode(ProfileListInfo.FilterState mode)
	{
		profiles().filterState = mode;
		SettingsStore.getInstance().save();
		// the control service follows the antispam component's state
		if (mode == ProfileListInfo.FilterState.DISABLED)
			FilterManager.getInstance().getAntiSpam().disable(IComponent.ComponentControlSource.USER);
		else
			FilterManager.getInstance().getAntiSpam().enable(IComponent.ComponentControlSource.USER);
		adapter.notifyDataSetChanged();
	}
}
