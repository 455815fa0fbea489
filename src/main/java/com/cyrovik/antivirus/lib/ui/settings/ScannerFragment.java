/*
 * Builds the scanner settings page. After the XML it adds a file-monitoring entry and a
 * PreferenceScreen for extra settings, both keyed by strings from decodeString, and then finds
 * them again by the same keys. In enterprise mode the file-monitoring entry is enabled only when
 * CyroVikES.isFileMonitoringEnabled returns true. Clicking the second entry opens
 * ScannerExtraFragment as a nested panel in the host SettingsActivity. Decoded keys live in static
 * fields shared by all instances.
 */
package com.cyrovik.antivirus.lib.ui.settings;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.util.SparseArray;

import com.cyrovik.antivirus.lib.es.CyroVikES;

import unnamed.EnterpriseMode;
import unnamed.R;
import unnamed.ScannerExtraFragment;
import unnamed.StringResources;
import unnamed.XmlResources;

public class ScannerFragment extends PreferenceFragment {
    private static SparseArray<String> decodedCache;
    private static String charsetName;
    private static byte[] encodedBytes;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(XmlResources.preferences_scaner);
        addPreference(new Preference(getActivity()), 0, R.string.settings_file_monitoring);
        // Index 1 must be a PreferenceScreen because the lookup below casts it; a plain Preference
        // there would throw ClassCastException.
        addPreference(getPreferenceManager().createPreferenceScreen(getActivity()), 1, R.string.settings_addition_title);

        if (EnterpriseMode.isEnabled())
        {
            final boolean fileMonitoringEnabled = CyroVikES.isFileMonitoringEnabled();
            // Outside enterprise mode this is skipped, and the entry stays enabled as created.
            findPreference(decodeString(0)).setEnabled(fileMonitoringEnabled);
        }

        ((PreferenceScreen)findPreference(decodeString(1))).setOnPreferenceClickListener(
            new Preference.OnPreferenceClickListener()
            {
                // The host activity must be SettingsActivity for the cast inside; returning true
                // marks the click as handled.
                public boolean onPreferenceClick(Preference preference)
                {
                    ((SettingsActivity)getActivity()).startPreferencePanel(
                        ScannerExtraFragment.class.getName(),
                        new Bundle(), StringResources.settings_addition_title,
                        null,
                        null, 0
                    );
                    return true;
                }
            }
        );
    }

    // Adds a preference that the page looks up, under its key from the table.
    private void addPreference(Preference preference, int index, int title)
    {
        // The key and the later lookup use the same index, so findPreference finds this entry.
        preference.setKey(decodeString(index));
        preference.setTitle(title);
        getPreferenceScreen().addPreference(preference);
    }

    private static String decodeString(int index) {
        try {
            SparseArray<String> cache;
            String decoded;
            byte[] encoded = encodedBytes;
            if (encoded == null) {
                encoded = new byte[] { 4, 0, 14, 0, -54, -112, -96, -94, -83, -90, -79, -126, -79, -96, -41, -70, -86, -88, -89, -84, -69, -106, -70, -84, -86, -90, -89, -83, -106, -71, -69, -84, -81, -84, -69, -84, -89, -86, -84, -70, -86, -69, -84, -84, -89 };
                encodedBytes = encoded;
            }
            cache = decodedCache;
            if (cache == null) {
                cache = new SparseArray();
                decodedCache = cache;
            } else {
                decoded = (String) cache.get(index);
                if (decoded != null) {
                    return decoded;
                }
            }
            int pos = index << 1;
            int index2 = (encoded[pos] & 255) + ((encoded[pos + 1] & 255) << 8);
            // The header pair at 2*index gives the little-endian offset, and its two bytes XORed
            // with 199 give the key for that entry.
            int key = ((encoded[pos] & 255) ^ (encoded[pos + 1] & 255)) ^ 199;
            int length = (encoded[index2] & 255) ^ key;
            // A length over 127 takes two bytes. For example, a decoded 200 followed by 3 gives 72
            // + 384 = 456.
            if ((length & 128) != 0) {
                length = (length & 127) + (((encoded[index2 + 1] & 255) ^ key) << 7);
                index2 += 2;
            } else {
                index2++;
            }
            byte[] decodedBytes = new byte[length];
            for (int i = 0; i < length; i++) {
                decodedBytes[i] = (byte) (key ^ encoded[index2 + i]);
            }
            String charset = charsetName;
            if (charset == null) {
                charset = new String(new byte[] { 85, 84, 70, 45, 56 });
                charsetName = charset;
            }
            decoded = new String(decodedBytes, charset);
            // Stored by index, so repeat calls return the cached string without decoding.
            cache.put(index, decoded);
            return decoded;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked under erasure, so the original throwable leaves the method
        // unchanged.
        throw (T) thrown;
    }
}
