package unnamed;

import com.cyrovik.firewall.FWService;

/** Tells the user, on the main thread, that the VPN interface could not be built. */
public class VpnFailTask implements Runnable {
    public final FWService service;

    public VpnFailTask(FWService service) {
        this.service = service;
    }

    @Override
    public void run() {
        BackgroundExecutor.runOnMainThread(() -> FWService.triggerShowToast(service));
    }
}
