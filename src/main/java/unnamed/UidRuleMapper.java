package unnamed;

import com.cyrovik.firewall.CyroVikFWEngine;
import com.cyrovik.firewall.FirewallSettings2;
import com.cyrovik.firewall.model.FwUidRule;

/** A stored app rule as the engine takes it. */
public class UidRuleMapper implements CollectionUtils.Mapper<UidRuleEntry, FwUidRule> {
    public final FirewallSettings2 settings;

    public UidRuleMapper(FirewallSettings2 settings) {
        this.settings = settings;
    }

    @Override
    public FwUidRule map(UidRuleEntry entry) {
        return CyroVikFWEngine.toRule(settings, entry);
    }
}
