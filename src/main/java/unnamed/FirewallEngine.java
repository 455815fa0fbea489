package unnamed;

import android.os.ParcelFileDescriptor;

import com.cyrovik.firewall.FWService;
import com.cyrovik.firewall.model.FwUidLog;

/** The packet engine behind the VPN interface. */
public interface FirewallEngine {
    String decodePunycode(String name);

    FwUidLog[] getCurTrafficList();

    void setConnType(int connType);

    int isFirewallRun();

    void release();

    void updateAppRules();

    void updateDnsServers();

    void updateFullTraffic(boolean isLimitOnOut);

    int startEngine(FWService service, ParcelFileDescriptor tunnel);

    boolean switchTun(ParcelFileDescriptor tunnel);
}
