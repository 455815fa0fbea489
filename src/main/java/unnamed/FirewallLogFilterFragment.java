package unnamed;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

/** Chooses which connections the log shows: all, the allowed or the blocked ones. */
public class FirewallLogFilterFragment extends Fragment {
    public static final String KEY = "FwLogFilter";
    public static final int ALL = 0;
    public static final int ALLOWED = 1;
    public static final int BLOCKED = 2;

    public static FirewallLogFilterFragment newInstance() {
        return new FirewallLogFilterFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RadioGroup group = new RadioGroup(inflater.getContext());
        String[] names = getResources().getStringArray(StringIds.fw_log_filters);
        int shown = PreferenceManager.getDefaultSharedPreferences(requireContext()).getInt(KEY, ALL);
        for (int i = 0; i < names.length; i++) {
            RadioButton button = new RadioButton(inflater.getContext());
            button.setId(i + 1);
            button.setText(names[i]);
            group.addView(button);
        }
        group.check(shown + 1);
        group.setOnCheckedChangeListener((g, id) ->
                PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().putInt(KEY, id - 1).apply());
        return group;
    }
}
