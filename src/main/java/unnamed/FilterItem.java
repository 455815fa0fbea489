package unnamed;

import com.cyrovik.firewall.room.entries.FWAppUidEntry;

/** A package known to the firewall, as the traffic screens filter by it. */
public class FilterItem {
    public final int uid;
    public final String packageName;
    public final String label;

    public FilterItem(FWAppUidEntry app) {
        uid = app.uid;
        packageName = app.pkg;
        label = app.label;
    }
}
