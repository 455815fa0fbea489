/*
 * Builds the monitor settings page: onCreate loads XML preferences, adds seven more whose keys
 * come from decodeString, and wires click handlers that open the additional-settings panel, show a
 * replay confirmation dialog and start or stop the monitor. The callbacks onStateChanged and
 * onRecheckRequired, through updatePreferenceStates and setSpiderEnabled, keep the enabled flags
 * and AppSettings in step with the monitor. Preferences are later found by the same decoded keys,
 * so the addPreference calls must run before any findPreference. Decoded strings are cached in a
 * static SparseArray shared by all instances.
 */
package com.cyrovik.antivirus.lib.ui.settings;

import androidx.fragment.app.Fragment;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.util.SparseArray;
import android.widget.Toast;

import com.cyrovik.antivirus.lib.es.CyroVikES;

import unnamed.AdditionalSettingsFragment;
import unnamed.AppSettings;
import unnamed.BaseSettingsFragment;
import unnamed.ConfirmDialog;
import unnamed.FileFlags;
import unnamed.Features;
import unnamed.MonitorState;
import unnamed.R;
import unnamed.StringRes;
import unnamed.XmlRes;

public class SpiderFragment extends BaseSettingsFragment implements ConfirmDialog.Listener {

  /**
   * Checkbox under key index 1; onStateChanged sets it from code while its change listener is
   * detached.
   */
  public CheckBoxPreference spiderPreference;


  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Only on re-creation can the dialog already exist; a ConfirmDialog restored by the fragment
    // manager gets this new fragment instance as its listener.
    if (savedInstanceState != null) {
      final Fragment dialog = getSupportFragmentManager().findFragmentByTag(decodeString(0));
      if (dialog instanceof ConfirmDialog) {
        ((ConfirmDialog)dialog).setListener(this);
      }
    }
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (FileFlags.isEnabled()) {
      // store "Spider" settings
      //noinspection ConstantConditions
      AppSettings.getInstance().setSpiderFlag(AppSettings.getInstance().getSpiderFlag());
    }

    addPreferencesFromResource(XmlRes.preferences_spider);
    // Key indices 1 to 7 are set here, and every later findPreference relies on them: for example,
    // 3 is the replay screen and 4 the monitor checkbox.
    addPreference(new CheckBoxPreference(getActivity()), 1, R.string.settings_monitor);
    addPreference(getPreferenceManager().createPreferenceScreen(getActivity()), 2, R.string.settings_addition_title);
    addPreference(getPreferenceManager().createPreferenceScreen(getActivity()), 3, R.string.settings_spider_replay_dailog_title);
    addPreference(new CheckBoxPreference(getActivity()), 4, R.string.settings_sysmon);
    // Indices 5, 6 and 7 become plain preferences with one shared title; updatePreferenceStates
    // and setSpiderEnabled enable each of them separately.
    for (int index = 5; index <= 7; index++) {
      addPreference(new Preference(getActivity()), index, R.string.settings_spider_option);
    }

    spiderPreference = (CheckBoxPreference)findPreference(decodeString(1));

    final PreferenceScreen additionSettingsPreference = (PreferenceScreen)findPreference(decodeString(2));
    additionSettingsPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
      public boolean onPreferenceClick(Preference preference) {
        final SettingsActivity activity = (SettingsActivity)getActivity();
        // The cast assumes the host activity is a SettingsActivity; the panel opens with empty
        // arguments.
        activity.startPreferencePanel(AdditionalSettingsFragment.class.getName(), new Bundle(),
           StringRes.settings_addition_title, null, null, 0);
        return true;
      }
    });

    final PreferenceScreen replayPreference = (PreferenceScreen)findPreference(decodeString(3));
    replayPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
      private static byte tagBytes[] = {2, 0, -119, -57, -21, -22, -30, -19, -10, -23, -64, -19, -27, -24, -21, -29};
      private static String tagCharsetName = null;
      private static SparseArray<String> tagCache = null;

      public boolean onPreferenceClick(Preference preference) {
        // The confirmation is offered only while MonitorState reports 0; otherwise the click is
        // consumed and nothing is shown.
        if (MonitorState.getInstance().getState() == 0) {
          final ConfirmDialog dialog = ConfirmDialog.newInstance(
            StringRes.settings_spider_replay_dailog_title,
            StringRes.settings_spider_replay_dailog_confirmation_text);
          dialog.setListener(SpiderFragment.this);
          dialog.show(getSupportFragmentManager(), decodeTag(0));
        }
        return true;
      }

      // decodes an obfuscated dialog tag from the table, caching the result
      private static String decodeTag(final int index) {
        if (tagCache == null) {
          tagCache = new SparseArray<String>();
        } else {
          final String result = tagCache.get(index);
          if (result != null) {
            return result;
          }
        }

        // Same entry format as decodeString, with its own mask constant.
        int hi = tagBytes[(index << 1)] & 0xFF;
        int lo = tagBytes[(index << 1) + 1] & 0xFF;
        int offset = (lo << 8) + hi;
        int xorBase = (hi ^ lo ^ 0xFFFFFF86) & 0xFF;
        hi = tagBytes[offset] & 0xFF;
        final int length = hi ^ xorBase;
        offset++;
        hi = ((length & 0x80) == 0) ? length :
            (((tagBytes[offset++] & 0xFF) ^ xorBase) << 7) + (length & 0x7F);

        final byte[] bytes = new byte[hi];
        for (int i = 0; i < hi; i++) {
          bytes[i] = (byte)((tagBytes[offset++] ^ xorBase) & 0xFF);
        }
        if (tagCharsetName == null) {
          tagCharsetName = new String(keyCharsetNameOld);
        }
        try {
          final String result = new String(bytes, tagCharsetName);
          tagCache.put(index, result);
          return result;
        } catch (final Exception ex) {
          throw rethrow(ex);
        }
      }
    });

    final CheckBoxPreference monitorRunningPreference = (CheckBoxPreference)findPreference(decodeString(4));
    monitorRunningPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
      public boolean onPreferenceClick(Preference preference) {
        final CheckBoxPreference checkBoxPreference = (CheckBoxPreference)preference;
        // The checkbox has already toggled itself when this click listener runs, so isChecked is
        // the new state.
        setSpiderEnabled(checkBoxPreference.isChecked());
        return true;
      }
    });
  }

  // Adds a preference that the page looks up, under its key from the table.
  private void addPreference(Preference preference, int index, int title) {
    preference.setKey(decodeString(index));
    preference.setTitle(title);
    getPreferenceScreen().addPreference(preference);
  }

  /**
   * Passes the state to spiderMonitor when one exists, then enables index 7 with the flag and the
   * replay screen only if a recheck is also available; enabled true with no recheck available
   * leaves replay disabled.
   */
  public final void setSpiderEnabled(boolean enabled) {
    if (spiderMonitor != null) {
      spiderMonitor.setRunning(enabled);
    }
    findPreference(decodeString(7)).setEnabled(enabled);
    findPreference(decodeString(3)).setEnabled(enabled && AppSettings.getInstance().isRecheckAvailable());
  }

  public final void showRecheckToast() {
    // No toast without a monitor or while no recheck is pending.
    if ((spiderMonitor != null) && spiderMonitor.isRecheckPending()) {
      Toast.makeText(getActivity(), StringRes.toast_sys_mon_recheck_activated, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Set on spiderPreference by onStateChanged. It acts only on a real change, calling
   * onSpiderToggled and then recomputing the flags with the monitor's running state (false when
   * there is no monitor); returning true lets the checkbox keep the new value.
   */
  public Preference.OnPreferenceChangeListener preferenceChangeListener = new Preference.OnPreferenceChangeListener() {
    public boolean onPreferenceChange(Preference preference, Object newValue) {
      final boolean oldValue = ((CheckBoxPreference)preference).isChecked();
      final boolean value = (Boolean)newValue;
      if (oldValue != value) {
        onSpiderToggled();
        updatePreferenceStates(value, (spiderMonitor != null && spiderMonitor.isRunning()));
      }
      return true;
    }
  };

  @Override
  public void onStateChanged(boolean enabled, boolean locked, boolean reallyEnabled, boolean explicitly) {
    // The listener is detached around setChecked so that this update from code does not call
    // onSpiderToggled, then it is attached again.
    spiderPreference.setOnPreferenceChangeListener(null);
    spiderPreference.setChecked(enabled);
    spiderPreference.setEnabled(!locked);
    spiderPreference.setOnPreferenceChangeListener(preferenceChangeListener);

    updatePreferenceStates(enabled, reallyEnabled);

    // The stored flag is reallyEnabled, not the requested enabled.
    AppSettings.getInstance().setMonitorEnabled(reallyEnabled);

    // A state that arrives without an explicit request, is enabled and needs a reinstall unchecks
    // the monitor checkbox, stops the monitor and shows a toast.
    if (!explicitly && enabled && AppSettings.getInstance().isReinstallNeeded()) {
      ((CheckBoxPreference)findPreference(decodeString(4))).setChecked(false);
      setSpiderEnabled(false);
      Toast.makeText(getActivity(), StringRes.toast_sys_mon_reinstall_needed, Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onRecheckRequired(boolean pending) {
    // Needs both a pending recheck and MonitorState 0; the replay screen is then disabled and the
    // monitor flag cleared in AppSettings.
    if (pending && MonitorState.getInstance().getState() == 0) {
      showRecheckToast();
      findPreference(decodeString(3)).setEnabled(false);
      AppSettings.getInstance().setMonitorEnabled(false);
    }
  }

  public final void updatePreferenceStates(boolean enabled, boolean reallyEnabled) {
    boolean allowed;
    // With Features supported, the permission from CyroVikES can veto enabling; otherwise the
    // requested state alone decides.
    if (Features.isSupported() && enabled) {
      allowed = CyroVikES.isSpiderAllowed();
    } else {
      allowed = enabled;
    }

    // Example: enabled, allowed and reinstall needed true, reallyEnabled false, enables 5, 6, 4, 7
    // and 2 but disables 3. Index 2 follows enabled alone, so the veto never reaches it.
    final boolean reinstallNeeded = AppSettings.getInstance().isReinstallNeeded();
    findPreference(decodeString(5)).setEnabled(allowed);
    findPreference(decodeString(6)).setEnabled(allowed);
    findPreference(decodeString(4)).setEnabled(allowed);
    findPreference(decodeString(7)).setEnabled(allowed && reinstallNeeded);
    findPreference(decodeString(3)).setEnabled(allowed && reallyEnabled && reinstallNeeded);
    findPreference(decodeString(2)).setEnabled(enabled);
  }

  /**
   * A header of two bytes per index holds each entry's offset; each entry holds a masked length
   * and then a masked payload.
   */
  private static byte keyBytes[] = {16, 0, 30, 0, 44, 0, 75, 0, 85, 0, 95, 0, 105, 0, 114, 0, 67, 13, 33, 32, 40, 39, 60, 35, 10, 39, 47, 34, 33, 41, 77, 51, 55, 41, 52, 35, 40, 13, 47, 46, 41, 52, 47, 50, 108, 1, 2, 27, 22, 23, 0, 45, 1, 23, 17, 29, 28, 22, 45, 2, 0, 23, 20, 23, 0, 23, 28, 17, 23, 1, 17, 0, 23, 23, 28, 28, 71, 112, 101, 121, 116, 108, 70, 108, 102, 2, 88, 123, 98, 111, 110, 121, 88, 114, 120, 8, 82, 113, 104, 101, 100, 115, 64, 115, 98, 63, 100, 71, 94, 83, 82, 69, 100, 115, 36, 127, 85, 95, 124, 77, 94, 77, 66};
  private static String charsetName = null;
  private static SparseArray<String> cache = null;

  // decodes an obfuscated string from the table, caching the result
  private static String decodeString(final int index) {
    // A cache hit returns at once; the first call only creates the cache.
    if (cache == null) {
      cache = new SparseArray<String>();
    } else {
      final String result = cache.get(index);
      if (result != null) {
        return result;
      }
    }

    // The two header bytes at 2*index form a little-endian offset, for example 0x10 and 0x01 give
    // 272; their XOR with a constant gives this entry's mask.
    int hi = keyBytes[(index << 1)] & 0xFF;
    int lo = keyBytes[(index << 1) + 1] & 0xFF;
    int offset = (lo << 8) + hi;
    int xorBase = (hi ^ lo ^ 0x5E) & 0xFF;
    hi = keyBytes[offset] & 0xFF;
    final int length = hi ^ xorBase;
    offset++;
    // The length takes one byte, or two when the high bit is set: a decoded 0x85 followed by a
    // decoded 2 gives (2 << 7) + 5 = 261.
    hi = ((length & 0x80) == 0) ? length :
        (((keyBytes[offset++] & 0xFF) ^ xorBase) << 7) + (length & 0x7F);

    final byte[] bytes = new byte[hi];
    for (int i = 0; i < hi; i++) {
      bytes[i] = (byte)((keyBytes[offset++] ^ xorBase) & 0xFF);
    }
    // The charset name is built once from keyCharsetNameOld and then reused.
    if (charsetName == null) {
      charsetName = new String(keyCharsetNameOld);
    }
    try {
      final String result = new String(bytes, charsetName);
      cache.put(index, result);
      return result;
    } catch (final Exception ex) {
      // On failure nothing is cached and the exception propagates unchanged through rethrow.
      throw rethrow(ex);
    }
  }

  // throws a checked exception without declaring it
  private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
    // The cast to T is erased, so the original exception is thrown as is; the RuntimeException
    // return type only lets callers write throw.
    throw (T)thrown;
  }


  /**
   * Charset name bytes for decodeString and decodeTag.
   */
  static private final byte[] keyCharsetNameOld = {85, 84, 70, 45, 56};
}
