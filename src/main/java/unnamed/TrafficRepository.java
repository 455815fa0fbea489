package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cyrovik.firewall.CyroVikFWEngine;
import com.cyrovik.firewall.FirewallSettings2;
import com.cyrovik.firewall.model.FWStat;
import com.cyrovik.firewall.room.FirewallRoomDatabase;
import com.cyrovik.firewall.room.entries.FWAppUidEntry;
import com.cyrovik.firewall.room.entries.FWFullTrafficEntry;
import com.cyrovik.firewall.room.entries.FWTimeAppTrafficEntry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The firewall's rules as the engine takes them, its totals and traffic limit, and the traffic of
 * the apps over time.
 */
public class TrafficRepository implements AppRules, TrafficViewModel {
    public final Holder<FirewallRoomDatabase> database = new RoomDatabaseHolder();
    private MutableLiveData<FWFullTrafficEntry> fullTraffic;
    /** The engine that runs, while it runs */
    public volatile CyroVikFWEngine engine;

    public void setEngine(CyroVikFWEngine engine) {
        this.engine = engine;
    }

    public void detach() {
        engine = null;
    }

    /** Blocked traffic the engine reports: it adds to the lost counters. */
    public synchronized void saveStats(FWStat... stats) {
        FWFullTrafficEntry entry = getFullTraffic().getValue();
        for (FWStat stat : stats) {
            entry.lostBytes += stat.bytes;
            entry.lostPackets += stat.packets;
        }
        fullTraffic.postValue(entry);
    }

    /** The totals and limit state the engine reports. */
    public synchronized void saveFullTraffic(FWFullTrafficEntry data) {
        FWFullTrafficEntry entry = getFullTraffic().getValue();
        data.id = entry.id;
        data.lostBytes = entry.lostBytes;
        data.lostPackets = entry.lostPackets;
        database.get().getTrafficDao().save(data);
        fullTraffic.postValue(data);
    }

    /**
     * Sets the traffic limit: periodSeconds (a day, week or month; 0 for none), limitBytes, and
     * whether reaching it blocks traffic. A running engine takes it at once.
     */
    public synchronized void saveLimit(int periodSeconds, long limitBytes, boolean block) {
        FWFullTrafficEntry entry = getFullTraffic().getValue();
        entry.uid = periodSeconds;
        entry.limitInBytes = entry.limitOutBytes = entry.remainingBytes = limitBytes;
        entry.limitResetTime = 0;
        entry.limitBlock = block ? 1 : 0;
        database.get().getTrafficDao().save(entry);
        fullTraffic.postValue(entry);
        CyroVikFWEngine running = engine;
        if (running != null) {
            running.updateFullTraffic(false);
        }
    }

    @Override
    public synchronized LiveData<FWFullTrafficEntry> getFullTraffic() {
        if (fullTraffic == null) {
            FWFullTrafficEntry stored = database.get().getTrafficDao().get();
            fullTraffic = new MutableLiveData<>(stored != null ? stored : new FWFullTrafficEntry());
        }
        return fullTraffic;
    }

    /** The stored app rules with the uids of their apps (a list that may be changed). */
    public List<UidRuleEntry> getRules() {
        return new ArrayList<>(database.get().getRuleDao().getAll());
    }

    public List<AdvRuleEntry> getAdvRules() {
        return database.get().getAdvRuleDao().getAll();
    }

    @Override
    public Iterable<UidRuleEntry> getUidEntries() {
        return getRules();
    }

    /** The connections of the last ms milliseconds (a list that may be changed). */
    public List<TrafficItem> getRecentTraffic(long ms) {
        FirewallSettings2 apps = FilterManager.getInstance().getAppSettings();
        List<TrafficItem> list = new ArrayList<>();
        for (TrafficLogEntry entry : database.get().getLogDao().getSince(System.currentTimeMillis() - ms)) {
            FWAppUidEntry app = apps.getApp(entry.fwappid);
            list.add(new TrafficItem(entry, app != null ? app.uid : entry.fwappid, app != null ? app.label : null));
        }
        return list;
    }

    /** The traffic of each firewall app from start to end (ms), most first; the totals under fwappid -1 come first. */
    public List<FWTimeAppTrafficEntry> getAppTraffic(long start, long end) {
        Map<Integer, FWTimeAppTrafficEntry> apps = new LinkedHashMap<>();
        FWTimeAppTrafficEntry total = new FWTimeAppTrafficEntry();
        total.fwappid = -1;
        apps.put(-1, total);
        for (FWTimeAppTrafficEntry row : database.get().getCacheDao().getRange(start, end)) {
            FWTimeAppTrafficEntry sum = apps.get(row.fwappid);
            if (sum == null) {
                apps.put(row.fwappid, sum = new FWTimeAppTrafficEntry());
                sum.fwappid = row.fwappid;
            }
            sum.incomingTraffic += row.incomingTraffic;
            sum.outgoingTraffic += row.outgoingTraffic;
            total.incomingTraffic += row.incomingTraffic;
            total.outgoingTraffic += row.outgoingTraffic;
        }
        List<FWTimeAppTrafficEntry> list = new ArrayList<>(apps.values());
        list.sort((a, b) -> a.fwappid == -1 ? -1 : b.fwappid == -1 ? 1
                : Long.compare(b.incomingTraffic + b.outgoingTraffic, a.incomingTraffic + a.outgoingTraffic));
        return list;
    }

    /** The hourly rows from start to end (ms), of one firewall app or, with fwappid -1, of all. */
    public List<FWTimeAppTrafficEntry> getTimeline(int fwappid, long start, long end) {
        List<FWTimeAppTrafficEntry> list = new ArrayList<>();
        for (FWTimeAppTrafficEntry row : database.get().getCacheDao().getRange(start, end)) {
            if (fwappid == -1 || row.fwappid == fwappid) {
                list.add(row);
            }
        }
        return list;
    }
}
