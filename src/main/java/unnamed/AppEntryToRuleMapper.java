package unnamed;

import com.cyrovik.firewall.CyroVikFWEngine;
import com.cyrovik.firewall.room.entries.FWAppUidEntry;

/** The default rule of a known app that has no stored rule. */
public class AppEntryToRuleMapper implements CollectionUtils.Mapper<FWAppUidEntry, UidRuleEntry> {
    @Override
    public UidRuleEntry map(FWAppUidEntry app) {
        return CyroVikFWEngine.createRuleEntry(app);
    }
}
