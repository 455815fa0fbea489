package com.cyrovik.antispam;

import android.net.Uri;
import android.telecom.Call;

import com.cyrovik.settings.SettingsStore;

import org.robolectric.util.ReflectionHelpers;

import unnamed.AntispamStats;

/** The antispam tests' set-up: a black list in the settings, an incoming call, fresh singletons. */
final class Antispam
{
	private Antispam()
	{
	}

	static ProfileInfo blackList(String... numbers)
	{
		ProfileListInfo profiles = SettingsStore.getInstance().getSettings().antispamProfileList;
		profiles.filterState = ProfileListInfo.FilterState.REJECT;
		for (int i = 0; i < profiles.listProfiles.size(); i++)
		{
			ProfileInfo profile = profiles.listProfiles.get(i);
			if (profile.action == ProfileInfo.ActionType.ACCEPT_ALL_EXCEPT_BLACKLIST)
			{
				for (String number : numbers)
					profile.listContacts.add(new ContactInfo("Caller", number));
				profiles.setProfileEnabled(i, true);
				return profile;
			}
		}
		throw new AssertionError("no black list profile");
	}

	static Call.Details incoming(String number)
	{
		return new Call.Details(Call.STATE_RINGING, "call", Uri.fromParts("tel", number, null), 1, null, 0, null, 0, 0, null, 0L, null, 0,
				null, null, null, 0L, null, Call.Details.DIRECTION_INCOMING, 0, null);
	}

	/** The settings and logs are read again from the next test's files. */
	static void reset()
	{
		ReflectionHelpers.setStaticField(SettingsStore.class, "instance", null);
		ReflectionHelpers.setStaticField(AntispamStats.class, "instance", null);
	}
}
