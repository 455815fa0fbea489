package common;

import android.Manifest;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrovik.antispam.ContactInfo;
import com.cyrovik.utils.AsyncContactInfoLoader;

import java.util.ArrayList;
import java.util.List;

import unnamed.AntispamAdapter;
import unnamed.DebugLogger;
import unnamed.R;

/**
 * The phone's contacts with a number, each with its photo, for the antispam's lists: a tap gives
 * the screen's caller the contact ("personId", "name", "phone"). A new intent with a search query
 * (SearchManager.QUERY) shows the contacts whose name holds it.
 */
public class ContactsFragment extends Fragment
{
	private AntispamAdapter<ContactInfo> adapter;
	private TextView empty;
	private String query;

	public static ContactsFragment newInstance()
	{
		return new ContactsFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.antispam_list, container, false);
		empty = view.findViewById(R.id.antispam_empty);
		empty.setText(R.string.antispam_no_contacts);
		adapter = new AntispamAdapter<ContactInfo>()
		{
			@Override
			protected void bind(Holder holder, ContactInfo contact, int position)
			{
				holder.itemView.findViewById(R.id.circle).setVisibility(View.VISIBLE);
				AsyncContactInfoLoader.bindContactView(contact, holder.itemView);
			}

			@Override
			protected void onClick(ContactInfo contact, int position)
			{
				requireActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("personId", contact.personId)
						.putExtra("name", contact.contactName).putExtra("phone", contact.phoneNumber));
				requireActivity().finish();
			}
		};
		RecyclerView list = view.findViewById(R.id.antispam_list);
		list.setLayoutManager(new LinearLayoutManager(getContext()));
		list.setAdapter(adapter);
		handleIntent(requireActivity().getIntent());
		return view;
	}

	public void handleIntent(Intent intent)
	{
		query = intent.getStringExtra(SearchManager.QUERY);
		reload();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
		{
			reload();
		}
	}

	public void reload()
	{
		List<ContactInfo> contacts = new ArrayList<>();
		if (requireContext().checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED)
		{
			requestPermissions(new String[] { Manifest.permission.READ_CONTACTS }, 0);
		}
		else
		{
			String selection = query != null ? ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " LIKE ?" : null;
			try (Cursor cursor = requireContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER },
					selection, query != null ? new String[] { "%" + query + "%" } : null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
			{
				while (cursor != null && cursor.moveToNext())
				{
					ContactInfo contact = new ContactInfo(cursor.getString(1), cursor.getString(2));
					contact.personId = cursor.getString(0);
					contacts.add(contact);
				}
			}
			catch (RuntimeException e)
			{
				DebugLogger.log(e);
			}
		}
		adapter.setItems(contacts);
		empty.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
