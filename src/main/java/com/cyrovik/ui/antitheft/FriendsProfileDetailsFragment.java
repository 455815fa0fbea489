package com.cyrovik.ui.antitheft;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyrovik.antispam.ContactInfo;
import com.cyrovik.settings.SettingsStore;
import com.cyrovik.ui.antitheft.request.AntitheftDeleteFriendOnServerActivity;

import unnamed.AntitheftFormFragment;
import unnamed.BaseDetailActivity;
import unnamed.FriendDetailFragment;
import unnamed.R;

/**
 * One antitheft friend (an account that may unlock this device): its state, and deleting it on
 * the server.
 */
public class FriendsProfileDetailsFragment extends AntitheftFormFragment
		implements AntitheftFriendsProfileDetailsActivity.ProfileDetailsBackListener, BaseDetailActivity.DetailFragment
{
	public static final int REQUEST_DELETE = 1;

	public ContactInfo contact;

	public static FriendsProfileDetailsFragment newInstance(Bundle bundle)
	{
		FriendsProfileDetailsFragment fragment = new FriendsProfileDetailsFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		contact = (ContactInfo) requireArguments().getSerializable("ContactInfo");
		((AntitheftFriendsProfileDetailsActivity) requireActivity()).setBackListener(this);
	}

	@Override
	public void bind()
	{
		info.setText(FriendDetailFragment.describe(getContext(), contact));
		addButton(R.string.antitheft_delete_friend, v -> startActivityForResult(
				AntitheftDeleteFriendOnServerActivity.createIntent(getContext(), contact, null, false), REQUEST_DELETE));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		dispatchResult(requestCode == REQUEST_DELETE ? resultCode : Activity.RESULT_CANCELED);
	}

	/** A deleted friend leaves the list and the screen closes. */
	@Override
	public void dispatchResult(int resultCode)
	{
		if (resultCode != Activity.RESULT_OK)
			return;
		SettingsStore.getInstance().getProfileInfo().listContacts.remove(contact);
		SettingsStore.getInstance().save();
		((AntitheftFriendsProfileDetailsActivity) requireActivity()).returnResult(Activity.RESULT_OK, new Intent());
	}

	@Override
	public void handleBack()
	{
		((AntitheftFriendsProfileDetailsActivity) requireActivity()).returnResult(Activity.RESULT_CANCELED, new Intent());
	}
}
