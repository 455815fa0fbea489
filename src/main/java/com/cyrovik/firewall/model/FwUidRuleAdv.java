/*
 * Carries an advanced per-uid rule copied from a stored FWAppRuleAdvancedEntry, with the uid
 * supplied separately by the caller. Equality and hashing cover all nine fields, so any
 * difference, even in time or sorting, makes two instances unequal.
 */
package com.cyrovik.firewall.model;

import java.util.Objects;

import com.cyrovik.firewall.room.entries.FWAppRuleAdvancedEntry;
import unnamed.IdentifiableItem;
import unnamed.RuleModel;

/**
 * Advanced rule for one uid that copies every field of an FWAppRuleAdvancedEntry except uid.
 */
public class FwUidRuleAdv implements RuleModel, IdentifiableItem {
    public long id;
    public int fwappid;
    public int uid;
    public String rule;
    public String redirectAddress;
    public int advRuleFlags;
    public int protocolsFlags;
    public int sorting;
    public long time;

    public FwUidRuleAdv() {
    }

    /**
     * The uid argument replaces whatever uid the entry holds, and every other field is copied as
     * is. The two strings are assigned by reference, so they are shared with the entry rather than
     * duplicated.
     */
    public FwUidRuleAdv(FWAppRuleAdvancedEntry advRule, int uid) {
        this.id = advRule.id;
        this.fwappid = advRule.fwappid;
        this.uid = uid;
        this.rule = advRule.rule;
        this.redirectAddress = advRule.redirectAddress;
        this.advRuleFlags = advRule.advRuleFlags;
        this.protocolsFlags = advRule.protocolsFlags;
        this.sorting = advRule.sorting;
        this.time = advRule.time;
    }

    /**
     * Object.clone makes a field-by-field copy, so the clone shares the rule and redirectAddress
     * strings with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        FwUidRuleAdv that = (FwUidRuleAdv) o;
        return id == that.id &&
                fwappid == that.fwappid &&
                uid == that.uid &&
                advRuleFlags == that.advRuleFlags &&
                protocolsFlags == that.protocolsFlags &&
                sorting == that.sorting &&
                time == that.time &&
                Objects.equals(rule, that.rule) &&
                Objects.equals(redirectAddress, that.redirectAddress);
    }

    @Override
    public int hashCode() {
        return Objects.hash(
                id,
                fwappid,
                uid,
                rule,
                redirectAddress,
                advRuleFlags,
                protocolsFlags,
                sorting,
                time
        );
    }

    /**
     * Returns false for every argument, so identity matching never pairs two advanced rules, even
     * when their ids are equal.
     */
    @Override
    public boolean matchesId(Object o) {
        return false;
    }
}
