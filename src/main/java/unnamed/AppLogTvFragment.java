package unnamed;

/** The connection log of the firewall app that its screen names ("fwappid"), on TV. */
public class AppLogTvFragment extends FirewallLogFragment {
    public static AppLogTvFragment newInstance() {
        return new AppLogTvFragment();
    }

    @Override
    public int getAppId() {
        return requireActivity().getIntent().getIntExtra("fwappid", -1);
    }
}
