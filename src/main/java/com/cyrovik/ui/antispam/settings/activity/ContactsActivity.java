/*
 * Hosts a single ContactsFragment and hands each new intent to the fragment found under the fixed
 * id, when that fragment implements IntentHandler.
 */
package com.cyrovik.ui.antispam.settings.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import core.ContactsFragment;
import core.IntentHandler;
import core.SingleFragmentActivity;

public class ContactsActivity extends SingleFragmentActivity
{
	@Override
	public Fragment createFragment()
	{
		return ContactsFragment.newInstance();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		// The base onNewIntent is not called, and an intent is ignored when the fragment is not an
		// IntentHandler.
		Fragment fragment = getFragmentRegistry().findFragmentById(2132017379);
		if (fragment instanceof IntentHandler)
		{
			IntentHandler contactsFragment = (IntentHandler)fragment;
			contactsFragment.handleIntent(intent);
		}
	}
}
