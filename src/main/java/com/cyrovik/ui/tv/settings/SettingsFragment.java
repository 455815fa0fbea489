/*
 * Drives a TV settings UI built from preference XML: the outer fragment opens the root page and
 * each nested PreferenceScreen as a new SettingsDetailFragment, choosing one of two XML resources
 * by a license feature flag and passing the resource ID and screen key through fragment arguments.
 * Only the root detail page (no screen key) creates a SysMonClient and wires the monitor switch,
 * realtime checkbox and replay screen. Monitor connect and disconnect run on worker threads in
 * onResume and onPause. State changes flow through updateMonitorPreferences, which posts a
 * UiUpdateTask to the UI thread that calls applyPreferenceState and applyDatabaseState to set
 * preference flags and AppSettings. Preference and argument keys come from three decoders that
 * read XOR-masked byte tables and cache results per index.
 */
package com.cyrovik.ui.tv.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.preference.CheckBoxPreference;
import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import com.cyrovik.antivirus.lib.es.CyroVikES;

import java.io.UnsupportedEncodingException;

import unnamed.EsMode;
import unnamed.ScreenTransaction;
import unnamed.TvPreferenceFragmentBase;
import unnamed.VirusBases;
import unnamed.BaseActivity;
import unnamed.AppSettings;
import unnamed.ResourceUtil;
import unnamed.SysMonClient;
import unnamed.SettingsStrings;
import unnamed.TvSettingsFragmentBase;
import unnamed.PreferenceFragmentBase;
import unnamed.ThemeAttrs;
import unnamed.MessageStrings;
import unnamed.FeatureFlags;
import unnamed.ConfirmDialog;
import unnamed.ResetDialogFragment;
import unnamed.XmlResources;
import unnamed.DialogTheme;
import unnamed.MonitorState;

public class SettingsFragment extends TvSettingsFragmentBase
        implements DialogPreference.TargetFragment, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Assigned in showInitialScreen; onPreferenceStartScreen does not replace it, so
     * findPreference keeps looking in the first root page even after nested screens are opened.
     */
    public PreferenceFragmentBase rootScreen;

    /**
     * A null screenKey makes onCreatePreferences load the whole resource as the root page, while a
     * non-null key shows only that nested screen. Keys written here come from decodeString, but
     * the reads use decodeDetailString, so index 0 here must match index 2 there and index 1 must
     * match index 1.
     */
    public final PreferenceFragmentBase newDetailFragment(int resource, String screenKey) {
        Bundle args = new Bundle();
        /* Set resource ID for PreferenceScreen */
        args.putInt(decodeString(0), resource);
        /* Set root key for PreferenceScreen to display */
        args.putString(decodeString(1), screenKey);
        SettingsDetailFragment fragment = new SettingsDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The flag picks the XML resource that supplies every screen, and the null key makes this the
     * root page that owns the monitor client.
     */
    @Override
    public void showInitialScreen() {
        /* Start with the root PreferenceScreen */
        if (FeatureFlags.getInstance().isLicenseScreenEnabled()) {
            rootScreen = newDetailFragment(XmlResources.preferences_tv_license, null);
        } else {
            rootScreen = newDetailFragment(XmlResources.preferences_tv, null);
        }
        startPreferenceFragment(rootScreen);
    }

    /**
     * The same flag-selected resource is reloaded and rooted at the tapped screen's key; returning
     * true reports that navigation was handled.
     */
    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentBase caller, PreferenceScreen pref) {
        PreferenceFragmentBase fragment;
        if (FeatureFlags.getInstance().isLicenseScreenEnabled()) {
            fragment = newDetailFragment(XmlResources.preferences_tv_license, pref.getKey());
        } else {
            fragment = newDetailFragment(XmlResources.preferences_tv, pref.getKey());
        }
        startPreferenceFragment(fragment);
        return true;
    }

    /**
     * Returning false leaves fragment-type preferences unhandled here.
     */
    @Override
    public boolean onPreferenceStartFragment(PreferenceFragmentBase caller, Preference pref) {
        return false;
    }

    /**
     * Only the changed key is forwarded; the SharedPreferences instance is not passed on.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        AppSettings.onPreferenceChanged(key);
    }

    /* Delegates the lookup to the root preference fragment */
    @Override
    public Preference findPreference(CharSequence key) {
        // Requires showInitialScreen to have run first, because rootScreen is null until then.
        return rootScreen.findPreference(key);
    }

    /**
     * Shows one preference page. The monitor, switch, screen and checkbox fields are filled only
     * on the root page, so methods that use them assume that page.
     */
    public static class SettingsDetailFragment extends TvPreferenceFragmentBase
            implements ConfirmDialog.Listener {

        public CheckBoxPreference checkBoxPreference;
        public PreferenceScreen screen;

        /**
         * Created once on the root page; its onStateChanged callback re-runs
         * updateMonitorPreferences.
         */
        public SysMonClient monitor;
        /**
         * Recomputed by each updateMonitorPreferences call: true when the monitor is unsupported,
         * there are no virus records, or ES mode forbids control.
         */
        public boolean forceDisabled;
        public SwitchPreference switchPreference;

        /**
         * Carries four flags from a worker thread to the UI thread; run passes them to
         * applyPreferenceState in the order they reached the constructor.
         */
        public class UiUpdateTask implements Runnable {
            public boolean visible;
            public boolean active;
            public boolean checked;
            public boolean enabled;

            public UiUpdateTask(boolean visible, boolean active, boolean checked, boolean enabled) {
                this.visible = visible;
                this.active = active;
                this.checked = checked;
                this.enabled = enabled;
            }

            @Override
            public void run() {
                applyPreferenceState(visible, active, checked, enabled);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater,
                                 ViewGroup container,
                                 Bundle savedInstanceState) {
            View view = super.onCreateView(inflater, container, savedInstanceState);
            if (view != null) {
                // Only a non-null view is tinted, with the color resolved from the activity theme
                // each time the view is created.
                view.setBackgroundColor(ResourceUtil.resolveColor(getActivity(),
                        ThemeAttrs.titleText));
            }
            return view;
        }

        @Override
        public void onPause () {
            super.onPause();

            // Disconnect runs on a named worker thread; nested pages have no monitor and skip
            // this.
            if (monitor != null) {
                new Thread(null, new Runnable() {
                    @Override
                    public void run() {
                        monitor.disconnect();
                    }
                }, decodeDetailString(0)).start();
            }
        }

        @Override
        public void onResume () {
            super.onResume();

            // Connect and the following refresh run on the same worker, so the refresh sees the
            // connected client; updateMonitorPreferences posts the UI work back itself.
            if (monitor != null) {
                new Thread(null, new Runnable() {
                    @Override
                    public void run() {
                        monitor.connect(false);
                        updateMonitorPreferences();
                    }
                }, decodeDetailString(0)).start();
            }
        }

        /**
         * Toggles installation: with at least one virus record it installs when absent and
         * uninstalls when present; with zero records it only shows a toast. Returns early when the
         * monitor is unsupported, and expects monitor to be non-null.
         */
        public final void updateMonitorState() {
            if (!FeatureFlags.getInstance().isSysMonSupported()) {
                return;
            }

            if (VirusBases.getInstance().getRecordCount() > 0) {
                if (!monitor.isInstalled()) {
                    monitor.install(false);
                } else {
                    monitor.uninstall();
                }
            } else {
                Toast.makeText(getActivity(), MessageStrings.toast_about_no_database, Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * The toast appears only when recheck returns true; a missing monitor is skipped.
         */
        public final void recheckSystemMonitor() {
            if (monitor != null && monitor.recheck()) {
                Toast.makeText(getActivity(), MessageStrings.toast_sys_mon_recheck_activated, Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Reads monitor state on the calling thread and applies it on the UI thread. Example:
         * supported, 10 records, installed, active, compatible, ES mode off gives visible true,
         * forceDisabled false, active true, checked true; when not installed, visible and active
         * stay false and checked stays true.
         */
        public final void updateMonitorPreferences() {
            boolean visible = false;
            boolean active = false;
            boolean checked = true;

            forceDisabled = !FeatureFlags.getInstance().isSysMonSupported()
                    || (VirusBases.getInstance().getRecordCount() <= 0);

            if (monitor.isInstalled()) {
                visible = true;
                active = monitor.isActive();
                checked = monitor.isCompatible();

                // In ES mode an installed monitor is forced off unless ES allows the monitor.
                if (EsMode.isActive() && !CyroVikES.isSysMonAllowed())
                    forceDisabled = true;
            }

            // Applies whether or not the monitor is installed.
            if (EsMode.isActive() && !CyroVikES.isUserControlAllowed())
                forceDisabled = true;

            // Without an activity the update is dropped; the task receives visible, forceDisabled,
            // active and checked in that order.
            if (getActivity() != null)
                getActivity().runOnUiThread(new UiUpdateTask(visible, forceDisabled, active, checked));
        }

        @Override
        public boolean onPreferenceTreeClick(Preference preference) {
            // Only the key at index 10 opens the reset dialog, and super still runs for every
            // click. equals is called on getKey, so each clicked preference must have a key.
            if (preference.getKey().equals(decodeDetailString(10))) {
                // The question text is formatted with the long app name as its argument.
                ResetDialogFragment resetDialog = ResetDialogFragment.newInstance(
                        DialogTheme.forContext(getActivity()).resolve(),
                        getString(SettingsStrings.settings_reset_title),
                        String.format(getString(SettingsStrings.settings_reset_question),
                                getString(SettingsStrings.app_name_long)),
                        getString(SettingsStrings.settings_reset_question_yes),
                        getString(SettingsStrings.settings_reset_question_no));
                // The dialog replaces the whole content view and is pushed on the back stack, so
                // Back returns to the settings page; the cast requires a SettingsActivity host.
                ScreenTransaction trsc = ((SettingsActivity)getActivity()).getSupportFragmentManager().beginTransaction();
                trsc.replace(android.R.id.content, resetDialog);
                trsc.addToBackStack(decodeDetailString(11));
                trsc.commit();
            }
            return super.onPreferenceTreeClick(preference);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // A missing screen key yields null, which selects the root page.
            String rootScreenKey = getArguments().getString(decodeDetailString(1), null);
            int id = getArguments().getInt(decodeDetailString(2));

            if (rootScreenKey == null) {
                // Inflating the full resource on the root page makes the monitor-related keys
                // findable below.
                addPreferencesFromResource(id);

                // The null check keeps one client per fragment instance if preferences are created
                // again.
                if (monitor == null) {
                    monitor = new SysMonClient(getActivity()) {

                        @Override
                        public void onStateChanged(Context context) {
                            updateMonitorPreferences();
                        }
                    };
                }

                // The casts and listener setup assume the resource holds these three keys with
                // these types; a missing screen or checkbox key would throw when its listener is
                // attached.
                switchPreference = (SwitchPreference)findPreference(decodeDetailString(3));
                screen = (PreferenceScreen)findPreference(decodeDetailString(4));
                checkBoxPreference = (CheckBoxPreference)findPreference(decodeDetailString(5));

                // switchPreference receives its listener only in applyPreferenceState, so until
                // the first monitor update reaches the UI thread it has no change listener from
                // this class.
                screen.setOnPreferenceClickListener(spiderReplayClickListener);

                checkBoxPreference.setOnPreferenceChangeListener(checkBoxChangeListener);
            } else {
                // A nested page gets no monitor or listeners, so onPause and onResume do nothing
                // extra for it.
                setPreferencesFromResource(id, rootScreenKey);
            }
        }

        /**
         * Attached only by applyPreferenceState; both branches return true, so the new value is
         * always accepted.
         */
        public Preference.OnPreferenceChangeListener switchChangeListener =
            new Preference.OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Equal values are accepted without touching the monitor, so a repeated toggle
                    // neither installs nor uninstalls.
                    if (((SwitchPreference)preference).isChecked() == (Boolean)newValue) {
                        // no change => do nothing
                        return true;
                    }
                    // Install or uninstall follows the current installed state, not newValue; the
                    // dependent preferences then use the new switch value and whether the monitor
                    // is active now.
                    updateMonitorState();

                    applyDatabaseState((Boolean)newValue, monitor != null && monitor.isActive());
                    return true;
                }
            };

        public Preference.OnPreferenceClickListener spiderReplayClickListener =
            new Preference.OnPreferenceClickListener() {

                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // The dialog is offered only while MonitorState reports 0; in any other state
                    // the click is consumed with no effect.
                    if (MonitorState.getInstance().getState() == 0) {
                        /* Ask the user to confirm the replay */
                        ConfirmDialog dialog =
                            ConfirmDialog.newInstance(SettingsStrings.settings_spider_replay_dailog_title,
                                    SettingsStrings.settings_spider_replay_dailog_confirmation_text);
                        // The answer comes back through onDialogResult on this fragment.
                        dialog.setListener(SettingsDetailFragment.this);
                        dialog.show(((BaseActivity)getActivity()).getSupportFragmentManager(),
                                decodeDialogString(0));
                    }
                    return true;
                }
            };

        private static byte[] dialogStringData;
        private static SparseArray<String> dialogStringCache;
        private static String dialogCharsetName;

        /* Decodes the obfuscated string constant of the replay dialog and caches it */
        private static String decodeDialogString(int id) {
            // Table and cache are created on first use and kept as static state; an id already
            // decoded is returned from the cache.
            if (dialogStringData == null) {
                dialogStringData = new byte[]{2,0,-124,-54,-26,-25,-17,-32,-5,-28,-51,-32,-24,-27,-26,-18};
            }
            if (dialogStringCache == null) {
                dialogStringCache = new SparseArray<String>();
            } else {
                String cached = dialogStringCache.get(id);
                if (cached != null) return cached;
            }
            // Entry id uses bytes 2*id and 2*id+1: their XOR with a fixed constant, cut to 8 bits,
            // is the mask, and read little-endian they are the offset of the encoded string.
            int xorKey = (int) dialogStringData[(id << 1)] & 0xff;
            xorKey ^= dialogStringData[(id << 1) | 1] & 0xff;
            int j = 0xffffff8b;
            xorKey ^= j;
            xorKey &= 0xff;
            int startPos = (int) dialogStringData[(id << 1)] & 0xff;
            startPos += (dialogStringData[(id << 1) | 1] & 0xff) << 8;
            // The first unmasked byte is the length; if its bit 7 is set, the next unmasked byte
            // supplies bits 7 and up. Example: bytes unmasking to 131 then 2 give 3 + (2 << 7) =
            // 259.
            int byteSize = ((int) xorKey ^ ((int) dialogStringData[startPos++] & 0xff)) & 0xff;
            int lb8 = byteSize & 128;
            byteSize = (byteSize & 127) + (lb8 == 0 ? 0 : ((int) (xorKey ^ ((int) dialogStringData[startPos++] & 0xff))) << 7);
            byte[] data = new byte[byteSize];
            // Each payload byte is unmasked with the same key; an id past the index or a length
            // past the table end throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < byteSize; ++i) {
                data[i] = (byte) (dialogStringData[startPos++] ^ xorKey);
            }
            if (dialogCharsetName == null) {
                // The charset name is also built from bytes and cached; an unsupported charset is
                // rethrown unchecked.
                dialogCharsetName = new String(new byte[]{85,84,70,45,56});
            }
            String result;
            try {
                result = new String(data, dialogCharsetName);
            } catch (UnsupportedEncodingException e) {
                throw rethrowUndeclared(e);
            }
            // Only successful results are cached, one slot per int id.
            dialogStringCache.put(id, result);
            return result;
        }

        public Preference.OnPreferenceChangeListener checkBoxChangeListener =
            new Preference.OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Equal values are accepted without side effects; otherwise the new checkbox
                    // value goes to setRealtimeEnabled.
                    if (((CheckBoxPreference)preference).isChecked() == (Boolean)newValue) {
                        // no change => do nothing
                        return true;
                    }
                    setRealtimeEnabled((Boolean)newValue);
                    return true;
                }
            };

        /**
         * Passes the flag to the monitor when one exists, then calls ãàààà on the index 8
         * preference with the flag and on the index 4 preference, the key also used for screen,
         * with the flag only while AppSettings reports the monitor active. Both lookups must find
         * a preference.
         */
        public final void setRealtimeEnabled(boolean enabled) {
            if (monitor != null) {
                monitor.setRealtimeEnabled(enabled);
            }
            findPreference(decodeDetailString(8)).ãàààà(enabled);
            findPreference(decodeDetailString(4)).ãàààà(enabled
                    && AppSettings.getInstance().isSysMonActive());
        }

        /**
         * The state is checked again because it may change while the dialog is open; declining, or
         * a non-zero state, changes nothing.
         */
        @Override
        public void onDialogResult(boolean confirmed) {
            if (confirmed && MonitorState.getInstance().getState() == 0) {
                recheckSystemMonitor();
                findPreference(decodeDetailString(4)).ãàààà(false);
                AppSettings.getInstance().setSysMonActive(false);
            }
        }

        /**
         * Runs on the UI thread through UiUpdateTask, with parameters taken by position; it
         * expects the root page, where switchPreference and checkBoxPreference are set.
         */
        public final void applyPreferenceState(boolean visible,
                                               boolean active,
                                               boolean checked,
                                               boolean enabled) {
            /* The change listener is detached while the switch is updated */
            switchPreference.setOnPreferenceChangeListener(null);

            switchPreference.äàààà(visible);
            switchPreference.ãàààà(!active);
            /* Now set the change listener again & update the dependent preferences */
            switchPreference.setOnPreferenceChangeListener(switchChangeListener);
            // The checked value drives the dependent preferences and is stored as the
            // monitor-active setting that setRealtimeEnabled reads later.
            applyDatabaseState(visible, checked);

            AppSettings.getInstance().setSysMonActive(checked);

            // For a visible monitor with enabled false while realtime is on, the checkbox gets
            // false, realtime is turned off and a reinstall toast appears; in every other case
            // nothing here changes.
            if (!enabled && visible && AppSettings.getInstance().isRealtimeEnabled()) {
                checkBoxPreference.äàààà(false);
                setRealtimeEnabled(false);
                Toast.makeText(getActivity(),
                        MessageStrings.toast_sys_mon_reinstall_needed,
                        Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * allowed equals visible, except in ES mode with visible true, where it follows the ES
         * user-control permission. sysMonInstalled is read from the realtime setting. Example:
         * visible true, enabled false, realtime on, ES off gives true for indexes 6 to 9 and the
         * checkbox, but false for screen.
         */
        public final void applyDatabaseState(boolean visible, boolean enabled) {
            boolean allowed = visible;
            if (EsMode.isActive() && visible) {
                allowed = CyroVikES.isUserControlAllowed();
            }
            boolean sysMonInstalled = AppSettings.getInstance().isRealtimeEnabled();
            findPreference(decodeDetailString(6)).ãàààà(allowed);
            findPreference(decodeDetailString(7)).ãàààà(allowed);
            checkBoxPreference.ãàààà(visible);
            findPreference(decodeDetailString(8)).ãàààà(visible && sysMonInstalled);
            screen.ãàààà(visible && enabled && sysMonInstalled);
            findPreference(decodeDetailString(9)).ãàààà(visible);
        }

        private static byte[] detailStringData;
        private static SparseArray<String> detailStringCache;
        private static String detailCharsetName;

        /* Decodes the obfuscated string constant with the given index and caches it */
        private static String decodeDetailString(int id) {
            // Uses the same layout as decodeDialogString, a two-byte index per id followed by
            // masked strings; only the constant mixed into the mask differs.
            if (detailStringData == null) {
                detailStringData = new byte[]{24,0,38,0,43,0,62,0,76,0,86,0,96,0,106,0,115,0,124,0,
                        -101,0,-95,0,41,73,75,74,77,80,75,86,112,76,86,65,69,64,30,104,117,117,
                        110,5,103,101,114,113,114,101,114,121,116,114,69,114,100,120,98,101,116,
                        114,15,113,117,107,118,97,106,79,109,108,107,118,109,112,121,34,21,0,28,
                        17,9,35,9,3,99,57,26,3,14,15,24,57,19,25,85,15,44,53,56,57,46,29,46,
                        63,94,5,38,63,50,51,36,5,18,71,28,54,60,31,46,61,46,33,94,51,48,41,
                        36,37,50,31,51,37,35,47,46,36,31,48,50,37,38,37,50,37,46,35,37,51,35,
                        50,37,37,46,-94,-43,-62,-44,-62,-45,-106,-7,-12,-4,-15,-14,-6,-49,-8,-18,
                        -8,-23};
            }
            if (detailStringCache == null) {
                detailStringCache = new SparseArray<String>();
            } else {
                String cached = detailStringCache.get(id);
                if (cached != null) return cached;
            }
            // With constant 0x3c the steps match decodeDialogString; id must lie within the index.
            int xorKey = (int) detailStringData[(id << 1)] & 0xff;
            xorKey ^= detailStringData[(id << 1) | 1] & 0xff;
            int j = 0x3c;
            xorKey ^= j;
            xorKey &= 0xff;
            int startPos = (int) detailStringData[(id << 1)] & 0xff;
            startPos += (detailStringData[(id << 1) | 1] & 0xff) << 8;
            int byteSize = ((int) xorKey ^ ((int) detailStringData[startPos++] & 0xff)) & 0xff;
            int lb8 = byteSize & 128;
            byteSize = (byteSize & 127) + (lb8 == 0 ? 0 : ((int) (xorKey ^ ((int) detailStringData[startPos++] & 0xff))) << 7);
            byte[] data = new byte[byteSize];
            for (int i = 0; i < byteSize; ++i) {
                data[i] = (byte) (detailStringData[startPos++] ^ xorKey);
            }
            if (detailCharsetName == null) {
                detailCharsetName = new String(new byte[]{85,84,70,45,56});
            }
            String result;
            try {
                result = new String(data, detailCharsetName);
            } catch (UnsupportedEncodingException e) {
                throw rethrowUndeclared(e);
            }
            detailStringCache.put(id, result);
            return result;
        }

        /* Rethrows a checked exception without declaring it */
        private static <T extends Throwable> RuntimeException rethrowUndeclared(Throwable thrown) throws T {
            // The cast to T is erased, so the original exception propagates unchanged; the
            // RuntimeException return type lets callers write throw before the call so the
            // compiler sees the path end.
            throw (T) thrown;
        }
    }

    /**
     * Holds the two argument keys newDetailFragment writes, decoded by the same scheme as the
     * nested tables.
     */
    private static byte[] stringData;
    private static SparseArray<String> stringCache;
    private static String charsetName;

    /* Decodes the obfuscated string constant with the given index and caches it */
    private static String decodeString(int id) {
        if (stringData == null) {
            stringData = new byte[]{4,0,23,0,-8,-102,-104,-113,-116,-113,-104,-113,-124,-119,-113,-72,-113,-103,-123,-97,-104,-119,-113,-3,-117,-106,-106,-115};
        }
        if (stringCache == null) {
            stringCache = new SparseArray<String>();
        } else {
            String cached = stringCache.get(id);
            if (cached != null) return cached;
        }
        // Only the low 8 bits of the negative constant matter, because the mask is cut to 8 bits
        // next.
        int xorKey = (int) stringData[(id << 1)] & 0xff;
        xorKey ^= stringData[(id << 1) | 1] & 0xff;
        int j = 0xffffffee;
        xorKey ^= j;
        xorKey &= 0xff;
        int startPos = (int) stringData[(id << 1)] & 0xff;
        startPos += (stringData[(id << 1) | 1] & 0xff) << 8;
        int byteSize = ((int) xorKey ^ ((int) stringData[startPos++] & 0xff)) & 0xff;
        int lb8 = byteSize & 128;
        byteSize = (byteSize & 127) + (lb8 == 0 ? 0 : ((int) (xorKey ^ ((int) stringData[startPos++] & 0xff))) << 7);
        byte[] data = new byte[byteSize];
        for (int i = 0; i < byteSize; ++i) {
            data[i] = (byte) (stringData[startPos++] ^ xorKey);
        }
        if (charsetName == null) {
            charsetName = new String(new byte[]{85,84,70,45,56});
        }
        String result;
        try {
            result = new String(data, charsetName);
        } catch (UnsupportedEncodingException e) {
            throw rethrow(e);
        }
        stringCache.put(id, result);
        return result;
    }

    /* Rethrows a checked exception without declaring it */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Same erased-cast rethrow as rethrowUndeclared, used by the outer decoder.
        throw (T) thrown;
    }
}
