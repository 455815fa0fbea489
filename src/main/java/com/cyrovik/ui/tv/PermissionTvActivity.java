/*
 * Runs the permission request screen: onCreate reads the permission list from an intent extra and,
 * only on a fresh start, shows the fragment from createPermissionFragment; askForPermissions hands
 * that list to PermissionHelper, whose results return under request code 494. Every onResume
 * rechecks the list, and a false check clears pending logger events, reports RESULT_OK and
 * finishes.
 */
package com.cyrovik.ui.tv;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import unnamed.FragmentTx;
import unnamed.BaseActivity;
import unnamed.PermissionFragment;
import unnamed.AppSettings;
import unnamed.ProtectionManager;
import unnamed.PermissionHelper;
import unnamed.EventLogger;

public class PermissionTvActivity extends BaseActivity {

    private static String charsetName;
    private static byte[] encodedBytes;
    /**
     * Decoded strings keyed by index, shared by all instances so each index is decoded once.
     */
    private static SparseArray<String> decodedCache;

    public String[] permissions;

    public PermissionHelper permissionHelper = new PermissionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = getIntent().getStringArrayExtra(decodeString(0));
        // A restored activity gets its fragment back from the fragment manager, so replacing again
        // would add a second copy.
        if (savedInstanceState == null) {
            final FragmentTx transaction = fragmentManager().beginTransaction();
            transaction.replace(android.R.id.content, createPermissionFragment());
            transaction.addToBackStack(decodeString(1));
            transaction.commit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the shared waiting flag whenever the screen leaves the foreground.
        if (AppSettings.isAwaitingPermission()) {
            AppSettings.setAwaitingPermission(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {

        // Results for any other request code are ignored.
        if (requestCode == 494) {
            permissionHelper.handleResult(this, permissions, grantResults, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!permissionHelper.checkPermissions(permissions)) {
            EventLogger.getInstance().clearPending();
            // nothing left to request, close activity
            setResult(RESULT_OK);
            finish();
            Intent intent = getIntent();
            // The main screen opens only when the launching intent carried FLAG_ACTIVITY_NEW_TASK;
            // a null intent skips it.
            if (intent != null && ((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0)) {
                startActivity(ProtectionManager.getInstance().createMainIntent());
            }
        }
    }

    public Fragment createPermissionFragment() {
        return PermissionFragment.create();
    }

    public void askForPermissions() {
        permissionHelper.requestPermissions(this, permissions, true);
    }

    /**
     * Reads index i from the byte table, whose head holds one two-byte little-endian offset per
     * index; those two bytes XORed with a fixed constant give a one-byte key. A length byte XORed
     * with the key sits at the offset, and if its high bit is set the next byte adds bits seven
     * and up, so decoded bytes 0x83 then 0x01 give 3 + 128 = 131.
     */
    private static String decodeString(int i) {
        /* encoded strings */
        try {
            int j;
            byte[] b;

            j = 2 * i;
            if (encodedBytes == null) {
                b = new byte[]{4, 0, 16, 0, -55, -78, -89, -80, -81, -85, -79, -79, -85, -83, -84, -79, -57, -90, -77, -92, -69, -65, -91, -91, -65, -71, -72, -119, -78, -65, -73, -70, -71, -79};
                encodedBytes = b;
            } else {
                b = encodedBytes;
            }

            // The first call only creates the cache, since nothing can be cached yet.
            if (decodedCache == null) {
                decodedCache = new SparseArray<>();
            } else {
                String result = decodedCache.get(i);
                if (result != null) return result;
            }

            // offset for the requested string
            int pos = ((b[j] & 0xff) | (b[j+1] & 0xff) << 8);

            // xor key and length of the requested string
            int key = ((b[j] & 0xff) ^ (b[j+1] & 0xff) ^ 0xffffffC6) & 0xff;
            int len = (b[pos] & 0xff) ^ key;

            if ((len & 0x80) != 0) {
                pos++;
                len = (len & 0x7f) + (((b[pos] & 0xff) ^ key) << 7);
            }

            // decrypt string
            byte[] decryptedChars = new byte[len];
            pos++;
            for(int k=0; k<len; k++) {
                decryptedChars[k] = (byte) ((int)(b[pos+k]) ^ (int)(key));
            }

            // convert it to UTF-8 string
            if (charsetName == null) {
                charsetName = new String(new byte[]{85, 84, 70, 45, 56});
            }

            String newStr = new String(decryptedChars, charsetName);
            decodedCache.put(i, newStr);
            return newStr;
        } catch (Throwable thrown) {
            // A bad index or charset error is rethrown unchecked.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the throwable leaves unchanged; the return type only lets callers
        // write throw.
        throw (T) thrown;
    }
}
