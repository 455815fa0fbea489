package unnamed;

import com.cyrovik.firewall.CyroVikFWEngine;
import com.cyrovik.firewall.FirewallSettings2;
import com.cyrovik.firewall.model.FwUidLog;

/** A connection the engine reports, as a log entry. */
public class TrafficLogMapper implements CollectionUtils.Mapper<FwUidLog, TrafficLogEntry> {
    public final FirewallSettings2 settings;

    public TrafficLogMapper(FirewallSettings2 settings) {
        this.settings = settings;
    }

    @Override
    public TrafficLogEntry map(FwUidLog log) {
        return CyroVikFWEngine.toTrafficEntry(settings, log);
    }
}
