package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;

/**
 * A settings screen that shows one preference fragment at a time: the first from
 * showDefaultFragment (or showSettings), the next ones by showFragment (or startPreferenceFragment).
 */
public abstract class BaseTvPreferenceFragment extends Fragment
        implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback, PreferenceFragmentCompat.OnPreferenceStartScreenCallback {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(ScanLayoutIds.fw_settings_container);
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            showDefaultFragment();
        }
    }

    public void showDefaultFragment() {
        showSettings();
    }

    public void showSettings() {
    }

    public void showFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction().replace(ScanLayoutIds.fw_settings_container, fragment).commit();
    }

    public void startPreferenceFragment(Fragment fragment) {
        showFragment(fragment);
    }
}
