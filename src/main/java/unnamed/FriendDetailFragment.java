package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyrovik.antispam.ContactInfo;
import com.cyrovik.settings.SettingsStore;
import com.cyrovik.ui.antitheft.AntitheftCallLogActivity;
import com.cyrovik.ui.antitheft.AntitheftFriendsProfileDetailsActivity;
import com.cyrovik.ui.antitheft.AntitheftSmsLogActivity;
import com.cyrovik.ui.antitheft.request.AntitheftAddFriendOnServerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The antitheft friends: the accounts that may unlock this device, reset its password and get
 * its SIM-change message. A friend is added by e-mail through the server; tapping one opens it.
 */
public class FriendDetailFragment extends Fragment
{
	public static final int REQUEST_ADD = 1;
	public static final int REQUEST_DETAILS = 2;
	public static final int REQUEST_PICK = 3;

	public EditText emailInput;
	public ListView list;
	public TextView emptyText;
	public ContactInfo adding;

	public static FriendDetailFragment newInstance(Bundle bundle)
	{
		FriendDetailFragment fragment = new FriendDetailFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/** The contacts this page shows. */
	public List<ContactInfo> getContacts()
	{
		return SettingsStore.getInstance().getProfileInfo().listContacts;
	}

	/** The screen that opens a contact of this page. */
	public Class<? extends Activity> getDetailsActivity()
	{
		return AntitheftFriendsProfileDetailsActivity.class;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.antitheft_list, container, false);
		emailInput = view.findViewById(R.id.input);
		emailInput.setHint(R.string.antitheft_friend_email_hint);
		((TextView) view.findViewById(R.id.add_button)).setText(R.string.antitheft_add_friend);
		view.findViewById(R.id.add_button).setOnClickListener(v -> addFriend());
		boolean friends = getDetailsActivity() == AntitheftFriendsProfileDetailsActivity.class;
		view.findViewById(R.id.add_form).setVisibility(friends ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.pick_form).setVisibility(friends ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.call_log_button).setOnClickListener(v -> startActivityForResult(new Intent(getContext(), AntitheftCallLogActivity.class), REQUEST_PICK));
		view.findViewById(R.id.sms_log_button).setOnClickListener(v -> startActivityForResult(new Intent(getContext(), AntitheftSmsLogActivity.class), REQUEST_PICK));
		emptyText = view.findViewById(R.id.empty_text);
		list = view.findViewById(R.id.list);
		list.setOnItemClickListener((parent, item, position, id) -> startActivityForResult(
				new Intent(getContext(), getDetailsActivity()).putExtra("ContactInfo", getContacts().get(position)), REQUEST_DETAILS));
		reload();
		return view;
	}

	/** Shows the contacts again, as the settings hold them now. */
	public void reload()
	{
		if (list == null)
			return;
		List<String> rows = new ArrayList<>();
		for (ContactInfo contact : getContacts())
			rows.add(describe(getContext(), contact));
		emptyText.setText(rows.isEmpty() ? getString(R.string.antitheft_no_friends) : "");
		list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
	}

	public static String describe(android.content.Context context, ContactInfo contact)
	{
		String name = contact.email != null ? contact.email : contact.phoneNumber;
		return context.getString(contact.friendStatusType == ContactInfo.FriendStatusType.CONFIRM
				? R.string.antitheft_friend_confirmed : R.string.antitheft_friend_waiting, name);
	}

	/** An e-mail friend is asked through the server; a phone number is added at once. */
	public final void addFriend()
	{
		String email = emailInput.getText().toString().trim();
		if (SmsLogFormatter.isValidPhone(email))
		{
			addPhoneFriend(new ContactInfo(null, email));
			emailInput.setText("");
			return;
		}
		if (!ContactValidator.isValid(email))
		{
			emailInput.setError(getString(R.string.antitheft_error_bad_email));
			return;
		}
		adding = new ContactInfo();
		adding.email = email;
		adding.contactName = email;
		adding.friendStatusType = ContactInfo.FriendStatusType.UNCONFIRM;
		startActivityForResult(AntitheftAddFriendOnServerActivity.createIntent(getContext(), adding, null), REQUEST_ADD);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_ADD && resultCode == Activity.RESULT_OK && adding != null)
		{
			getContacts().add(adding);
			SettingsStore.getInstance().save();
			emailInput.setText("");
		}
		if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK)
			addPhoneFriend((ContactInfo) data.getSerializableExtra("ContactInfo"));
		adding = null;
		reload();
	}

	/** A friend by phone number: it gets the SIM-change SMS and may unlock the device by SMS. */
	public final void addPhoneFriend(ContactInfo contact)
	{
		contact.friendStatusType = ContactInfo.FriendStatusType.CONFIRM;
		getContacts().add(contact);
		SettingsStore.getInstance().save();
		reload();
	}

	/** Back first clears an e-mail being typed. */
	public boolean handleBack()
	{
		if (emailInput != null && emailInput.length() > 0)
		{
			emailInput.setText("");
			return true;
		}
		return false;
	}
}
