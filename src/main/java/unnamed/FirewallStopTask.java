package unnamed;

/** Stops the firewall engine. */
public class FirewallStopTask implements Runnable {
    @Override
    public void run() {
        FilterManager.getFirewallModule().getFirewall().stop();
    }
}
