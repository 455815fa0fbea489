package unnamed;

import com.cyrovik.IComponent;
import com.cyrovik.antivirus.lib.util.MyContext;

/**
 * The firewall component: switching it on starts FWService (the VPN firewall), switching it off
 * stops it. The control source tells who switched it last; while the system holds it (for example
 * when the licence ran out) it is locked for the user.
 */
public class ScanQueue implements IComponent {
    public volatile ComponentControlSource controlSource = ComponentControlSource.USER;

    public void setControlSource(ComponentControlSource source) {
        controlSource = source;
    }

    @Override
    public void enable(ComponentControlSource source) {
        controlSource = source;
        FilterManager.getFirewallModule().getFirewall().setFirewallEnabled(MyContext.getContext(), true);
    }

    @Override
    public void disable(ComponentControlSource source) {
        controlSource = source;
        FilterManager.getFirewallModule().getFirewall().setFirewallEnabled(MyContext.getContext(), false);
    }

    @Override
    public boolean isEnabled() {
        return FilterManager.getInstance().getFirewallSettings().isFirewallStarted();
    }

    public boolean isLocked() {
        return controlSource == ComponentControlSource.SYSTEM;
    }

    /** The firewall is on, so changes of the installed packages must reach it. */
    public boolean hasPending() {
        return isEnabled();
    }
}
