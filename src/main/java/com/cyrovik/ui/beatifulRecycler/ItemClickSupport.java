package com.cyrovik.ui.beatifulRecycler;

/**
 * Clicks on the rows of a list, reported by adapter position.
 */
public final class ItemClickSupport
{
    public interface OnItemClickListener
    {
        void onItemClick(int position);

        boolean onItemLongClick(int position);
    }
}
