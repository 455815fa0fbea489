package com.cyrovik.firewall;

import java.util.List;

import unnamed.FilterItem;

/** The packages known to the firewall, by uid. */
public interface UidInfoSource {
    /** The known packages; with userOnly no system ones. */
    List<FilterItem> getFilterItems(boolean userOnly);

    /** The label of the app with this uid, or null when the firewall does not know it. */
    String getUidInfo(int uid);
}
