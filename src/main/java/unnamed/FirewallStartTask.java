package unnamed;

import com.cyrovik.firewall.FWService;

/** Starts the firewall of a service on its work executor; manual when the user started it. */
public class FirewallStartTask implements Runnable {
    public final FWService service;
    public final boolean manual;

    public FirewallStartTask(FWService service, boolean manual) {
        this.service = service;
        this.manual = manual;
    }

    @Override
    public void run() {
        FWService.triggerStartFirewall(service, manual);
    }
}
