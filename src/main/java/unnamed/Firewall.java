package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.ParcelFileDescriptor;

import com.cyrovik.firewall.CyroVikFWEngine;
import com.cyrovik.firewall.FWService;
import com.cyrovik.firewall.model.FwUidLog;
import com.cyrovik.ui.firewall.main.traffic.struct.Traffic;
import com.cyrovik.ui.firewall.overlay.FwTrafficOverlayService;

import java.io.IOException;

/** The firewall as FWService drives it: the engine behind the VPN interface, and its on/off setting. */
public class Firewall implements TrafficMonitor {
    private CyroVikFWEngine engine;

    /** Starts the firewall service, not on the user's request. */
    public void enable() {
        FWService.launchService(false);
    }

    /** Turns the firewall on or off and keeps the choice. */
    public void setFirewallEnabled(Context context, boolean enabled) {
        FilterManager.getInstance().getFirewallSettings().saveStartFirewall(enabled);
        if (enabled) {
            FWService.launchService(true);
        } else {
            FWService.stopFirewall(true);
        }
    }

    /** 1 while the engine runs, else 0 */
    public synchronized int isFirewallRun() {
        return engine != null ? engine.isFirewallRun() : 0;
    }

    /** Starts the engine on the VPN interface; 0 on success. On failure the interface is closed. */
    public synchronized int start(FWService service, ParcelFileDescriptor tunnel) {
        if (engine == null) {
            engine = new CyroVikFWEngine();
        }
        int result = engine.startEngine(service, tunnel);
        if (result != 0) {
            close(tunnel);
        } else if (FilterManager.getInstance().getFirewallSettings().getStatusCode(FirewallTrafficTvFragment.OVERLAY) != 0) {
            service.startService(new Intent(service, FwTrafficOverlayService.class));
        }
        return result;
    }

    /** Moves the running engine to a new VPN interface and hands it the rules again. */
    public synchronized void reconfigure(ParcelFileDescriptor tunnel) {
        if (tunnel == null) {
            return;
        }
        if (isFirewallRun() == 0 || !engine.switchTun(tunnel)) {
            close(tunnel);
            return;
        }
        engine.updateAppRules();
    }

    public synchronized void setConnType(int type) {
        if (isFirewallRun() != 0) {
            engine.setConnType(type);
        }
    }

    /** Hands the rules and DNS servers to the running engine again. */
    public synchronized void refresh() {
        if (isFirewallRun() != 0) {
            engine.updateAppRules();
            engine.updateDnsServers();
        }
    }

    public synchronized void stop() {
        if (isFirewallRun() != 0) {
            engine.release();
            if (FwTrafficOverlayService.instance != null) {
                FwTrafficOverlayService.stopOverlay();
            }
        }
    }

    @Override
    public synchronized FwUidLog[] getCurTrafficList() {
        return isFirewallRun() != 0 ? engine.getCurTrafficList() : null;
    }

    @Override
    public Traffic getTraffic(String trafficKey) {
        FwUidLog[] list = getCurTrafficList();
        for (int i = 0; list != null && i < list.length; i++) {
            FwUidLog log = list[i];
            if (log.toTrafficItem(null).trafficKey.equals(trafficKey)) {
                Traffic traffic = new Traffic();
                traffic.address = log.ip4 != 0 ? (int) log.address : 0;
                traffic.port = log.port;
                traffic.incoming = log.incomingTraffic;
                traffic.outgoing = log.outgoingTraffic;
                traffic.flags = log.flags;
                traffic.dnaddress = log.dnaddress;
                return traffic;
            }
        }
        return null;
    }

    private static void close(ParcelFileDescriptor tunnel) {
        try {
            if (tunnel != null) {
                tunnel.close();
            }
        } catch (IOException e) {
            DebugLogger.logException(e);
        }
    }
}
