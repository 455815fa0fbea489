package common;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrovik.antispam.ProfileListInfo;
import com.cyrovik.ui.antispam.log.activity.AntispamLogActivity;
import com.cyrovik.ui.antispam.settings.activity.ProfileListActivity;

import java.util.Arrays;

import unnamed.AntispamAdapter;
import unnamed.R;

/** The antispam's lists page: the black lists, the white lists, and the log of what was blocked. */
public class ListSettingsFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.antispam_list, container, false);
		AntispamAdapter<Integer> adapter = new AntispamAdapter<Integer>()
		{
			@Override
			protected void bind(Holder holder, Integer title, int position)
			{
				holder.title.setText(title);
			}

			@Override
			protected void onClick(Integer title, int position)
			{
				if (position == 2)
					startActivity(new Intent(requireContext(), AntispamLogActivity.class));
				else
					startActivity(new Intent(requireContext(), ProfileListActivity.class)
							.putExtra("fw_st", (position == 0 ? ProfileListInfo.FilterState.REJECT : ProfileListInfo.FilterState.ACCEPT).ordinal()));
			}
		};
		adapter.setItems(Arrays.asList(R.string.antispam_black_lists, R.string.antispam_white_lists, R.string.antispam_log));
		RecyclerView list = view.findViewById(R.id.antispam_list);
		list.setLayoutManager(new LinearLayoutManager(getContext()));
		list.setAdapter(adapter);
		return view;
	}
}
