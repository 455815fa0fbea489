/*
 * Swaps the reset entry's click handling of the base ResetFragment for a licence gate. onCreate
 * records whether the app is licensed, and bindResetPreference makes this fragment the reset
 * entry's click listener. A click then opens the licence screen or the reset dialog. Keys and tags
 * come from decodeString's cached byte table.
 */
package com.cyrovik.ui.settings;

import android.os.Bundle;
import android.preference.Preference;
import android.util.SparseArray;

import com.cyrovik.ICyroVikLibApplication;
import com.cyrovik.antivirus.lib.ui.settings.ResetFragment;

import unnamed.FeatureFlags;
import unnamed.ResetDialogFragment;

public class ProResetFragment extends ResetFragment implements Preference.OnPreferenceClickListener {
    private static String charsetName;
    private static SparseArray<String> stringCache;
    private static byte[] encodedStrings;

    /**
     * Snapshot of the licence flag taken in onCreate. Clicks use this value, so a licence change
     * while the screen is open takes effect only after the fragment is created again.
     */
    public boolean licensed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host is notified only on first creation, not after a rebuild from saved state.
        if (savedInstanceState == null) {
            ((ProSettingsActivity) getActivity()).onSettingsFragmentCreated();
        }

        licensed = FeatureFlags.getInstance().isLicensed();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (!licensed) {
            // Unlicensed users are sent to the licence intent built by the application and never
            // see the reset dialog.
            getActivity().startActivity(((ICyroVikLibApplication) getActivity().getApplication()).createLicenseIntent(getActivity()));
        } else {
            ResetDialogFragment.newInstance().show(((ProSettingsActivity) getActivity()).getSupportFragmentManager(), decodeString(0));
        }
        // Every click is reported as handled.
        return true;
    }

    @Override
    public void bindResetPreference() {
        // The result is used without a null check, so the key must exist on the base screen when
        // this is called.
        Preference reset = findPreference(decodeString(1));
        reset.setOnPreferenceClickListener(this);
    }

    // Decodes the string at the given index of the encoded table and caches it.
    private static String decodeString(int index) {
        try {
            byte[] data = ProResetFragment.encodedStrings;
            if (data == null) {
                data = new byte[]{4, 0, 16, 0, -79, -24, -33, -55, -33, -50, -2, -45, -37, -42, -43, -35, -85, -4,
                        -53, -35, -53, -38};
                ProResetFragment.encodedStrings = data;
            }
            SparseArray<String> cache = ProResetFragment.stringCache;
            if (cache == null) {
                cache = new SparseArray<>();
                ProResetFragment.stringCache = cache;
            } else {
                String cached = cache.get(index);
                if (cached != null) {
                    return cached;
                }
            }
            // The offset lives in two little-endian bytes at 2*index. Index 1 reads bytes 2 and 3.
            int entry = index << 1;
            int low = data[entry] & 0xff;
            int high = data[entry + 1] & 0xff;
            int position = (high << 8) + low;
            // Only the low byte of the constant matters after & 0xff, and it is mixed with both
            // offset bytes.
            int mask = (high ^ low ^ 0xffffffbe) & 0xff;
            int length = data[position] & 0xff ^ mask;
            // A set top bit extends the length: the low seven bits plus the next decoded byte
            // times 128.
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
            String charset = ProResetFragment.charsetName;
            if (charset == null) {
                charset = new String(new byte[]{85, 84, 70, 45, 56});
                ProResetFragment.charsetName = charset;
            }
            String result = new String(bytes, charset);
            // Each decoded string is cached under its index, so later calls return it without
            // decoding.
            cache.put(index, result);
            return result;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
