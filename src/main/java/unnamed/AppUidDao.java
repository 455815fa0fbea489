package unnamed;

import com.cyrovik.firewall.room.entries.FWAppUidEntry;

import java.util.List;

/** Queries of the app_uid table. */
public interface AppUidDao {
    List<FWAppUidEntry> getAll();

    void insert(FWAppUidEntry entry);

    void delete(long id);
}
