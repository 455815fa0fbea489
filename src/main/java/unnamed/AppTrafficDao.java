package unnamed;

import com.cyrovik.firewall.room.entries.FWAppTrafficEntry;

import java.util.List;

/** Queries of the apptraffic table. */
public interface AppTrafficDao {
    /** Adds bytes to the totals of one app. */
    void add(int fwappid, long incoming, long outgoing);

    List<FWAppTrafficEntry> getAll();
}
