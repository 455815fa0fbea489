package com.cyrovik.antispam;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyrovik.settings.SettingsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ContactFilter;
import unnamed.FilterManager;

/** The contact filter's rules: the masks of a black list, and the white-list mode. */
@RunWith(RobolectricTestRunner.class)
public class ContactFilterTest
{
	private final ContactFilter filter = FilterManager.getController().getContactFilter();

	@Before
	@After
	public void reset()
	{
		Antispam.reset();
	}

	@Test
	public void theMasksOfABlackListCoverTheirNumbersOnly()
	{
		Antispam.blackList("7912*", "*0100", "\"5550199\"");

		assertTrue(filter.isBlocked("+7 912 345-67-89", null));
		assertFalse(filter.isBlocked("+7 913 345-67-89", null));
		assertTrue(filter.isBlocked("+1 650 555 0100", null));
		assertFalse(filter.isBlocked("+1 650 555 0101", null));
		assertTrue(filter.isBlocked("5550199", null));
		assertFalse(filter.isBlocked("+15550199", null));
	}

	@Test
	public void inTheWhiteListModeOnlyListedCallersPassOnceAListIsOn()
	{
		ProfileListInfo profiles = SettingsStore.getInstance().getSettings().antispamProfileList;
		profiles.filterState = ProfileListInfo.FilterState.ACCEPT;
		ProfileInfo friends = new ProfileInfo();
		friends.profileName = "Friends";
		friends.action = ProfileInfo.ActionType.ACCEPT_FROM_LIST;
		friends.listContacts.add(new ContactInfo("Ann", "+1 650 555 0100"));
		profiles.addProfile(friends);
		assertFalse(filter.isBlocked("+1 650 555 0199", null));

		profiles.setProfileEnabled(profiles.listProfiles.indexOf(friends), true);
		assertFalse(filter.isBlocked("16505550100", null));
		assertTrue(filter.isBlocked("+1 650 555 0199", "hello"));
		assertTrue(filter.isBlocked(null, null));
	}
}
