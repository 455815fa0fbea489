/*
 * Shows a single checkbox that mirrors the stored ES setting. onCreate adds the checkbox under a
 * key from decodeString, keeps it in esCheckBox, and locks it when ES is on but the agent lacks
 * the right to stop it. onResume then refreshes the checked state from AppSettings on each return
 * to the screen.
 */
package com.cyrovik.ui.settings;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.util.SparseArray;

import com.cyrovik.es.CyroVikES;

import unnamed.AppSettings;
import unnamed.R;
import unnamed.XmlResources;

public class EsFragment extends PreferenceFragment {
    private static byte[] encodedStrings;
    private static SparseArray<String> stringCache;
    private static String charsetName;

    public CheckBoxPreference esCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(XmlResources.preferences_es);
        // The XML holds no entry: the checkbox is added under the page's key.
        CheckBoxPreference esSwitch = new CheckBoxPreference(getActivity());
        esSwitch.setKey(decodeString(0));
        esSwitch.setTitle(R.string.settings_es);
        getPreferenceScreen().addPreference(esSwitch);

        esCheckBox = (CheckBoxPreference) findPreference(decodeString(0));

        boolean enabled = true;
        // The checkbox is disabled in one case only: ES is already on and the stop-agent right is
        // missing, so it cannot be switched off. ES being off, or the right being present, leaves
        // it enabled.
        if (AppSettings.getInstance().isEsEnabled() && !CyroVikES.hasStopAgentRight()) {
            enabled = false;
        }

        esCheckBox.setEnabled(enabled);

        // The host is told only on first creation and only when the checkbox is usable.
        if (enabled && savedInstanceState == null) {
            ((ProSettingsActivity) getActivity()).onSettingsFragmentCreated();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so the box follows the stored setting even if it changed while
        // this screen was hidden. This relies on onCreate having set esCheckBox.
        esCheckBox.setChecked(AppSettings.getInstance().isEsEnabled());
    }

    // Decodes the string at the given index of the encoded table and caches it.
    private static String decodeString(int index) {
        try {
            byte[] data = EsFragment.encodedStrings;
            if (data == null) {
                data = new byte[]{2, 0, -88, -22, -36, -32, -63, -20, -57, -60};
                EsFragment.encodedStrings = data;
            }
            SparseArray<String> cache = EsFragment.stringCache;
            if (cache == null) {
                cache = new SparseArray<>();
                EsFragment.stringCache = cache;
            } else {
                String cached = cache.get(index);
                if (cached != null) {
                    return cached;
                }
            }
            // The little-endian offset at 2*index points to the entry. The mask mixes both offset
            // bytes with the low byte of the constant, since & 0xff drops the rest.
            int entry = index << 1;
            int low = data[entry] & 0xff;
            int high = data[entry + 1] & 0xff;
            int position = (high << 8) + low;
            int mask = (high ^ low ^ 0xffffffad) & 0xff;
            int length = data[position] & 0xff ^ mask;
            // A length byte with its top bit set takes seven bits from itself and the next decoded
            // byte times 128.
            if ((length & 0x80) != 0) {
                position++;
                length = (length & 0x7f) + ((data[position] & 0xff ^ mask) << 7);
            }
            byte[] bytes = new byte[length];
            position++;
            int j = 0;
            while (j < length) {
                bytes[j] = (byte) (data[position] ^ mask);
                j++;
                position++;
            }
            String charset = EsFragment.charsetName;
            if (charset == null) {
                charset = new String(new byte[]{85, 84, 70, 45, 56});
                EsFragment.charsetName = charset;
            }
            String result = new String(bytes, charset);
            // Cached by index, so each entry is decoded at most once while the cache holds it.
            cache.put(index, result);
            return result;
        } catch (Throwable throwable) {
            // Failures such as an index past the table are rethrown unchecked through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
