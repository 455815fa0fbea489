/*
 * Serializable call-filtering profile made up of an action type, a name, contact and friend lists,
 * and enabled and ES flags. getFilter maps the action to accepting or rejecting filtering. The is*
 * predicates derive from the action and the ES flag whether a profile can be edited or removed,
 * offers SMS blocking, or matches or conflicts with another profile. Equality covers every field
 * and compares list contents element by element.
 */
package com.cyrovik.antispam;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class ProfileInfo implements Serializable, Cloneable {
    /**
     * Actions that count as user profiles for isRemovable and isSame.
     */
    public static final List<ActionType> USER_PROFILES = Arrays.asList(ActionType.ACCEPT_FROM_LIST, ActionType.REJECT_FROM_LIST);
    public static final List<ActionType> ES_PROFILES = Arrays.asList(ActionType.ACCEPT_ALL_EXCEPT_BLACKLIST, ActionType.ACCEPT_FROM_LIST);
    private static final long serialVersionUID = -8102680936127781460L;

    public ActionType action;
    public String profileName;
    /**
     * The lists start empty, but they are public and may be set to null, which hasContacts and
     * hasFriends treat as empty.
     */
    public List<ContactInfo> listContacts = new LinkedList<>();
    public List<ContactInfo> listFriends = new LinkedList<>();

    public boolean isEnabled;
    public boolean isEsProfile = false;

    public ProfileInfo() {
    }

    /**
     * The lists are copied into new LinkedLists, so adding or removing entries on the copy leaves
     * the source untouched, while the ContactInfo objects themselves are shared.
     */
    public ProfileInfo(ProfileInfo info) {
        this.action = info.action;
        this.profileName = info.profileName;
        this.listContacts = new LinkedList<>(info.listContacts);
        this.listFriends = new LinkedList<>(info.listFriends);
        this.isEsProfile = info.isEsProfile;
        this.isEnabled = info.isEnabled;
    }

    @Override
    public ProfileInfo clone() {
        return new ProfileInfo(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final ProfileInfo info = (ProfileInfo) o;
        // List equality compares entries in order using ContactInfo.equals.
        return !(
               this.isEnabled != info.isEnabled
            || this.isEsProfile != info.isEsProfile
            || this.action != info.action
            || !Objects.equals(this.profileName, info.profileName)
            || !Objects.equals(this.listContacts, info.listContacts)
            || !Objects.equals(this.listFriends, info.listFriends)
        );
    }

    /**
     * Returns null both when the action is null and for ACCEPT_ALL, so callers cannot tell those
     * two cases apart.
     */
    public ProfileListInfo.FilterState getFilter() {
        if (action == null) {
            return null;
        }

        switch (action) {
            case ACCEPT_FROM_LIST:
            case ACCEPT_PHONEBOOK_ONLY:
                return ProfileListInfo.FilterState.ACCEPT;

            case REJECT_ALL:
            case REJECT_FROM_LIST:
            case ACCEPT_ALL_EXCEPT_BLACKLIST:
                return ProfileListInfo.FilterState.REJECT;

            case ACCEPT_ALL:
            default:
                return null;
        }
    }

    public boolean hasContacts() {
        return listContacts != null && !listContacts.isEmpty();
    }

    public boolean hasFriends() {
        return listFriends != null && !listFriends.isEmpty();
    }

    @Override
    public int hashCode() {
        return Objects.hash(action, profileName, listContacts, listFriends, isEnabled, isEsProfile);
    }

    public boolean isEditable() {
        return action == ActionType.ACCEPT_FROM_LIST
            || action == ActionType.REJECT_FROM_LIST
            || action == ActionType.ACCEPT_ALL_EXCEPT_BLACKLIST;
    }

    public boolean isEsProfile() {
        return isEsProfile;
    }

    /**
     * Two profiles conflict when they filter the same way but exactly one of them is REJECT_ALL.
     * For example, REJECT_ALL against REJECT_FROM_LIST gives true, while REJECT_ALL against
     * ACCEPT_FROM_LIST gives false.
     */
    public boolean isExclusive(ProfileInfo info) {
        if (info == null) {
            return false;
        }

        return getFilter() == info.getFilter()
                && (action == ActionType.REJECT_ALL) != (info.action == ActionType.REJECT_ALL);
    }

    public boolean isNumberMaskAvailable() {
        return !isEsProfile;
    }

    /**
     * Only non-ES profiles whose action is ACCEPT_FROM_LIST or REJECT_FROM_LIST can be removed.
     */
    public boolean isRemovable() {
        return !isEsProfile && USER_PROFILES.contains(this.action);
    }

    /**
     * A null action counts as a user profile. For example, two non-ES REJECT_FROM_LIST profiles
     * named A and B differ, while two ES ACCEPT_FROM_LIST profiles match whatever their names.
     */
    public boolean isSame(ProfileInfo info) {
        if (info == null) {
            return false;
        }

        final boolean user1 = action == null || USER_PROFILES.contains(action);
        final boolean user2 = info.action == null || USER_PROFILES.contains(info.action);

        if (user1 != user2 || isEsProfile != info.isEsProfile) {
            return false;
        }

        // User profiles outside of ES are also told apart by name
        return !user1 || isEsProfile ? action == info.action : action == info.action && Objects.equals(profileName, info.profileName);
    }

    /**
     * Requires the global switch to be on, a non-ES profile, and an editable rejecting action,
     * which leaves only REJECT_FROM_LIST and ACCEPT_ALL_EXCEPT_BLACKLIST.
     */
    public boolean isSmsBlockAvailable() {
        return SmsBlockConfig.smsBlockEnabled && !isEsProfile && isEditable() && getFilter() == ProfileListInfo.FilterState.REJECT;
    }

    public enum ActionType {
        ACCEPT_ALL, REJECT_ALL, ACCEPT_PHONEBOOK_ONLY, ACCEPT_ALL_EXCEPT_BLACKLIST, ACCEPT_FROM_LIST, REJECT_FROM_LIST
    }
}
