package unnamed;

import com.cyrovik.firewall.room.entries.FWFullTrafficEntry;

/** Queries of the fulltraffic table, which holds one row. */
public interface FullTrafficDao {
    /** The stored row, or null before the first save. */
    FWFullTrafficEntry get();

    void save(FWFullTrafficEntry entry);
}
