package unnamed;

import com.cyrovik.firewall.room.entries.FWAppUidEntry;

/** A package known to the firewall, as the connection screen shows it. */
public class AppRecord {
    public final int uid;
    public final String appName;
    public final String appLabel;

    public AppRecord(FWAppUidEntry app) {
        uid = app.uid;
        appName = app.pkg;
        appLabel = app.label;
    }
}
