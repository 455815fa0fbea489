package unnamed;

import android.os.Bundle;

/** The connection log of one app, by its uid. */
public class FirewallAppLogFragment extends FirewallLogFragment {
    public static FirewallAppLogFragment newInstance(int uid) {
        FirewallAppLogFragment fragment = new FirewallAppLogFragment();
        Bundle args = new Bundle();
        args.putInt("fwid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getAppId() {
        return FilterManager.getInstance().getAppSettings().getLogAppInfo(requireArguments().getInt("fwid"));
    }
}
