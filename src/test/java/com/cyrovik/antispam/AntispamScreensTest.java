package com.cyrovik.antispam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;


import com.cyrovik.settings.SettingsStore;
import com.cyrovik.ui.antispam.log.activity.AntispamLogActivity;
import com.cyrovik.ui.antispam.settings.activity.ProfileDetailsActivity;
import com.cyrovik.ui.antispam.settings.activity.ProfileListActivity;
import com.cyrovik.ui.contacts.ContactDtlsBtmDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import unnamed.AntispamStats;
import unnamed.FilterManager;
import unnamed.ProfileDetailsFragment;
import unnamed.R;

/** The antispam's screens: the profile switches, a list's entries, the log's tabs. */
@RunWith(RobolectricTestRunner.class)
public class AntispamScreensTest
{
	@Before
	@After
	public void reset()
	{
		Antispam.reset();
	}

	private static List<ProfileInfo> profiles()
	{
		return SettingsStore.getInstance().getSettings().antispamProfileList.listProfiles;
	}

	private static ProfileInfo profile(ProfileInfo.ActionType action)
	{
		for (ProfileInfo profile : profiles())
			if (profile.action == action)
				return profile;
		throw new AssertionError();
	}

	@Test
	public void switchingAProfileOnSwitchesOffTheOneItExcludes()
	{
		Intent intent = new Intent().putExtra("fw_st", ProfileListInfo.FilterState.REJECT.ordinal());
		ProfileListActivity screen = Robolectric.buildActivity(ProfileListActivity.class, intent).setup().get();
		ProfileInfo rejectAll = profile(ProfileInfo.ActionType.REJECT_ALL);
		ProfileInfo blackList = profile(ProfileInfo.ActionType.ACCEPT_ALL_EXCEPT_BLACKLIST);

		Antispam.row(screen, rejectAll.profileName).findViewById(R.id.antispam_switch).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(rejectAll.isEnabled);
		Antispam.row(screen, blackList.profileName).findViewById(R.id.antispam_switch).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(blackList.isEnabled);
		assertFalse(rejectAll.isEnabled);

		Antispam.reset();
		assertFalse(profile(ProfileInfo.ActionType.REJECT_ALL).isEnabled);
		assertTrue(profile(ProfileInfo.ActionType.ACCEPT_ALL_EXCEPT_BLACKLIST).isEnabled);
	}

	@Test
	public void aNumberSavedTwiceInTheListIsOneEntryAndBlocksCalls()
	{
		ProfileInfo blackList = Antispam.blackList();
		Intent intent = new Intent().putExtra("profile", profiles().indexOf(blackList));
		ProfileDetailsActivity screen = Robolectric.buildActivity(ProfileDetailsActivity.class, intent).setup().get();
		ProfileDetailsFragment list = (ProfileDetailsFragment) screen.getFragment();
		for (String number : new String[] { "+1 650 555 0100", "16505550100" })
		{
			ContactDtlsBtmDialog.DialogState state = new ContactDtlsBtmDialog.DialogState("Ann", number,
					ContactDtlsBtmDialog.FieldInputType.INPUT_PHONE_MASK, ContactDtlsBtmDialog.SelBlockType.EDITABLE, ContactDtlsBtmDialog.SelBlockType.EDITABLE);
			state.blockCalls = true;
			list.onActivityResult(7, Activity.RESULT_OK, new Intent().putExtra("ct", state));
		}

		assertEquals(1, profile(ProfileInfo.ActionType.ACCEPT_ALL_EXCEPT_BLACKLIST).listContacts.size());
		assertEquals("Ann", ((TextView) Antispam.row(screen, "Ann").findViewById(R.id.title)).getText().toString());
		Antispam.reset();
		assertTrue(FilterManager.getController().getContactFilter().isBlocked("+16505550100", null));
		assertFalse(FilterManager.getController().getContactFilter().isBlocked("+16505550100", "hello"));
	}

	@Test
	public void theLogShowsTheBlockedCallsAndItsTabClearsTheBadge()
	{
		AntispamStats.getInstance().add(AntispamStats.CALLS, "5550100", 1000L, null);
		assertEquals(1, AntispamStats.getInstance().getUnseen(AntispamStats.CALLS));

		AntispamLogActivity screen = Robolectric.buildActivity(AntispamLogActivity.class).setup().get();
		assertEquals("5550100", ((TextView) Antispam.row(screen, "5550100").findViewById(R.id.title)).getText().toString());
		assertEquals(0, AntispamStats.getInstance().getUnseen(AntispamStats.CALLS));
	}
}
