package unnamed;

import com.cyrovik.firewall.FWService;

/** Rebuilds the VPN interface of a service and hands the rules to the engine again. */
public class RefreshRulesTask implements Runnable {
    public final FWService service;

    public RefreshRulesTask(FWService service) {
        this.service = service;
    }

    @Override
    public void run() {
        FWService.triggerReconfigure(service);
    }
}
