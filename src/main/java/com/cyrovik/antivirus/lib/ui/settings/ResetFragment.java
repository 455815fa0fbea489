/*
 * Builds the reset settings page. After loading the XML it adds one reset entry keyed by
 * decodeString, and bindResetPreference finds that entry by its key so that a click shows
 * ResetConfirmDialog. In enterprise mode the entry is enabled only when CyroVikES.IsAgentActivated
 * returns 0. Two independent decoders read two byte tables, one for the preference key and one for
 * the dialog's fragment tag. Each decoder has its own lazily built table, charset name and cache,
 * all in static fields.
 */
package com.cyrovik.antivirus.lib.ui.settings;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.util.SparseArray;

import com.cyrovik.antivirus.lib.es.CyroVikES;

import unnamed.EnterpriseMode;
import unnamed.R;
import unnamed.ResetConfirmDialog;
import unnamed.XmlResources;

public class ResetFragment extends PreferenceFragment {
    /**
     * Table, charset and cache for preference keys, filled on the first decodeString call.
     */
    private static byte[] encodedBytes;
    private static String charsetName;
    private static SparseArray<String> decodedCache;

    /**
     * A separate table and cache for the dialog tag; index 0 here is a different string from index
     * 0 in decodeString.
     */
    private static byte[] tagEncodedBytes;
    private static String tagCharsetName;
    private static SparseArray<String> tagDecodedCache;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(XmlResources.preferences_reset);
        // The XML holds no entry: the reset entry is added under the page's key.
        Preference reset = new Preference(getActivity());
        reset.setKey(decodeString(0));
        reset.setTitle(R.string.settings_reset_title);
        getPreferenceScreen().addPreference(reset);

        if (EnterpriseMode.isEnabled())
        {
            // Finds the entry by the key just set, so this must follow the addPreference call
            // above.
            findPreference(decodeString(0)).setEnabled(
                0 == CyroVikES.IsAgentActivated());
        }
        // Binding comes last because it also finds the entry by key. If called before the entry
        // exists, findPreference returns null and the call throws NullPointerException.
        bindResetPreference();
    }

    /**
     * Each call sets the click listener again on the same entry, replacing any listener set
     * earlier.
     */
    public void bindResetPreference()
    {
        findPreference(decodeString(0)).setOnPreferenceClickListener(
            new Preference.OnPreferenceClickListener()
            {
                public boolean onPreferenceClick(Preference preference)
                {
                    // Each click creates a new dialog and shows it through the platform
                    // FragmentManager.
                    ResetConfirmDialog.newInstance().show(
                        getFragmentManager(),
                        decodeTagString(0)
                    );
                    return true;
                }
            }
        );
    }

    private static String decodeTagString(int index) {
        try {
            SparseArray<String> cache;
            String decoded;
            byte[] encoded = tagEncodedBytes;
            if (encoded == null) {
                encoded = new byte[] { 2, 0, -40, -127, -74, -96, -74, -89, -105, -70, -78, -65, -68, -76 };
                tagEncodedBytes = encoded;
            }
            cache = tagDecodedCache;
            if (cache == null) {
                cache = new SparseArray();
                tagDecodedCache = cache;
            } else {
                decoded = (String) cache.get(index);
                if (decoded != null) {
                    return decoded;
                }
            }
            int pos = index << 1;
            int index2 = (encoded[pos] & 255) + ((encoded[pos + 1] & 255) << 8);
            // Same layout as decodeString: the two header bytes at 2*index give a little-endian
            // offset, and their XOR with 209 gives the key. Only this constant differs between the
            // two decoders.
            int key = ((encoded[pos] & 255) ^ (encoded[pos + 1] & 255)) ^ 209;
            int length = (encoded[index2] & 255) ^ key;
            // A set top bit means a two-byte length. For example, a first byte of 130 and a second
            // byte of 1 give 2 + 128 = 130, and two length bytes are skipped instead of one.
            if ((length & 128) != 0) {
                length = (length & 127) + ((key ^ (encoded[index2 + 1] & 255)) << 7);
                index2 += 2;
            } else {
                index2++;
            }
            byte[] decodedBytes = new byte[length];
            // XOR with the key restores each byte; a length that runs past the table's end throws
            // ArrayIndexOutOfBoundsException, which is rethrown unchanged.
            for (int i = 0; i < length; i++) {
                decodedBytes[i] = (byte) (key ^ encoded[index2 + i]);
            }
            String charset = tagCharsetName;
            if (charset == null) {
                charset = new String(new byte[] { 85, 84, 70, 45, 56 });
                tagCharsetName = charset;
            }
            decoded = new String(decodedBytes, charset);
            // The cache is keyed by index, so later calls skip decoding.
            cache.put(index, decoded);
            return decoded;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static String decodeString(int index) {
        try {
            SparseArray<String> cache;
            String decoded;
            byte[] encoded = encodedBytes;
            if (encoded == null) {
                encoded = new byte[] { 2, 0, -93, -12, -61, -43, -61, -46 };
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
            // Index 0 reads header bytes 0 and 1; index n reads bytes 2n and 2n+1.
            int pos = index << 1;
            int index2 = (encoded[pos] & 255) + ((encoded[pos + 1] & 255) << 8);
            // This table uses the constant 164, while the tag decoder uses 209; each table decodes
            // only with its own constant.
            int key = ((encoded[pos] & 255) ^ (encoded[pos + 1] & 255)) ^ 164;
            int length = (encoded[index2] & 255) ^ key;
            if ((length & 128) != 0) {
                length = (length & 127) + ((key ^ (encoded[index2 + 1] & 255)) << 7);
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
            cache.put(index, decoded);
            return decoded;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Under erasure the cast is unchecked, so the original throwable is thrown as it is, never
        // as a ClassCastException.
        throw (T) thrown;
    }
}
