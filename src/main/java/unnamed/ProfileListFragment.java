package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrovik.antispam.ProfileInfo;
import com.cyrovik.antispam.ProfileListInfo;
import com.cyrovik.settings.SettingsStore;
import com.cyrovik.ui.antispam.settings.activity.ProfileDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The antispam's profiles of one kind (the black lists of the REJECT mode or the white lists of
 * ACCEPT), each with its switch; switching one on switches off those it excludes. A tap opens an
 * editable profile's list; the menu adds a list of the user's own.
 */
public class ProfileListFragment extends Fragment
{
	private static final int ADD = 1;

	private AntispamAdapter<ProfileInfo> adapter;

	public static ProfileListFragment newInstance(ProfileListInfo.FilterState state)
	{
		ProfileListFragment fragment = new ProfileListFragment();
		Bundle args = new Bundle();
		args.putInt("fw_st", state.ordinal());
		fragment.setArguments(args);
		return fragment;
	}

	private ProfileListInfo.FilterState getState()
	{
		return ProfileListInfo.FilterState.values()[requireArguments().getInt("fw_st")];
	}

	private static ProfileListInfo profiles()
	{
		return SettingsStore.getInstance().getSettings().antispamProfileList;
	}

	/** The profile's position in the settings' list (by identity: equal profiles may stand twice). */
	public static int indexOf(ProfileInfo profile)
	{
		List<ProfileInfo> list = profiles().listProfiles;
		for (int i = 0; i < list.size(); i++)
			if (list.get(i) == profile)
				return i;
		return -1;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.antispam_list, container, false);
		adapter = new AntispamAdapter<ProfileInfo>()
		{
			@Override
			protected void bind(Holder holder, final ProfileInfo profile, int position)
			{
				holder.title.setText(profile.profileName);
				holder.body.setText(profile.isEditable() ? getResources().getQuantityString(R.plurals.antispam_entries, profile.listContacts.size(), profile.listContacts.size()) : "");
				holder.check.setVisibility(View.VISIBLE);
				holder.check.setOnCheckedChangeListener(null);
				holder.check.setChecked(profile.isEnabled);
				holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(CompoundButton button, boolean checked)
					{
						profiles().setProfileEnabled(indexOf(profile), checked);
						SettingsStore.getInstance().save();
						button.post(new Runnable()
						{
							@Override
							public void run()
							{
								reload();
							}
						});
					}
				});
			}

			@Override
			protected void onClick(ProfileInfo profile, int position)
			{
				if (profile.isEditable())
					startActivity(new Intent(requireContext(), ProfileDetailsActivity.class).putExtra("profile", indexOf(profile)));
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
		reload();
	}

	public void reload()
	{
		List<ProfileInfo> shown = new ArrayList<>();
		for (ProfileInfo profile : profiles().listProfiles)
			if (profile.getFilter() == getState())
				shown.add(profile);
		adapter.setItems(shown);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		menu.add(Menu.NONE, ADD, Menu.NONE, R.string.antispam_add_list);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() != ADD)
			return super.onOptionsItemSelected(item);
		final EditText name = new EditText(requireContext());
		new AlertDialog.Builder(requireContext()).setTitle(R.string.antispam_add_list).setView(name)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						addList(name.getText().toString().trim());
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
		return true;
	}

	/** A new list of the user's: accept-from or reject-from, by the screen's kind. */
	public void addList(String name)
	{
		if (name.isEmpty())
			return;
		ProfileInfo profile = new ProfileInfo();
		profile.profileName = name;
		profile.action = getState() == ProfileListInfo.FilterState.ACCEPT ? ProfileInfo.ActionType.ACCEPT_FROM_LIST : ProfileInfo.ActionType.REJECT_FROM_LIST;
		profiles().addProfile(profile);
		SettingsStore.getInstance().save();
		reload();
	}
}
