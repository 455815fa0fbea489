package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrovik.antispam.ContactInfo;
import com.cyrovik.antispam.ProfileInfo;
import com.cyrovik.antispam.ProfileListInfo;
import com.cyrovik.contacts.AsyncContactInfoLoader;
import com.cyrovik.settings.SettingsStore;
import com.cyrovik.ui.antispam.settings.ContactsActivity;
import com.cyrovik.ui.antispam.settings.activity.CallLogActivity;
import com.cyrovik.ui.antispam.settings.activity.SmsLogActivity;
import com.cyrovik.ui.contacts.ContactDtlsBtmDialog;

/**
 * The numbers, masks and keywords of an editable antispam profile (extra "profile": its position
 * in the settings' list). An entry is added by hand, or picked from the contacts, the call log or
 * the SMS log, and set in the rule sheet (ContactDtlsBtmDialog); an entry for the same number
 * replaces the old one. A tap edits an entry, a long tap removes it; a list of the user's own can
 * be deleted.
 */
public class ProfileDetailsFragment extends Fragment
{
	private static final int NUMBER = 1, KEYWORD = 2, CONTACTS = 3, CALLS = 4, SMS = 5, DELETE = 6, SHEET = 7;

	private final AsyncContactInfoLoader loader = new AsyncContactInfoLoader();
	private AntispamAdapter<ContactInfo> adapter;
	private android.widget.TextView empty;
	/** The entry that the sheet edits (-1: a new one), and the contact a new one was picked from. */
	private int editing = -1;
	private String personId;

	public static ProfileDetailsFragment newInstance(Bundle extras)
	{
		ProfileDetailsFragment fragment = new ProfileDetailsFragment();
		fragment.setArguments(extras);
		return fragment;
	}

	public ProfileInfo getProfile()
	{
		return SettingsStore.getInstance().getSettings().antispamProfileList.listProfiles.get(requireArguments().getInt("profile"));
	}

	private boolean isBlackList()
	{
		return getProfile().getFilter() == ProfileListInfo.FilterState.REJECT;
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
		requireActivity().setTitle(getProfile().profileName);
		View view = inflater.inflate(R.layout.antispam_list, container, false);
		empty = view.findViewById(R.id.antispam_empty);
		empty.setText(R.string.antispam_list_empty);
		adapter = new AntispamAdapter<ContactInfo>()
		{
			@Override
			protected void bind(Holder holder, ContactInfo entry, int position)
			{
				loader.bindContactInfo(entry, holder, false);
				holder.text.setVisibility(isBlackList() ? View.VISIBLE : View.GONE);
				holder.text.setText(getResources().getStringArray(R.array.antispam_block_types)[entry.blockType.ordinal()]);
			}

			@Override
			protected void onClick(ContactInfo entry, int position)
			{
				editing = position;
				ContactDtlsBtmDialog.DialogState state = newState(entry.isKeyword() ? entry.phoneNumber : entry.contactName,
						entry.isKeyword() ? null : entry.phoneNumber, entry.isKeyword());
				state.setBlockingType(entry.blockType);
				personId = entry.personId;
				showSheet(state);
			}

			@Override
			protected boolean onLongClick(final ContactInfo entry, int position)
			{
				new AlertDialog.Builder(requireContext()).setMessage(R.string.antispam_remove_entry)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								getProfile().listContacts.remove(entry);
								SettingsStore.getInstance().save();
								reload();
							}
						}).setNegativeButton(android.R.string.cancel, null).show();
				return true;
			}
		};
		RecyclerView list = view.findViewById(R.id.antispam_list);
		list.setLayoutManager(new LinearLayoutManager(getContext()));
		list.setAdapter(adapter);
		reload();
		return view;
	}

	public void reload()
	{
		adapter.setItems(getProfile().listContacts);
		empty.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/** The sheet's state for a number (name and number) or a keyword (text) of this list. */
	private ContactDtlsBtmDialog.DialogState newState(String name, String number, boolean keyword)
	{
		boolean sms = getProfile().isSmsBlockAvailable();
		ContactDtlsBtmDialog.SelBlockType hidden = ContactDtlsBtmDialog.SelBlockType.NON_VISIBLE;
		ContactDtlsBtmDialog.SelBlockType editable = ContactDtlsBtmDialog.SelBlockType.EDITABLE;
		ContactDtlsBtmDialog.DialogState state;
		if (keyword)
		{
			// a keyword is looked for in messages only
			state = new ContactDtlsBtmDialog.DialogState(null, name, ContactDtlsBtmDialog.FieldInputType.INPUT_KEYWORD, hidden, hidden);
			state.blockSms = true;
		}
		else if (isBlackList())
		{
			state = new ContactDtlsBtmDialog.DialogState(name, number, ContactDtlsBtmDialog.FieldInputType.INPUT_PHONE_MASK, editable, sms ? editable : hidden);
		}
		else
		{
			// a white list lets calls through: its entries are call entries
			state = new ContactDtlsBtmDialog.DialogState(name, number, ContactDtlsBtmDialog.FieldInputType.INPUT_PHONE_MASK, hidden, hidden);
			state.blockCalls = true;
		}
		return state;
	}

	private void showSheet(ContactDtlsBtmDialog.DialogState state)
	{
		ContactDtlsBtmDialog sheet = ContactDtlsBtmDialog.newInstance(state, getString(R.string.antispam_save));
		sheet.setTargetFragment(this, SHEET);
		getParentFragmentManager().beginTransaction().add(android.R.id.content, sheet).addToBackStack(null).commit();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		menu.add(Menu.NONE, NUMBER, Menu.NONE, R.string.antispam_add_number);
		if (getProfile().isSmsBlockAvailable())
			menu.add(Menu.NONE, KEYWORD, Menu.NONE, R.string.antispam_add_keyword);
		menu.add(Menu.NONE, CONTACTS, Menu.NONE, R.string.antispam_add_from_contacts);
		menu.add(Menu.NONE, CALLS, Menu.NONE, R.string.antispam_add_from_calls);
		menu.add(Menu.NONE, SMS, Menu.NONE, R.string.antispam_add_from_sms);
		if (getProfile().isRemovable())
			menu.add(Menu.NONE, DELETE, Menu.NONE, R.string.antispam_delete_list);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		editing = -1;
		personId = null;
		switch (item.getItemId())
		{
		case NUMBER:
		case KEYWORD:
			showSheet(newState(null, null, item.getItemId() == KEYWORD));
			return true;
		case CONTACTS:
			startActivityForResult(new Intent(requireContext(), ContactsActivity.class), CONTACTS);
			return true;
		case CALLS:
		case SMS:
			startActivityForResult(new Intent(requireContext(), item.getItemId() == CALLS ? CallLogActivity.class : SmsLogActivity.class), item.getItemId());
			return true;
		case DELETE:
			SettingsStore.getInstance().getSettings().antispamProfileList.listProfiles.remove(getProfile());
			SettingsStore.getInstance().save();
			requireActivity().finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK || data == null)
			return;
		if (requestCode == SHEET)
		{
			save((ContactDtlsBtmDialog.DialogState) data.getParcelableExtra("ct"));
		}
		else if (requestCode == CONTACTS)
		{
			personId = data.getStringExtra("personId");
			showSheet(newState(data.getStringExtra("name"), data.getStringExtra("phone"), false));
		}
		else
		{
			ContactInfo picked = (ContactInfo) data.getSerializableExtra("ContactInfo");
			showSheet(newState(picked.contactName != null ? picked.contactName : picked.phoneNumber, picked.phoneNumber, false));
		}
	}

	/** The sheet's entry goes into the list, in place of the edited one or of one for the same number. */
	public void save(ContactDtlsBtmDialog.DialogState state)
	{
		ContactInfo entry = new ContactInfo();
		if (state.inputType == ContactDtlsBtmDialog.FieldInputType.INPUT_KEYWORD)
		{
			entry.phoneNumber = state.keyword;
		}
		else
		{
			entry.personId = personId;
			entry.contactName = state.phoneNumber;
			entry.phoneNumber = state.keyword;
		}
		entry.blockType = state.getBlockingType();
		java.util.List<ContactInfo> entries = getProfile().listContacts;
		int index = editing;
		for (int i = 0; index < 0 && i < entries.size(); i++)
			if (entries.get(i).isSame(entry))
				index = i;
		if (index >= 0)
			entries.set(index, entry);
		else
			entries.add(entry);
		SettingsStore.getInstance().save();
		reload();
	}
}
