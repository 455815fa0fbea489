/*
 * Builds the backup settings page with an import and an export entry and sends their clicks into
 * dialogs. Import first checks the licence and then asks for confirmation through
 * ConfirmDialogFragment, whose answer returns through onImportConfirmed and opens a file picker.
 * Export opens ExportDialogFragment directly. All preference keys, dialog tags and intent extras
 * come from decodeString, which reads a static byte table and caches each result by index.
 */
package com.cyrovik.ui.settings;

import androidx.fragment.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.util.SparseArray;

import com.cyrovik.ICyroVikLibApplication;
import com.cyrovik.antivirus.lib.ui.selectfile.SelectFileActivity;
import com.cyrovik.es.CyroVikES;

import unnamed.ConfirmDialogFragment;
import unnamed.EnterpriseMode;
import unnamed.ExportDialogFragment;
import unnamed.FeatureFlags;
import unnamed.R;
import unnamed.StringResources;
import unnamed.XmlResources;

public class BackupFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener, ConfirmDialogFragment.Listener {
    /**
     * Filled on the first decodeString call and then shared by all instances. The table holds an
     * index of two-byte offsets followed by masked, length-prefixed string bodies.
     */
    private static byte[] encodedStrings;
    private static SparseArray<String> stringCache;
    private static String charsetName;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // This runs only after recreation. The restored confirm dialog is looked up by the
            // same tag that onPreferenceClick shows it under, and this fragment becomes its
            // listener again so that onImportConfirmed still receives the answer. The cast
            // requires the host to be ProSettingsActivity.
            Fragment fragment = ((ProSettingsActivity) getActivity()).getSupportFragmentManager().findFragmentByTag(decodeString(0));
            if (fragment instanceof ConfirmDialogFragment) {
                ((ConfirmDialogFragment) fragment).setListener(this);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(XmlResources.preferences_backup);
        // The XML holds no entries: the import and export entries are added under the page's keys.
        addEntry(decodeString(1), StringResources.settings_import);
        addEntry(decodeString(2), R.string.settings_export);
        PreferenceScreen importPreference = (PreferenceScreen) findPreference(decodeString(1));
        PreferenceScreen exportPreference = (PreferenceScreen) findPreference(decodeString(2));

        // In enterprise mode both entries stay enabled only while IsAgentActivated() returns 0;
        // outside enterprise mode they are always enabled.
        if (EnterpriseMode.isEnabled()) {
            importPreference.setEnabled(CyroVikES.IsAgentActivated() == 0);
            exportPreference.setEnabled(CyroVikES.IsAgentActivated() == 0);
        }

        importPreference.setOnPreferenceClickListener(this);
        exportPreference.setOnPreferenceClickListener(this);

        // Notifies the host only on first creation, not when the fragment is rebuilt from saved
        // state.
        if (savedInstanceState == null) {
            ((ProSettingsActivity) getActivity()).onSettingsFragmentCreated();
        }
    }

    /**
     * Builds an empty, clickable row. Rows are appended to the root screen in call order, so
     * import sits above export.
     */
    private void addEntry(String key, int title) {
        PreferenceScreen entry = getPreferenceManager().createPreferenceScreen(getActivity());
        entry.setKey(key);
        entry.setTitle(title);
        getPreferenceScreen().addPreference(entry);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        if (key.equals(decodeString(1))) {
            if (!FeatureFlags.getInstance().isLicensed()) {
                // An unlicensed user is sent to the licence screen instead of the confirm dialog;
                // export has no such check.
                getActivity().startActivity(((ICyroVikLibApplication) getActivity().getApplication()).createLicenseIntent(getActivity()));
            } else {
                ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(StringResources.settings_import,
                        StringResources.settings_import_question);
                dialog.setListener(this);
                dialog.show(((ProSettingsActivity) getActivity()).getSupportFragmentManager(), decodeString(0));
            }
        } else if (key.equals(decodeString(2))) {
            // The export dialog goes to the platform fragment manager, while the import dialog
            // uses the host's support manager.
            ExportDialogFragment.newInstance(true).show(getFragmentManager(), decodeString(3));
        }
        // Returns true for every click, which marks it handled even for a key that matches neither
        // entry.
        return true;
    }

    @Override
    public void onImportConfirmed(boolean result) {
        if (result) {
            Intent intentOpen = new Intent(getActivity(), SelectFileActivity.class);
            intentOpen.putExtra(decodeString(4), decodeString(5));
            // Started from the activity, so the result for request code 239 arrives in the
            // activity's onActivityResult, not in this fragment. A false answer starts nothing.
            getActivity().startActivityForResult(intentOpen, 239);
        }
    }

    // Decodes the string at the given index of the encoded table and caches it.
    private static String decodeString(int index) {
        try {
            byte[] data = BackupFragment.encodedStrings;
            if (data == null) {
                data = new byte[]{12, 0, 26, 0, 33, 0, 40, 0, 53, 0, 58, 0, 28, 82, 126, 127, 119, 120, 99, 124,
                        85, 120, 112, 125, 126, 118, 1, 78, 106, 119, 104, 117, 115, 58, 121, 68, 76, 83, 78, 72, 57,
                        119, 84, 86, 94, 64, 69, 113, 92, 84, 89, 90, 82, 44, 69, 73, 91, 67, 34, 13, 9, 69, 76, 87};
                BackupFragment.encodedStrings = data;
            }
            SparseArray<String> cache = BackupFragment.stringCache;
            if (cache == null) {
                cache = new SparseArray<>();
                BackupFragment.stringCache = cache;
            } else {
                String cached = cache.get(index);
                if (cached != null) {
                    return cached;
                }
            }
            // Each index owns the two bytes at 2*index, read as a little-endian offset. For
            // example, low 0x10 and high 0x01 give position 0x110 = 272.
            int entry = index << 1;
            int low = data[entry] & 0xff;
            int high = data[entry + 1] & 0xff;
            int position = (high << 8) + low;
            // Only the low byte of the constant survives the & 0xff, and the mask changes with
            // each entry's offset bytes.
            int mask = (high ^ low ^ 0x1d) & 0xff;
            int length = data[position] & 0xff ^ mask;
            // A set top bit marks a two-byte length: the low seven bits plus the next decoded byte
            // times 128. Decoded bytes 0x85 then 0x02 give 5 + 256 = 261.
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
            String charset = BackupFragment.charsetName;
            if (charset == null) {
                charset = new String(new byte[]{85, 84, 70, 45, 56});
                BackupFragment.charsetName = charset;
            }
            String result = new String(bytes, charset);
            // Results are cached per index so later calls skip decoding; the charset name is
            // likewise built only once.
            cache.put(index, result);
            return result;
        } catch (Throwable throwable) {
            // Any failure, such as an index past the table or a charset error, is rethrown
            // unchanged and unchecked.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The unchecked cast lets a checked exception escape without a throws clause. The method never
     * returns; its RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
