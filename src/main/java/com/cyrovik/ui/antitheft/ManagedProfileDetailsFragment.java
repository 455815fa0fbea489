package com.cyrovik.ui.antitheft;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyrovik.antispam.ContactInfo;
import com.cyrovik.antitheft.AntitheftPushMessage;
import com.cyrovik.settings.SettingsStore;
import com.cyrovik.ui.antitheft.request.AntitheftAcceptFriendOnServerActivity;
import com.cyrovik.ui.antitheft.request.AntitheftDeleteFriendOnServerActivity;
import com.cyrovik.ui.antitheft.request.AntitheftResetPasswordFriendOnServerActivity;
import com.cyrovik.ui.antitheft.request.AntitheftSendCommandFriendOnServerActivity;
import com.cyrovik.ui.antitheft.request.AntitheftUnlockFriendOnServerActivity;

import unnamed.AntitheftFormFragment;
import unnamed.BaseDetailActivity;
import unnamed.FriendDetailFragment;
import unnamed.R;

/**
 * One managed friend (an account whose device this one helps): accepting its friend request with
 * the pairing code, then unlocking its device, resetting its password, locking or locating it,
 * and deleting it. Opened from the list or from a push that the friend's request brought.
 */
public class ManagedProfileDetailsFragment extends AntitheftFormFragment
		implements AntitheftManagedFriendsProfileDetailsActivity.ManagedProfileBackListener, BaseDetailActivity.DetailFragment
{
	public static final int REQUEST_ACCEPT = 1;
	public static final int REQUEST_DELETE = 2;
	public static final int REQUEST_SEND = 3;

	public ContactInfo contact;
	public AntitheftPushMessage pushMessage;

	public static ManagedProfileDetailsFragment newInstance(Bundle bundle)
	{
		ManagedProfileDetailsFragment fragment = new ManagedProfileDetailsFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		pushMessage = (AntitheftPushMessage) requireArguments().getSerializable("PushMessage");
		String email = pushMessage != null ? pushMessage.getUserAccount() : ((ContactInfo) requireArguments().getSerializable("ContactInfo")).email;
		for (ContactInfo friend : SettingsStore.getInstance().getProfileInfo().listFriends)
		{
			if (friend.email != null && friend.email.equalsIgnoreCase(email))
				contact = friend;
		}
		if (contact == null)
		{
			contact = new ContactInfo();
			contact.email = email;
		}
		((AntitheftManagedFriendsProfileDetailsActivity) requireActivity()).setBackListener(this);
	}

	@Override
	public void bind()
	{
		String text = FriendDetailFragment.describe(getContext(), contact);
		if (pushMessage != null && "ask_unlock".equals(pushMessage.getEvent()))
			text += "\n" + getString(R.string.antitheft_push_ask_unlock);
		else if (pushMessage != null && "ask_reset".equals(pushMessage.getEvent()))
			text += "\n" + getString(R.string.antitheft_push_ask_reset);
		else if (pushMessage != null && "location".equals(pushMessage.getEvent()))
			text += "\n" + getString(R.string.antitheft_push_location, pushMessage.getText());
		info.setText(text);
		if (contact.friendStatusType != ContactInfo.FriendStatusType.CONFIRM)
		{
			showField(input, R.string.antitheft_pairing_code_hint, pushMessage != null ? pushMessage.getPasswd() : null, false);
			addButton(R.string.antitheft_accept_friend, v -> startActivityForResult(AntitheftAcceptFriendOnServerActivity
					.createIntent(getContext(), contact, null, text(input)), REQUEST_ACCEPT));
		}
		else
		{
			showField(secondInput, R.string.antitheft_new_password_hint, null, true);
			addButton(R.string.antitheft_unlock_friend, v -> startActivityForResult(AntitheftUnlockFriendOnServerActivity
					.createIntent(getContext(), contact, null), REQUEST_SEND));
			addButton(R.string.antitheft_reset_friend_password, v -> resetPassword());
			addButton(R.string.antitheft_lock_friend, v -> sendCommand("lock"));
			addButton(R.string.antitheft_locate_friend, v -> sendCommand("locate"));
		}
		addButton(R.string.antitheft_delete_friend, v -> startActivityForResult(AntitheftDeleteFriendOnServerActivity
				.createIntent(getContext(), contact, null, true), REQUEST_DELETE));
	}

	public final void resetPassword()
	{
		if (text(secondInput).isEmpty())
		{
			secondInput.setError(getString(R.string.antitheft_password_empty));
			return;
		}
		startActivityForResult(AntitheftResetPasswordFriendOnServerActivity.createIntent(getContext(), contact, null, text(secondInput)), REQUEST_SEND);
	}

	public final void sendCommand(String command)
	{
		startActivityForResult(AntitheftSendCommandFriendOnServerActivity.createIntent(getContext(), contact, null, command), REQUEST_SEND);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK)
			return;
		if (requestCode == REQUEST_ACCEPT)
		{
			contact.friendStatusType = ContactInfo.FriendStatusType.CONFIRM;
			if (!SettingsStore.getInstance().getProfileInfo().listFriends.contains(contact))
				SettingsStore.getInstance().getProfileInfo().listFriends.add(contact);
			SettingsStore.getInstance().save();
			refresh();
		}
		else if (requestCode == REQUEST_DELETE)
		{
			dispatchResult(resultCode);
		}
	}

	/** A deleted friend leaves the list and the screen closes. */
	@Override
	public void dispatchResult(int resultCode)
	{
		SettingsStore.getInstance().getProfileInfo().listFriends.remove(contact);
		SettingsStore.getInstance().save();
		((AntitheftManagedFriendsProfileDetailsActivity) requireActivity()).returnResult(resultCode, new Intent());
	}

	@Override
	public void handleBack()
	{
		((AntitheftManagedFriendsProfileDetailsActivity) requireActivity()).returnResult(Activity.RESULT_CANCELED, new Intent());
	}
}
