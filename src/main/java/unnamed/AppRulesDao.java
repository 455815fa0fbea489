package unnamed;

import com.cyrovik.firewall.room.entries.FWAppRulesEntry;

import java.util.List;

/** Queries of the apprules table. */
public interface AppRulesDao {
    /** Every rule with the uid of its app. */
    List<UidRuleEntry> getAll();

    /** Stores the rule, replacing the one with its id; the new id goes back into the entry. */
    void insert(FWAppRulesEntry entry);

    void deleteByApp(int fwappid);
}
