/*
 * Serializable entry of a contact or blocklist, holding identity, contact details, a blocking type
 * and a friend status. equals and hashCode compare every field. isSame applies a looser matching
 * rule built on isKeyword and on short-number, prefix and person checks from the formatter helper.
 * Copies are made field by field through the copy constructor, which clone reuses.
 */
package com.cyrovik.antispam;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Objects;

import unnamed.SmsLogFormatter;

public class ContactInfo implements Serializable, Cloneable {
    private static final long serialVersionUID = -7170503995794451543L;

    /**
     * New entries default to blocking everything and to an unconfirmed friend status.
     */
    public ContactBlockingType blockType = ContactBlockingType.BLOCK_ALL;
    public FriendStatusType friendStatusType = FriendStatusType.UNCONFIRM;

    public String personId;
    public String contactName;
    public String phoneNumber;
    public String email;
    public String message;
    public String IMEI;
    public String serverId;

    public ContactInfo() {
    }

    public ContactInfo(String contactName, String phoneNumber) {
        this.contactName = contactName;
        this.phoneNumber = phoneNumber;
    }

    public ContactInfo(String personId,
                          String contactName,
                          String phoneNumber,
                          String email,
                          String message,
                          String imei,
                          String serverId,
                          ContactBlockingType blockType,
                          FriendStatusType friendStatusType) {

        this.personId = personId;
        this.contactName = contactName;
        this.phoneNumber = phoneNumber;
        this.email = email;
        this.message = message;
        this.IMEI = imei;
        this.serverId = serverId;
        this.blockType = blockType;
        this.friendStatusType = friendStatusType;
    }

    /**
     * All fields are Strings or enums, which are immutable, so a field-by-field copy is fully
     * independent of the source.
     */
    public ContactInfo(ContactInfo info) {
        this.personId = info.personId;
        this.contactName = info.contactName;
        this.phoneNumber = info.phoneNumber;
        this.email = info.email;
        this.message = info.message;
        this.IMEI = info.IMEI;
        this.serverId = info.serverId;
        this.blockType = info.blockType;
        this.friendStatusType = info.friendStatusType;
    }

    /**
     * Goes through the copy constructor instead of super.clone(), so no CloneNotSupportedException
     * handling is needed.
     */
    @Override
    public ContactInfo clone() {
        return new ContactInfo(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final ContactInfo info = (ContactInfo) o;
        // Equal only when all seven strings match, with null equal to null, and both enum fields
        // are identical.
        return !(
               !Objects.equals(personId, info.personId)
            || !Objects.equals(contactName, info.contactName)
            || !Objects.equals(phoneNumber, info.phoneNumber)
            || !Objects.equals(email, info.email)
            || !Objects.equals(message, info.message)
            || !Objects.equals(IMEI, info.IMEI)
            || !Objects.equals(serverId, info.serverId)
            || this.blockType != info.blockType
            || this.friendStatusType != info.friendStatusType
        );
    }

    /**
     * A null field appears as the text null, so an entry with only phone 123 gives
     * null_null_123_null. message, IMEI, serverId and the enums are left out, so entries that
     * differ only in those share an id.
     */
    public String getUniqueID() {
        return personId + "_" + contactName + "_" + phoneNumber + "_" + email;
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares, which keeps the two consistent.
        return Objects.hash(personId, contactName, phoneNumber, email, message, IMEI, serverId, blockType, friendStatusType);
    }

    /**
     * True only for entries with neither a person id nor a name whose block type is set and is not
     * BLOCK_CALL.
     */
    public boolean isKeyword() {
        return personId == null && contactName == null
                && blockType != null && blockType != ContactBlockingType.BLOCK_CALL;
    }

    /**
     * Two entries must agree on being keyword, short-number and person-linked before their numbers
     * are compared. A null or non-ContactInfo argument gives false.
     */
    public boolean isSame(Object o) {
        if (o instanceof ContactInfo) {
            final ContactInfo contact = (ContactInfo) o;
            final boolean keyword1 = isKeyword();
            final boolean keyword2 = contact.isKeyword();
            final boolean short1 = SmsLogFormatter.isShortNumber(phoneNumber);
            final boolean short2 = SmsLogFormatter.isShortNumber(contact.phoneNumber);
            final boolean prefix1 = SmsLogFormatter.isPrefixNumber(phoneNumber);
            final boolean prefix2 = SmsLogFormatter.isPrefixNumber(contact.phoneNumber);
            final boolean person1 = personId != null && !personId.trim().isEmpty();
            final boolean person2 = contact.personId != null && !contact.personId.trim().isEmpty();

            if (keyword1 == keyword2 && short1 == short2 && person1 == person2) {
                // When exactly one side is a prefix number, isPrefixOf receives that side's number
                // as its second argument in both branches.
                if (prefix1 != prefix2) {
                    return prefix1 ? SmsLogFormatter.isPrefixOf(contact.phoneNumber, phoneNumber) :
                                     SmsLogFormatter.isPrefixOf(phoneNumber,  contact.phoneNumber);
                }

                if (keyword1) {
                    // Keyword entries need identical phone strings, with null equal to null.
                    return TextUtils.equals(phoneNumber, contact.phoneNumber);
                }

                // Any two short numbers count as the same, whatever their digits.
                if (short1) {
                    return true;
                }

                // Person-linked entries need an equal person id as well as matching numbers.
                if (person1) {
                    return personId.equals(contact.personId)
                            && SmsLogFormatter.isSameNumber(phoneNumber, contact.phoneNumber);
                }

                // At this point both sides share prefix status, so prefix entries use a suffix
                // match and plain numbers use the same-number test.
                return prefix1 ? SmsLogFormatter.isSuffixMatch(phoneNumber, contact.phoneNumber) :
                                 SmsLogFormatter.isSameNumber(phoneNumber, contact.phoneNumber);
            }
        }

        return false;
    }

    public enum ContactBlockingType {
        BLOCK_ALL, BLOCK_CALL, BLOCK_SMS, BLOCK_BY_PROFILE
    }

    public enum FriendStatusType {
        CONFIRM, UNCONFIRM, REJECT, DELETED, BLOCKED
    }
}
