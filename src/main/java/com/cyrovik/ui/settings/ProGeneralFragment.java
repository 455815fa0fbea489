/*
 * Extends the base general settings page with pro-only entries and moves one entry, found by a key
 * from decodeString, to the bottom. super.onCreate builds the base screen first, and the pro XML
 * is then appended. decodeString reads a static byte table and caches each string by index.
 */
package com.cyrovik.ui.settings;

import android.os.Bundle;
import android.preference.Preference;
import android.util.SparseArray;

import com.cyrovik.antivirus.lib.ui.settings.GeneralFragment;

import unnamed.XmlResources;

public class ProGeneralFragment extends GeneralFragment {
    private static byte[] encodedStrings;
    private static String charsetName;
    private static SparseArray<String> stringCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added after super.onCreate, so the pro entries follow the base entries.
        addPreferencesFromResource(XmlResources.preferences_general_pro);

        Preference preference = findPreference(decodeString(0));
        // The key may match nothing on this screen, in which case no reordering happens.
        // Otherwise, setting its order to the entry count puts it above the as-added orders 0 to
        // count-1 of the others, so it sorts last.
        if (preference != null) {
            // Place it to the end of the list
            preference.setOrder(getPreferenceScreen().getPreferenceCount());
        }
    }

    // Decodes the string at the given index of the encoded table and caches it.
    private static String decodeString(int index) {
        try {
            byte[] data = ProGeneralFragment.encodedStrings;
            if (data == null) {
                data = new byte[]{2, 0, -23, -111, -109, -104, -109, -124, -105, -102, -87, -123, -109, -107,
                        -103, -104, -110, -87, -122, -124, -109, -112, -109, -124, -109, -104, -107, -109, -123, -107,
                        -124, -109, -109, -104};
                ProGeneralFragment.encodedStrings = data;
            }
            SparseArray<String> cache = ProGeneralFragment.stringCache;
            if (cache == null) {
                cache = new SparseArray<>();
                ProGeneralFragment.stringCache = cache;
            } else {
                String cached = cache.get(index);
                if (cached != null) {
                    return cached;
                }
            }
            // The two bytes at 2*index form a little-endian offset. Low 0x02 and high 0x00 would
            // give position 2.
            int entry = index << 1;
            int low = data[entry] & 0xff;
            int high = data[entry + 1] & 0xff;
            int position = (high << 8) + low;
            // The mask combines both offset bytes with the constant, of which only the low byte
            // remains after & 0xff.
            int mask = (high ^ low ^ 0xfffffff4) & 0xff;
            int length = data[position] & 0xff ^ mask;
            // A set top bit means the length spans two bytes: the low seven bits plus the next
            // decoded byte shifted left by 7.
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
            String charset = ProGeneralFragment.charsetName;
            if (charset == null) {
                charset = new String(new byte[]{85, 84, 70, 45, 56});
                ProGeneralFragment.charsetName = charset;
            }
            String result = new String(bytes, charset);
            // The result is stored per index and the charset name is kept in a static field, so
            // repeated calls do no decoding.
            cache.put(index, result);
            return result;
        } catch (Throwable throwable) {
            // Any exception is passed on unchecked and unchanged.
            throw sneakyThrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
