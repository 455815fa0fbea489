package unnamed;

import com.cyrovik.firewall.CyroVikFWEngine;
import com.cyrovik.firewall.FirewallSettings2;
import com.cyrovik.firewall.model.FwUidRuleAdv;

/** A stored host or advanced rule as the engine takes it. */
public class UidRuleAdvMapper implements CollectionUtils.Mapper<AdvRuleEntry, FwUidRuleAdv> {
    public final FirewallSettings2 settings;

    public UidRuleAdvMapper(FirewallSettings2 settings) {
        this.settings = settings;
    }

    @Override
    public FwUidRuleAdv map(AdvRuleEntry entry) {
        return CyroVikFWEngine.convertToUidRuleAdv(settings, entry);
    }
}
