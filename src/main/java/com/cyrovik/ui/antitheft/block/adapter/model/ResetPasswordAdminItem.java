/*
 * Holds one entry of the reset password list: a mode, a title, a position, and enabled and
 * selected flags. equals and hashCode cover all five fields. isSameItem compares only the mode. So
 * two items with the same mode but a different title, position or flag count as the same entry
 * with changed content. state is the only field that can be reassigned after construction.
 */
package com.cyrovik.ui.antitheft.block.adapter.model;

import unnamed.AdapterItem;
import unnamed.ComparableItem;
import unnamed.EqualityUtils;

/**
 * List item of the reset password adapter.
 */
public class ResetPasswordAdminItem implements AdapterItem, ComparableItem
{
    public State state;
    public final String title;
    public final int position;
    public final boolean enabled;
    public final boolean selected;

    public ResetPasswordAdminItem(State state, String title, int position, boolean enabled, boolean selected) {
        this.state = state;
        this.title = title;
        this.position = position;
        this.enabled = enabled;
        this.selected = selected;
    }

    /**
     * The four modes an entry can stand for. Within a list, isSameItem treats entries with the
     * same mode as one entry.
     */
    public enum State
    {
        QR_CODE_GENERATE, QR_CODE_SCAN, CODE_GENERATE, CODE_UNLOCK
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies field by field, so the copy shares the same title string and State
        // constant.
        return super.clone();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // The exact class check makes an instance of any subclass unequal to this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ResetPasswordAdminItem that = (ResetPasswordAdminItem) o;
        // The primitive fields and the enum identity are compared before the title, so a mismatch
        // there skips the title comparison.
        return position == that.position && enabled == that.enabled && selected == that.selected && state == that.state &&
            EqualityUtils.areEqual(title, that.title);
    }

    @Override
    public int hashCode() {
        // The hash uses the same five fields as equals, so equal items hash alike.
        return EqualityUtils.hashOf(state, title, position, enabled, selected);
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isSameItem(Object otherItem) {
        if (!(otherItem instanceof ResetPasswordAdminItem)) {
            return false;
        }
        ResetPasswordAdminItem other = (ResetPasswordAdminItem) otherItem;
        // Identity rests on the mode alone. For example, two QR_CODE_SCAN items with different
        // titles are the same item but not equal.
        return EqualityUtils.areEqual(state, other.state);
    }

    public int getPosition() {
        return position;
    }

    public boolean isSelected() {
        return selected;
    }

    public State getState() {
        return state;
    }
}
