package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.cyrovik.parentalcontrol.room.entries.ContactEntry;
import com.cyrovik.ui.contacts.ContactDtlsBtmDialog;
import com.cyrovik.ui.contacts.ContactPhoneListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The number and keyword rules (ContactDao): a number is picked from the phone's contacts and a
 * keyword typed, then both are set in the rule sheet (ContactDtlsBtmDialog); a long tap removes a
 * rule.
 */
public class ContactListFragments extends ParentalListFragment
{
	public static final int PICK = 1;
	public static final int EDIT = 2;

	public List<ContactEntry> contacts = new ArrayList<>();

	public static ContactListFragments newInstance()
	{
		return new ContactListFragments();
	}

	@Override
	public List<String> load()
	{
		setHeader(getString(R.string.pc_add_keyword));
		header.setOnClickListener(v -> edit(new ContactDtlsBtmDialog.DialogState(null, null,
				ContactDtlsBtmDialog.FieldInputType.INPUT_KEYWORD, ContactDtlsBtmDialog.SelBlockType.EDITABLE, ContactDtlsBtmDialog.SelBlockType.EDITABLE)));
		contacts = db.getContactDao().getAll();
		List<String> rows = new ArrayList<>();
		for (ContactEntry contact : contacts) {
			String what = contact.phoneNumber != null ? contact.phoneNumber + " " + contact.keyword : contact.keyword;
			rows.add(getString(R.string.pc_contact_row, what, getString(contact.blockCalls ? R.string.pc_yes : R.string.pc_no),
					getString(contact.blockSms ? R.string.pc_yes : R.string.pc_no)));
		}
		return rows;
	}

	@Override
	public void onAdd()
	{
		startActivityForResult(new Intent(requireContext(), ContactPhoneListActivity.class).putExtra("s_ch", true), PICK);
	}

	@Override
	public void onItemRemove(int position)
	{
		db.getContactDao().delete(contacts.get(position).id);
		reload();
	}

	public final void edit(ContactDtlsBtmDialog.DialogState state)
	{
		ContactDtlsBtmDialog sheet = ContactDtlsBtmDialog.newInstance(state, getString(R.string.pc_save));
		sheet.setTargetFragment(this, EDIT);
		getParentFragmentManager().beginTransaction().add(android.R.id.content, sheet).addToBackStack(null).commit();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK || data == null)
			return;
		if (requestCode == PICK) {
			edit(new ContactDtlsBtmDialog.DialogState(data.getStringExtra("name"), data.getStringExtra("phone"),
					ContactDtlsBtmDialog.FieldInputType.INPUT_PHONE, ContactDtlsBtmDialog.SelBlockType.EDITABLE, ContactDtlsBtmDialog.SelBlockType.EDITABLE));
		} else if (requestCode == EDIT) {
			ContactDtlsBtmDialog.DialogState state = data.getParcelableExtra("ct");
			ContactEntry contact = new ContactEntry();
			contact.phoneNumber = state.phoneNumber;
			contact.keyword = state.keyword;
			contact.blockCalls = state.blockCalls;
			contact.blockSms = state.blockSms;
			db.getContactDao().insert(contact);
			reload();
		}
	}
}
