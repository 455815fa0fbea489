package unnamed;

import com.cyrovik.firewall.model.FwUidLog;
import com.cyrovik.ui.firewall.main.traffic.struct.Traffic;

/** The live connections of the running engine. */
public interface TrafficMonitor {
    /** null while the firewall does not run */
    FwUidLog[] getCurTrafficList();

    /** The live traffic of the connection with this key, or null when it is not open. */
    Traffic getTraffic(String trafficKey);
}
