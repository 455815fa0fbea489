/*
 * Carries a per-uid rule built from a stored FWAppRulesEntry, with value equality over all three
 * fields and a looser id-only match for telling items apart.
 */
package com.cyrovik.firewall.model;

import java.util.Objects;

import com.cyrovik.firewall.room.entries.FWAppRulesEntry;
import unnamed.IdentifiableItem;
import unnamed.RuleModel;

/**
 * Rule for one uid that takes its id and flags from an FWAppRulesEntry.
 */
public class FwUidRule implements RuleModel, IdentifiableItem {
    public long id;
    public int uid;
    /**
     * The default of 11 applies only to the no-argument constructor; the entry constructor
     * overwrites it.
     */
    public int flags = 11;

    public FwUidRule() {
    }

    public FwUidRule(FWAppRulesEntry rule, int uid) {
        this.uid = uid;
        this.id = rule.id;
        this.flags = rule.flags;
    }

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
        FwUidRule that = (FwUidRule) o;
        return id == that.id && uid == that.uid && flags == that.flags;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, uid, flags);
    }

    /**
     * Compares ids alone, so two rules with the same id but a different uid or flags count as the
     * same item, while equals still tells them apart.
     */
    @Override
    public boolean matchesId(Object o) {
        return o instanceof FwUidRule && id == ((FwUidRule) o).id;
    }
}
