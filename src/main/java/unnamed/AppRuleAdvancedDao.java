package unnamed;

import com.cyrovik.firewall.room.entries.FWAppRuleAdvancedEntry;

import java.util.List;

/** Queries of the apprulesadd table. */
public interface AppRuleAdvancedDao {
    /** Every rule with the uid of its app, in their sorting order. */
    List<AdvRuleEntry> getAll();

    /** Stores the rule, replacing the one with its id; the new id goes back into the entry. */
    void insert(FWAppRuleAdvancedEntry entry);

    void delete(long id);

    void deleteByApp(int fwappid);
}
