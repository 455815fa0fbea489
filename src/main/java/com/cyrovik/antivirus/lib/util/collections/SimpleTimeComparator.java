package com.cyrovik.antivirus.lib.util.collections;

import java.util.Comparator;

import unnamed.TimedItem;

/**
 * Simple comparator of objects, that implement {@link TimedItem} interface
 */
public class SimpleTimeComparator implements Comparator<TimedItem> {
    /**
     * Fixed at construction; any value other than ASC, including null, sorts newest first.
     */
    public final CompareOrder order;

    public SimpleTimeComparator(CompareOrder order) {
        this.order = order;
    }

    @Override
    public int compare(TimedItem o1, TimedItem o2) {
        long time1, time2;
        if (order == CompareOrder.ASC) {
            time1 = o1.getTime();
            time2 = o2.getTime();
        } else {
            time1 = o2.getTime();
            time2 = o1.getTime();
        }
        // Compares the difference with zero rather than the two times directly, so times more than
        // Long.MAX_VALUE apart overflow and order wrongly.
        return Long.compare(time1 - time2, 0L);
    }

    /**
     * Sort order for compare function
     */
    public enum CompareOrder {
        /**
         * Sort from the oldest to the most recently updated
         */
        ASC,
        /**
         * Sort from the most recent to the oldest updated
         */
        DESC
    }
}
