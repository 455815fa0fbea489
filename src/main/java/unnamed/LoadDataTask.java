package unnamed;

import com.cyrovik.ui.firewall.connection.FirewallConnectionPresenter;

/** Loads the state of the connection screen. */
public class LoadDataTask implements Runnable {
    public final FirewallConnectionPresenter presenter;

    public LoadDataTask(FirewallConnectionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        FirewallConnectionPresenter.loadDataFor(presenter);
    }
}
