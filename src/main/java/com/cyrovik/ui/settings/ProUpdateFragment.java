/*
 * Adds pro update entries to the base update page when the pro feature flag is on. In enterprise
 * mode it also ties one entry's enabled state to the agent's general-config right. That entry's
 * key comes from decodeString, which reads a static byte table, decodes the requested entry once
 * and caches it by index.
 */
package com.cyrovik.ui.settings;

import android.os.Bundle;
import android.util.SparseArray;

import com.cyrovik.antivirus.lib.ui.settings.UpdateFragment;
import com.cyrovik.es.CyroVikES;

import unnamed.EnterpriseMode;
import unnamed.FeatureFlags;
import unnamed.XmlResources;

/**
 * Fragment for Pro Update settings.
 */
public class ProUpdateFragment extends UpdateFragment {
    private static SparseArray<String> stringCache;
    private static byte[] encodedStrings;
    private static String charsetName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Non-pro builds keep only the base screen and skip the enterprise check entirely.
        if (FeatureFlags.getInstance().isProEnabled()) {
            addPreferencesFromResource(XmlResources.preferences_update_pro);

            // For ES version we should also check and disable items considering policies
            if (EnterpriseMode.isEnabled()) {
                // The entry stays enabled only while the general-config right is granted.
                // findPreference must find the key in the XML just added, otherwise setEnabled is
                // called on null.
                findPreference(decodeString(0)).setEnabled(CyroVikES.hasGeneralConfigRight());
            }
        }
    }

    // Decodes the string at the given index of the encoded table and caches it.
    private static String decodeString(int index) {
        try {
            byte[] data = ProUpdateFragment.encodedStrings;
            if (data == null) {
                data = new byte[]{2, 0, -112, -57, -13, -14, -23, -21, -25, -14, -17, -27, -48, -29, -12, -11,
                        -17, -23, -24, -45, -10, -30, -25, -14, -29};
                ProUpdateFragment.encodedStrings = data;
            }
            SparseArray<String> cache = ProUpdateFragment.stringCache;
            if (cache == null) {
                cache = new SparseArray<>();
                ProUpdateFragment.stringCache = cache;
            } else {
                String cached = cache.get(index);
                if (cached != null) {
                    return cached;
                }
            }
            // The two bytes at 2*index are a little-endian offset into the table.
            int entry = index << 1;
            int low = data[entry] & 0xff;
            int high = data[entry + 1] & 0xff;
            int position = (high << 8) + low;
            // The mask uses only the constant's low byte, because & 0xff drops the rest, mixed
            // with both offset bytes.
            int mask = (high ^ low ^ 0xffffff84) & 0xff;
            int length = data[position] & 0xff ^ mask;
            // A set top bit means a two-byte length: the low seven bits plus the next decoded byte
            // shifted left by 7.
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
            String charset = ProUpdateFragment.charsetName;
            if (charset == null) {
                charset = new String(new byte[]{85, 84, 70, 45, 56});
                ProUpdateFragment.charsetName = charset;
            }
            String result = new String(bytes, charset);
            // Cached per index, so a second lookup of the same key skips decoding.
            cache.put(index, result);
            return result;
        } catch (Throwable throwable) {
            // Any failure, including a checked charset exception, is rethrown unchanged without
            // being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
