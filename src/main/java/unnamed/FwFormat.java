package unnamed;

import android.content.Context;
import android.text.format.Formatter;

import com.cyrovik.firewall.room.entries.FWAppUidEntry;
import com.cyrovik.firewall.room.entries.FWLogEntry;

import java.text.DateFormat;
import java.util.Date;

/** Texts of the firewall screens: app names, byte counts, times and connections. */
public final class FwFormat {
    public static String bytes(Context context, long bytes) {
        return Formatter.formatShortFileSize(context, bytes);
    }

    public static String time(long ms) {
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(ms));
    }

    /** The label of a firewall app, or its id when the firewall does not know it. */
    public static String app(Context context, int fwappid) {
        FWAppUidEntry app = FilterManager.getInstance().getAppSettings().getApp(fwappid);
        return app != null ? app.label : context.getString(StringIds.UNKNOWN_APP_NAME) + " (" + fwappid + ")";
    }

    /** Where a connection went: its host or address, and its port. */
    public static String target(FWLogEntry entry) {
        return (entry.hostName != null ? entry.hostName : entry.getAddress()) + ":" + entry.port;
    }

    /** Whether a connection was allowed or why it was blocked, its bytes and its start. */
    public static String connection(Context context, FWLogEntry entry) {
        return context.getResources().getStringArray(StringIds.fw_status)[Math.min(entry.getStatus(), 4)]
                + " · " + bytes(context, entry.outgoingTraffic) + " ↑ " + bytes(context, entry.incomingTraffic) + " ↓ · "
                + time(entry.timeStart);
    }
}
