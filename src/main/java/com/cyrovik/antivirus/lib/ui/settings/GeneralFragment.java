/*
 * Builds the general settings page. It loads the XML preferences, adds four entries whose keys
 * come from a packed byte table through decodeString, and then looks each entry up again by the
 * same key to set its enabled state and click handling. In enterprise mode the first entry is
 * enabled only when CyroVikES allows setting changes, and below Android O the second entry is too.
 * The third entry launches ActivityHelper, and the fourth opens GeneralExtraFragment as a nested
 * panel in SettingsActivity. Decoded keys are cached in static fields that all instances share.
 */
package com.cyrovik.antivirus.lib.ui.settings;

import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.util.SparseArray;

import com.cyrovik.antivirus.lib.es.CyroVikES;

import unnamed.ActivityHelper;
import unnamed.EnterpriseMode;
import unnamed.GeneralExtraFragment;
import unnamed.R;
import unnamed.StringResources;
import unnamed.XmlResources;

public class GeneralFragment extends PreferenceFragment {
    /**
     * Key table, built on the first decodeString call and kept for the life of the process.
     */
    private static byte[] encodedBytes;
    private static String charsetName;
    /**
     * Decoded strings by table index, so each key is decoded at most once.
     */
    private static SparseArray<String> decodedCache;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(XmlResources.preferences_general);
        // These entries must be added before the findPreference calls below, because a lookup of a
        // missing key returns null and the method call on it would fail. Indices 0 and 1 share a
        // title but get distinct keys.
        addPreference(new Preference(getActivity()), 0, R.string.settings_change_allowed);
        addPreference(new Preference(getActivity()), 1, R.string.settings_change_allowed);
        addPreference(new Preference(getActivity()), 2, R.string.settings_app_details);
        addPreference(new Preference(getActivity()), 3, R.string.settings_addition_title);
        if (EnterpriseMode.isEnabled())
        {
            findPreference(decodeString(0)).setEnabled(CyroVikES.isSettingChangeAllowed());
            if (!isOreoOrNewer())
            {
                findPreference(decodeString(1)).setEnabled(CyroVikES.isSettingChangeAllowed());
            }
        }

        findPreference(decodeString(2)).setOnPreferenceClickListener(
            new Preference.OnPreferenceClickListener()
            {
                public boolean onPreferenceClick(Preference preference)
                {
                    ActivityHelper.instance().launch(getActivity());
                    return true;
                }
            }
        );

        findPreference(decodeString(3)).setOnPreferenceClickListener(
            new Preference.OnPreferenceClickListener()
            {
                // This cast requires the host activity to be SettingsActivity; any other host
                // throws ClassCastException when the entry is clicked.
                public boolean onPreferenceClick(Preference preference)
                {
                    ((SettingsActivity)getActivity()).startPreferencePanel(GeneralExtraFragment.class.getName(),
                            new Bundle(),
                            StringResources.settings_addition_title,
                            null,
                            null, 0);
                    return true;
                }
            }
        );
    }

    // Adds a preference that the page looks up, under its key from the table.
    private void addPreference(Preference preference, int index, int title)
    {
        // The key uses the same index that onCreate later passes to decodeString, so
        // findPreference with that index finds this entry.
        preference.setKey(decodeString(index));
        preference.setTitle(title);
        getPreferenceScreen().addPreference(preference);
    }

    public final boolean isOreoOrNewer()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    private static String decodeString(int index) {
        try {
            SparseArray<String> cache;
            String decoded;
            byte[] encoded = encodedBytes;
            if (encoded == null) {
                encoded = new byte[] { 8, 0, 18, 0, 28, 0, 47, 0, 29, 68, 120, 117, 109, 71, 123, 97, 122, 112, 7, 93, 122, 111, 122, 107, 93, 103, 105, 96, 18, 87, 105, 100, 103, 101, 116, 78, 111, 116, 105, 102, 105, 99, 97, 116, 105, 111, 110, 44, 84, 86, 93, 86, 65, 82, 95, 108, 64, 86, 80, 92, 93, 87, 108, 67, 65, 86, 85, 86, 65, 86, 93, 80, 86, 64, 80, 65, 86, 86, 93 };
                encodedBytes = encoded;
            }
            cache = decodedCache;
            // On the first call the cache has just been created and is empty, so the lookup is
            // skipped.
            if (cache == null) {
                cache = new SparseArray();
                decodedCache = cache;
            } else {
                decoded = (String) cache.get(index);
                if (decoded != null) {
                    return decoded;
                }
            }
            // Each index owns two header bytes, so index 3 reads bytes 6 and 7. They form a
            // little-endian offset: bytes 10 and 1 give 10 + 1*256 = 266.
            int pos = index << 1;
            int index2 = (encoded[pos] & 255) + ((encoded[pos + 1] & 255) << 8);
            // The key XORs both offset bytes with this table's constant, so each entry gets its
            // own key.
            int key = ((encoded[pos] & 255) ^ (encoded[pos + 1] & 255)) ^ 28;
            int length = (encoded[index2] & 255) ^ key;
            // A set top bit marks a two-byte length: the low 7 bits plus the next decoded byte
            // shifted left by 7. For example, 133 followed by 2 gives 5 + 256 = 261, and the data
            // starts after both length bytes.
            if ((length & 128) != 0) {
                length = (length & 127) + (((encoded[index2 + 1] & 255) ^ key) << 7);
                index2 += 2;
            } else {
                index2++;
            }
            byte[] decodedBytes = new byte[length];
            // An index outside the header, or a length that runs past the array's end, throws
            // ArrayIndexOutOfBoundsException here, which sneakyThrow passes on.
            for (int i = 0; i < length; i++) {
                decodedBytes[i] = (byte) (key ^ encoded[index2 + i]);
            }
            String charset = charsetName;
            // The charset name is built from its bytes once and then reused.
            if (charset == null) {
                charset = new String(new byte[] { 85, 84, 70, 45, 56 });
                charsetName = charset;
            }
            decoded = new String(decodedBytes, charset);
            cache.put(index, decoded);
            return decoded;
        } catch (Throwable thrown) {
            // The generic return type lets this line use throw, so checked exceptions from new
            // String leave unchanged without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
