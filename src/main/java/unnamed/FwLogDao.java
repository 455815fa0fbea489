package unnamed;

import com.cyrovik.firewall.room.entries.FWLogEntry;

import java.util.List;

/** Queries of the fwlog table. */
public interface FwLogDao {
    void insert(FWLogEntry entry);

    /** The connections that ended at or after timeMs, newest first. */
    List<TrafficLogEntry> getSince(long timeMs);

    TrafficLogEntry findById(long id);

    void clear();
}
