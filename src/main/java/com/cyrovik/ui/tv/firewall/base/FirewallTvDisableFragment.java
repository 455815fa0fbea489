/*
 * A message fragment whose text depends on the component it was created for. newInstance stores
 * the Component ordinal in the arguments, and getMessageRes maps it back to a string resource,
 * while the title, layout and title string stay fixed.
 */
package com.cyrovik.ui.tv.firewall.base;

import android.os.Bundle;

import unnamed.TvMessageFragment;
import unnamed.DisableLayoutIds;
import unnamed.StringIds;

public class FirewallTvDisableFragment extends TvMessageFragment {

    public static FirewallTvDisableFragment newInstance(Component component) {
        FirewallTvDisableFragment fragment = new FirewallTvDisableFragment();

        Bundle args = new Bundle();
        // The ordinal is stored rather than the enum, so reordering the Component constants
        // changes what existing arguments mean.
        args.putInt("s_f_c", component.ordinal());
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getTitleRes() {
        return StringIds.DISABLE_TITLE_RES;
    }

    @Override
    public int getMessageRes() {
        // Without any arguments, for example when the fragment is created directly instead of
        // through newInstance, the generic message is shown.
        if (getArguments() == null) {
            return StringIds.DISABLE_MESSAGE;
        }

        // A missing key defaults to TRAFFIC, so arguments without "s_f_c" show the traffic
        // message. An ordinal matching neither constant falls through to the generic message.
        int ordinal = getArguments().getInt("s_f_c", Component.TRAFFIC.ordinal());
        if (ordinal == Component.TRAFFIC.ordinal()) {
            return StringIds.TRAFFIC_DISABLE_MESSAGE;
        }
        if (ordinal == Component.LOG.ordinal()) {
            return StringIds.LOG_DISABLE_MESSAGE;
        }

        return StringIds.DISABLE_MESSAGE;
    }

    @Override
    public int getLayoutRes() {
        return DisableLayoutIds.FIREWALL_DISABLE_LAYOUT;
    }

    @Override
    public String getTitle() {
        return getString(StringIds.DISABLE_TITLE);
    }

    public enum Component {
        TRAFFIC,
        LOG,
    }

}
