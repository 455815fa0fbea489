package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks phone numbers from the phone's contacts: one with a tap (single choice), or several that
 * are checked and then taken with the button. The screen's result holds "name" and "phone", or
 * "names" and "phones".
 */
public class ContactPhoneListFragments extends ParentalListFragment
{
	public final List<String> names = new ArrayList<>();
	public final List<String> phones = new ArrayList<>();

	public static ContactPhoneListFragments newInstance(boolean singleChoice)
	{
		ContactPhoneListFragments fragment = new ContactPhoneListFragments();
		Bundle args = new Bundle();
		args.putBoolean("s_ch", singleChoice);
		fragment.setArguments(args);
		return fragment;
	}

	public boolean isSingleChoice()
	{
		return requireArguments().getBoolean("s_ch");
	}

	@Override
	public List<String> load()
	{
		addButton.setText(R.string.pc_done);
		addButton.setVisibility(isSingleChoice() ? android.view.View.GONE : android.view.View.VISIBLE);
		list.setChoiceMode(isSingleChoice() ? ListView.CHOICE_MODE_NONE : ListView.CHOICE_MODE_MULTIPLE);
		names.clear();
		phones.clear();
		List<String> rows = new ArrayList<>();
		if (requireContext().checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 0);
			return rows;
		}
		Cursor cursor = requireContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
				null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				names.add(cursor.getString(0));
				phones.add(cursor.getString(1));
				rows.add(cursor.getString(0) + "\n" + cursor.getString(1));
			}
			cursor.close();
		}
		return rows;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			reload();
	}

	@Override
	public void onItemClick(int position)
	{
		if (isSingleChoice())
			finish(new Intent().putExtra("name", names.get(position)).putExtra("phone", phones.get(position)));
	}

	@Override
	public void onAdd()
	{
		ArrayList<String> pickedNames = new ArrayList<>();
		ArrayList<String> pickedPhones = new ArrayList<>();
		for (int i = 0; i < phones.size(); i++) {
			if (list.isItemChecked(i)) {
				pickedNames.add(names.get(i));
				pickedPhones.add(phones.get(i));
			}
		}
		finish(new Intent().putStringArrayListExtra("names", pickedNames).putStringArrayListExtra("phones", pickedPhones));
	}

	public final void finish(Intent result)
	{
		requireActivity().setResult(Activity.RESULT_OK, result);
		requireActivity().finish();
	}
}
