package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.cyrovik.firewall.room.FirewallRoomDatabase;
import com.cyrovik.firewall.room.entries.FWAppUidEntry;

import java.util.List;

/** The connection log, and the traffic it adds to each app. */
public class TrafficLogRepository implements ConnectionSource, HostResolver {
    public static final long HOUR = 3600000L;

    public final Holder<FirewallRoomDatabase> database = new RoomDatabaseHolder();
    /** Counts the saves, so that the screens reload */
    public final MutableLiveData<Long> changes = new MutableLiveData<>(0L);
    private long saved;

    /** Logs the connections the engine reports; the allowed ones add to their app's traffic. */
    public synchronized void saveLogs(TrafficLogEntry[] logs) {
        FirewallRoomDatabase db = database.get();
        for (TrafficLogEntry entry : logs) {
            db.getLogDao().insert(entry);
            if (!entry.isBlocked()) {
                db.getStatDao().add(entry.fwappid, entry.incomingTraffic, entry.outgoingTraffic);
                db.getCacheDao().add(entry.fwappid, entry.timeStart - entry.timeStart % HOUR, entry.incomingTraffic, entry.outgoingTraffic);
            }
        }
        changes.postValue(++saved);
    }

    /** The logged connections, newest first. */
    public List<TrafficLogEntry> getLogs() {
        return database.get().getLogDao().getSince(0);
    }

    public void clear() {
        database.get().getLogDao().clear();
        changes.postValue(++saved);
    }

    @Override
    public LogPreInput getConnection(long id) {
        TrafficLogEntry entry = database.get().getLogDao().findById(id);
        if (entry == null) {
            return null;
        }
        FWAppUidEntry app = FilterManager.getInstance().getAppSettings().getApp(entry.fwappid);
        return new LogPreInput(entry, app != null ? app.uid : entry.fwappid);
    }

    @Override
    public String resolve(String address) {
        for (TrafficLogEntry entry : getLogs()) {
            if (entry.hostName != null && address.equals(entry.getAddress())) {
                return entry.hostName;
            }
        }
        return address;
    }
}
