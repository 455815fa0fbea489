package unnamed;

import com.cyrovik.ui.firewall.connection.FirewallConnectionPresenter;

/** Asks the connection screen for another connection (by id, or as given). */
public class ReloadTask implements Runnable {
    public final FirewallConnectionPresenter presenter;
    public final long id;
    public final LogPreInput preInput;
    public final boolean full;

    public ReloadTask(FirewallConnectionPresenter presenter, long id, LogPreInput preInput, boolean full) {
        this.presenter = presenter;
        this.id = id;
        this.preInput = preInput;
        this.full = full;
    }

    @Override
    public void run() {
        FirewallConnectionPresenter.requestReloadFor(presenter, id, preInput, full);
    }
}
