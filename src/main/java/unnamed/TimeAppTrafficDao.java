package unnamed;

import com.cyrovik.firewall.room.entries.FWTimeAppTrafficEntry;

import java.util.List;

/** Queries of the timeapptraffic table. */
public interface TimeAppTrafficDao {
    /** Adds bytes to one app's row of the hour that starts at hourStart (ms). */
    void add(int fwappid, long hourStart, long incoming, long outgoing);

    /** The rows of the hours from start (inclusive) to end (exclusive), in time order. */
    List<FWTimeAppTrafficEntry> getRange(long start, long end);
}
