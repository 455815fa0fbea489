/*
 * Hosts the antispam screen and keeps it open only while the antispam feature is enabled. On each
 * resume it registers with ActivityHideManager and, if the feature is off, opens the permission
 * dialog activity for result with request code 88; onActivityResult then starts the activation
 * intent and closes itself once the feature reports enabled. decodeString supplies the extra key
 * from an encoded string table, decoding each index once and caching it.
 */
package com.cyrovik.ui.antispam.main.activity;

import android.content.Intent;
import android.util.SparseArray;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.cyrovik.antitheft.ActivityHideManager;
import com.cyrovik.antivirus.lib.ui.permission.PermissionOnlyDialogsActivity;

import unnamed.ServiceFeature;
import unnamed.BaseActivity;
import unnamed.AntispamFragmentFactory;
import unnamed.ProtectionManager;

public class AntispamMainActivity extends BaseActivity {
    @Override
    public Fragment createFragment() {
        // getExtras() may be null here, and the factory receives it as is.
        return AntispamFragmentFactory.newInstance(getIntent().getExtras());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 88 matches the request code used in launchPermissionDialog; the outcome is judged by the
        // feature status, not by resultCode, and the activity stays open while the feature is
        // disabled.
        if (requestCode == 88) {
            if (ProtectionManager.getInstance().getStatus().isEnabled(ServiceFeature.antispam)) {
                Intent activationIntent = ProtectionManager.getInstance().createActivationIntent();
                startActivity(activationIntent);
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the register call made in onResume.
        ActivityHideManager.getInstance().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu delegate gets first chance; only items it does not handle reach the default
        // handling.
        return getMenuDelegate().handleMenuItem(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityHideManager.getInstance().register(this, ActivityHideManager.ActivitiesScope.ANTISPAM);
        // Each resume with the feature disabled launches the permission dialog again.
        if (!ProtectionManager.getInstance().getStatus().isEnabled(ServiceFeature.antispam)) {
            launchPermissionDialog();
        }
    }

    public final void launchPermissionDialog() {
        Intent permissionDialog = new Intent(this, PermissionOnlyDialogsActivity.class);
        // The extra key is entry 0 of the encoded string table; the value is the antispam feature
        // constant.
        permissionDialog.putExtra(decodeString(0), ServiceFeature.antispam);
        startActivityForResult(permissionDialog, 88);
    }
    private static String charsetName;

    private static byte[] encodedData;

    private static SparseArray<String> decodedCache;

    // Decodes and caches an entry of the encoded string table.
    private static String decodeString(int index) {
        try {
            if (encodedData == null) {
                // The table begins with one little-endian two-byte offset per entry index,
                // followed by the encoded entries.
                byte buffer[] = new byte[14];
                buffer[0] = (byte)2;
                buffer[1] = (byte)0;
                buffer[2] = (byte)48;
                buffer[3] = (byte)75;
                buffer[4] = (byte)94;
                buffer[5] = (byte)73;
                buffer[6] = (byte)86;
                buffer[7] = (byte)82;
                buffer[8] = (byte)72;
                buffer[9] = (byte)72;
                buffer[10] = (byte)82;
                buffer[11] = (byte)84;
                buffer[12] = (byte)85;
                buffer[13] = (byte)72;
                if (encodedData == null) {
                    encodedData = buffer;
                }
            }
            if (decodedCache == null) {
                // A new cache starts empty, so the first call skips the lookup and goes straight
                // to decoding.
                decodedCache = new SparseArray<String>();
            }
            else {
                String cachedValue = decodedCache.get(index);
                if (cachedValue != null) {
                    return cachedValue;
                }
            }
            final int dataOffset = index * 2;
            // Byte 2*index+1 is the high byte and byte 2*index the low byte of the entry's offset.
            int position = ((encodedData[(dataOffset + 1)] & 0xFF) << 8) + (encodedData[dataOffset] & 0xFF);

            // The key mixes both offset bytes with a class-specific constant, so each entry is
            // XORed with its own key.
            final int ENCODE_KEY = 0xFF & (((encodedData[dataOffset] & 0xFF) ^ (encodedData[(dataOffset + 1)] & 0xFF)) ^ 0x39);

            int length = (encodedData[position++] & 0xFF) ^ ENCODE_KEY;
            // Bit 7 of the first length byte flags a second byte holding the higher bits; for
            // instance decoded bytes 0x83 and 0x01 give 3 + (1 << 7) = 131.
            if ((length & 0x80) > 0) {
                final int lengthHigh = (encodedData[position++] & 0xFF) ^ ENCODE_KEY;
                length = (length & 0x7F) + (lengthHigh << 7);
            }
            byte[] stringData = new byte[length];
            for (int i = 0; i < length; ++i) {
                stringData[i] = ((byte) (encodedData[position++] ^ ENCODE_KEY));
            }
            if (charsetName == null) {
                byte[] charsetData = new byte[5];
                charsetData[0] = (byte)85;
                charsetData[1] = (byte)84;
                charsetData[2] = (byte)70;
                charsetData[3] = (byte)45;
                charsetData[4] = (byte)56;
                if (charsetName == null) {
                    charsetName = new String(charsetData);
                }
            }
            final String value = new String(stringData, charsetName);
            decodedCache.put(index, value);
            return value;
        } catch (Throwable throwable) {
            // Any failure, such as an out-of-range index or an unsupported charset, is rethrown
            // unchanged rather than wrapped.
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original Throwable, checked or not,
        // propagates; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
