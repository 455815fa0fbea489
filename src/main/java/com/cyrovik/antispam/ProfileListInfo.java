/*
 * Holds the spam-filter profile list with a global filter state, and keeps that list in a
 * normalized form. The no-argument constructor calls initProfiles, which merges the built-in
 * profiles into the list through addProfile and, when the enterprise agent is active or connected,
 * two enterprise profiles as well. It then filters and de-duplicates the list and resets contact
 * data. setProfileEnabled switches one profile by index and turns off any enabled profile that
 * excludes it. The clone constructor copies the list but shares the profile objects.
 */
package com.cyrovik.antispam;

import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.es.CyroVikES;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import unnamed.EsSupport;
import unnamed.ListUtils;
import unnamed.StringIds;

public class ProfileListInfo implements Serializable, Cloneable
{
	private static final long serialVersionUID = -8102680936127781462L;

	public static enum FilterState
	{
		DISABLED, ACCEPT, REJECT;
	}

	public FilterState filterState = FilterState.DISABLED;
	public List<ProfileInfo> listProfiles = new LinkedList<>();
	@Deprecated
	public int currentProfileNumber = -1;

	public ProfileListInfo()
	{
		initProfiles();
	}

	public ProfileListInfo(FilterState filterState, List<ProfileInfo> listProfiles, int currentProfileNumber)
	{
		this.filterState = filterState;
		// A new list is built from the argument, so later adds or removes on either list don't
		// affect the other; the ProfileInfo objects themselves are shared.
		this.listProfiles = new LinkedList<>(listProfiles);
		this.currentProfileNumber = currentProfileNumber;
	}

	/**
	 * Constructor for clone.
	 */
	public ProfileListInfo(ProfileListInfo source)
	{
		this.filterState = source.filterState;
		// The list is copied, but the profiles in it are shared, so editing a profile through a
		// clone also changes this source object.
		this.listProfiles = source.listProfiles == null ? null : new LinkedList<>(source.listProfiles); // shallow copy: the profiles are shared
		this.currentProfileNumber = source.currentProfileNumber;
	}

	/**
	 * Matches by isSame, not equals, and returns true only when the profile was appended. When a
	 * matching profile exists, only its name is overwritten and the result is false; for example,
	 * re-adding a reject-all profile under a new name renames the existing entry.
	 */
	public boolean addProfile(final ProfileInfo profile)
	{
		boolean result = false;
		ProfileInfo findedProf = ListUtils.findFirst(listProfiles, new ListUtils.ItemPredicate<ProfileInfo>()
		{
			@Override
			public boolean test(int position, ProfileInfo item)
			{
				return profile.isSame(item);
			}
		});

		if (findedProf == null)
			result = listProfiles.add(profile);
		else
		{ // The same profile already exists, so just update its name.
			findedProf.profileName = profile.profileName;
		}

		return result;
	}

	@Override
	public ProfileListInfo clone()
	{
		return new ProfileListInfo(this);
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (o == null || getClass() != o.getClass())
		{
			return false;
		}
		ProfileListInfo that = (ProfileListInfo) o;
		// List equality compares the profiles in order, so two objects holding the same profiles
		// in a different order are not equal.
		return currentProfileNumber == that.currentProfileNumber && filterState == that.filterState && Objects.equals(listProfiles, that.listProfiles);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(filterState, listProfiles, currentProfileNumber);
	}

	/**
	 * This can run on a list that already holds profiles: matching built-ins only refresh their
	 * names, so existing entries and their position and state are kept.
	 */
	public synchronized void initProfiles()
	{
		ProfileInfo profile;
		if (listProfiles == null)
			listProfiles = new LinkedList<>();

		profile = new ProfileInfo();
		profile.profileName = MyContext.getContext().getString(StringIds.profile_reject_all);
		profile.action = ProfileInfo.ActionType.REJECT_ALL;
		addProfile(profile);

		profile = new ProfileInfo();
		profile.profileName = MyContext.getContext().getString(StringIds.profile_accept_phonebook);
		profile.action = ProfileInfo.ActionType.ACCEPT_PHONEBOOK_ONLY;
		addProfile(profile);

		profile = new ProfileInfo();
		profile.profileName = MyContext.getContext().getString(StringIds.profile_accept_except_blacklist);
		profile.action = ProfileInfo.ActionType.ACCEPT_ALL_EXCEPT_BLACKLIST;
		addProfile(profile);

		// <-- for Enterprise server
		if(EsSupport.isAvailable() && (CyroVikES.IsAgentActivated()>0 || CyroVikES.IsAgentConnected()>0))
		{
			profile = new ProfileInfo();
			profile.profileName = MyContext.getContext().getString(StringIds.es_profile_accept_except_blacklist);
			profile.action = ProfileInfo.ActionType.ACCEPT_ALL_EXCEPT_BLACKLIST;
			profile.isEsProfile = true;
			addProfile(profile);

			profile = new ProfileInfo();
			profile.profileName = MyContext.getContext().getString(StringIds.es_profile_accept_from_list);
			profile.action = ProfileInfo.ActionType.ACCEPT_FROM_LIST;
			profile.isEsProfile = true;
			addProfile(profile);
		}

		listProfiles = new LinkedList<>(ListUtils.filter(listProfiles, new ListUtils.ItemPredicate<ProfileInfo>() {
			@Override
			public boolean test(int position, ProfileInfo item)
			{
				// Drops enterprise profiles when enterprise support is unavailable or their action
				// isn't in ES_PROFILES, and drops any profile with a null action or ACCEPT_ALL;
				// all other profiles stay.
				return !((item.isEsProfile() && (!EsSupport.isAvailable() || !ProfileInfo.ES_PROFILES.contains(item.action))) || item.action == null || item.action == ProfileInfo.ActionType.ACCEPT_ALL);
			}
		}));
		// for Enterprise server -->

		listProfiles = new LinkedList<>(ListUtils.removeDuplicates(listProfiles, new ListUtils.ItemEquality<ProfileInfo>()
		{
			@Override
			public boolean isEqual(ProfileInfo item1, ProfileInfo item2)
			{
				// addProfile only guards new additions, so duplicates already in the list are
				// collapsed here using the same isSame test.
				return item1.isSame(item2);
			}
		}));


		// Normalize contact block types and drop contacts of uneditable profiles.
		for (ProfileInfo profileInfo : listProfiles)
		{
			if (profileInfo.listContacts != null)
			{
				if (profileInfo.isEditable())
				{// Editable profiles
					for (ContactInfo contact : profileInfo.listContacts)
					{
						if (!profileInfo.isSmsBlockAvailable())
						{ // SMS blocking unavailable: calls only.
							contact.blockType = ContactInfo.ContactBlockingType.BLOCK_CALL;
							continue;
						}
						// Editable profiles with SMS blocking end up with an explicit type: a null
						// or BLOCK_BY_PROFILE contact becomes BLOCK_ALL, and other types are kept.
						if (contact.blockType == null || contact.blockType == ContactInfo.ContactBlockingType.BLOCK_BY_PROFILE)
							contact.blockType = ContactInfo.ContactBlockingType.BLOCK_ALL;
					} // for
				} else
				{// Uneditable profiles
					profileInfo.listContacts.clear();
				}
			}
			// Friends are cleared for every profile, editable or not.
			if (profileInfo.listFriends != null)
				profileInfo.listFriends.clear();
		} // for
	}

	public void setProfileEnabled(int profileNumber, boolean isEnabled)
	{
		// A null list or an out-of-range index leaves everything unchanged.
		if (listProfiles == null || profileNumber < 0 || profileNumber >= listProfiles.size())
			return;

		ProfileInfo activeProf = listProfiles.get(profileNumber);
		int size = listProfiles.size();
		for (int i = 0; i < size; i++)
		{
			// When disabling, every iteration is skipped, so only the target profile changes; when
			// enabling, an enabled profile with the same filter that isExclusive with the target
			// is turned off.
			if (i == profileNumber || !isEnabled)
				continue;
			ProfileInfo prof = listProfiles.get(i);
			if (prof.isEnabled && prof.getFilter() == activeProf.getFilter() && prof.isExclusive(activeProf))
			{
				prof.isEnabled = false;
				listProfiles.set(i, prof);
			}
		} // for

		activeProf.isEnabled = isEnabled;
		listProfiles.set(profileNumber, activeProf);
	}

	/**
	 * Marks entries by position only, at indexes 4 and 5; the size checks mean a five-entry list
	 * marks just index 4, and a shorter list marks none.
	 */
	public void upgradeProfiles()
	{
		if(EsSupport.isAvailable() && (CyroVikES.IsAgentActivated()>0 || CyroVikES.IsAgentConnected()>0))
		{ // mark the ES profiles
			if (listProfiles.size() > 4)
				listProfiles.get(4).isEsProfile = true;
			if (listProfiles.size() > 5)
				listProfiles.get(5).isEsProfile = true;
		}
	}

}
