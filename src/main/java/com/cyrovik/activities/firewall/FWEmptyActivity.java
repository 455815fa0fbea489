/*
 * Runs a short-lived activity that obtains the user's VPN consent for the firewall and then starts
 * FWService with the request code. onCreate reads the request type and retry flag from the launch
 * intent. requestVpnPermission sends every outcome (consent dialog result, permission already
 * held, prepare failure, no consent screen) through onActivityResult with codes 1 to 3. There a
 * grant starts the service, while a denial while the firewall setting is on and the service is
 * down either schedules a relaunch in retry mode or turns the firewall and VPN settings off and
 * posts a notification. Log and extra-key strings come from the cached lookup in decryptString.
 */
package com.cyrovik.activities.firewall;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.SparseArray;
import android.widget.Toast;

import com.cyrovik.firewall.FWService;

import java.io.UnsupportedEncodingException;

import unnamed.AppLog;
import unnamed.FirewallNotifier;
import unnamed.FirewallSettings;
import unnamed.FirewallSwitch;
import unnamed.FirewallTexts;

public class FWEmptyActivity extends Activity {

    /**
     * Request code taken from the launch intent; -1 when the extra is absent. Only 1, 2 and 3 lead
     * to a permission request.
     */
    public int requestType = -1;

    /**
     * Set from the launch intent. When true, the permission is asked for without checking the
     * firewall state, and a denial schedules another launch instead of disabling anything.
     */
    public boolean retryMode = false;

    /**
     * Вызывается при получении результата от других активити.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        AppLog.debug(decryptString(0) + requestCode + decryptString(1) + resultCode);

        // These are the only request codes requestVpnPermission uses, because it passes
        // requestType as the request code.
        if ((requestCode == 1) || (requestCode == 2) || (requestCode == 3)) {

            String requestTypeKey = decryptString(2);
            if (resultCode == RESULT_OK) {
                //Если был дан положительный ответ на запрос на разрешение использования FW, выполняем действие.
                Intent i = new Intent(this, FWService.class);
                // Hands the request code to the service under the same extra key that onCreate
                // reads.
                i.putExtra(requestTypeKey, requestCode);
                startService(i);
            } else {
                //Если фаервол включён в настройках, но сервис не запущен, а мы не получили права VPN - повторяем запрос или выключаем все.
                boolean fwNeedRestart = FirewallSettings.getInstance().isFirewallEnabled() && !FWService.isRunning();
                // A denial matters only while the firewall setting is on and the service is down;
                // otherwise the activity just finishes.
                if(fwNeedRestart) {
                    if(retryMode) {
                        AppLog.debug(decryptString(3));
                        AlarmManager alarm = (AlarmManager)getSystemService(decryptString(4));
                        Intent intent = new Intent(this, FWEmptyActivity.class);
                        // The relaunch intent carries only the request key, and it needs NEW_TASK
                        // because an alarm starts it from outside any task.
                        intent.putExtra(requestTypeKey, requestCode);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // With FLAG_UPDATE_CURRENT and request code 0, a repeated retry updates
                        // the same PendingIntent, so the new alarm replaces the pending one rather
                        // than stacking.
                        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        // Fires 30,000 ms (30 s) after now on the elapsed-realtime clock;
                        // ELAPSED_REALTIME does not wake a sleeping device.
                        alarm.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 30000, pendingIntent);
                    } else {
                        AppLog.info(decryptString(5) + requestType);
                        // Each setting is checked before it is written, so only values that are on
                        // get switched off.
                        if (FirewallSettings.getInstance().isFirewallEnabled()) {
                            FirewallSwitch.setEnabled(false);
                        }

                        if (FirewallSettings.getInstance().isVpnEnabled()) {
                            FirewallSettings.getInstance().setVpnEnabled(false);
                        }

                        // The user is notified only for a nonzero type; the -1 default still
                        // passes this check.
                        if (requestType != 0) {
                            FirewallNotifier.notifyVpnDenied(this, requestType);
                        }
                    }
                }
            }
            // Reached on grant and denial alike, so the activity never stays open after handling
            // codes 1 to 3.
            finish();

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Вызывается при старте активити.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestType = getIntent().getIntExtra(decryptString(2), -1);

        retryMode = getIntent().getBooleanExtra(decryptString(6), false);
        // Outside retry mode the request happens only when it is needed; if the firewall is off or
        // already running, the activity closes at once.
        if(!retryMode) {
            if (FirewallSettings.getInstance().isFirewallEnabled() && !FWService.isRunning()) {
                requestVpnPermission();
            } else {
                finish();
            }
        } else {
            requestVpnPermission();
        }
    }

    /**
     * Метод для запроса разрешения на создание VPN подключения
     */
    public final void requestVpnPermission() {
        // Any other request type returns without asking, so no result is produced.
        if (requestType == 2 || requestType == 1 || requestType == 3) {
            Intent vpnPrepareIntent;
            try {
                AppLog.debug(decryptString(7));
                // prepare returns the system consent intent, or null when this app already holds
                // VPN rights. A thrown exception is treated like a denial.
                vpnPrepareIntent = VpnService.prepare(this);
            } catch (Exception e) {
                AppLog.info(decryptString(10) + e.toString());
                // Sending failures through onActivityResult keeps one code path for denial
                // handling (retry or disable).
                onActivityResult(requestType, Activity.RESULT_CANCELED, null);
                return;
            }

            if (vpnPrepareIntent != null) {
                try {
                    // The request type doubles as the request code, so the dialog's result comes
                    // back to onActivityResult as 1, 2 or 3.
                    startActivityForResult(vpnPrepareIntent, requestType);
                } catch(ActivityNotFoundException e)  {
                    // No activity can show the consent screen, so the user sees a toast and the
                    // request counts as cancelled.
                    Toast.makeText(this,
                            FirewallTexts.getVpnUnavailableText(),
                            Toast.LENGTH_LONG).show();
                    AppLog.debug(decryptString(8));
                    onActivityResult(requestType, Activity.RESULT_CANCELED, null);
                }
            } else {
                //Если VpnService.prepare вернул null, то права уже были получены.
                AppLog.debug(decryptString(9));
                // Permission is already held, so the grant path runs directly and starts the
                // service without showing a dialog.
                onActivityResult(requestType, Activity.RESULT_OK, null);
            }
        }
    }
    
    /**
     * Static and lazily filled, so the table, cache and charset are shared by every instance and
     * built on first use.
     */
    private static byte[] stringData;
    private static SparseArray<String> stringCache;
    private static String charsetName;
    
    // Расшифровывает строку из таблицы по индексу и кэширует результат.
    private static String decryptString(int id) {
        // Each id has a two-byte little-endian offset at position id*2. The XOR mask is the seed
        // XORed with those two bytes. At the offset comes a masked length, then the masked bytes,
        // which are decoded with the charset and cached by id.
        if(stringData == null) {
            stringData = new byte[]{
                0x16, 0x00, 0x47, 0x00, 0x55, 0x00, 0x5f, 0x00, 0x79, 0x00, 0x7f, 0x00, -0x74, 0x00, -0x6c, 0x00,
                -0x50, 0x00, -0x25, 0x00, -0x05, 0x00, 0x1e, 0x68, 0x79, 0x6b, 0x43, 0x5e, 0x5a, 0x57, 0x6f, 0x4d,
                0x5a, 0x47, 0x58, 0x47, 0x5a, 0x57, 0x14, 0x0e, 0x41, 0x40, 0x6f, 0x4d, 0x5a, 0x47, 0x58, 0x47,
                0x5a, 0x57, 0x7c, 0x4b, 0x5d, 0x5b, 0x42, 0x5a, 0x0e, 0x5c, 0x4b, 0x5f, 0x5b, 0x4b, 0x5d, 0x5a,
                0x6d, 0x41, 0x4a, 0x4b, 0x0e, 0x13, 0x0e, 0x72, 0x0d, 0x1a, 0x0c, 0x0a, 0x13, 0x0b, 0x3c, 0x10,
                0x1b, 0x1a, 0x5f, 0x42, 0x5f, 0x64, 0x3e, 0x19, 0x0c, 0x1f, 0x19, 0x39, 0x14, 0x1d, 0x08, 0x7e,
                0x21, 0x30, 0x22, 0x0a, 0x17, 0x13, 0x1e, 0x26, 0x04, 0x13, 0x0e, 0x11, 0x0e, 0x13, 0x1e, 0x5d,
                0x47, 0x14, 0x02, 0x13, 0x33, 0x0e, 0x0a, 0x02, 0x15, 0x44, 0x20, 0x2d, 0x20, 0x33, 0x2c, 0x4b,
                0x34, 0x33, 0x26, 0x35, 0x33, 0x13, 0x3e, 0x37, 0x22, 0x67, 0x7a, 0x67, -0x4d, -0x1a, -0x2f, -0x39,
                -0x40, -0x2b, -0x3a, -0x40, -0x49, -0x16, -0x05, -0x17, -0x3f, -0x24, -0x28, -0x2b, -0x13, -0x31,
                -0x28, -0x3b, -0x26, -0x3b, -0x28, -0x2b, -0x6a, -0x74, -0x06, -0x24, -0x3e, -0x01, -0x37, -0x22,
                -0x26, -0x3b, -0x31, -0x37, -0x5e, -0x32, -0x21, -0x33, -0x1b, -0x08, -0x04, -0x0f, -0x37, -0x15,
                -0x04, -0x1f, -0x02, -0x1f, -0x04, -0x0f, -0x4e, -0x58, -0x37, -0x15, -0x04, -0x1f, -0x02, -0x1f,
                -0x04, -0x0f, -0x3a, -0x19, -0x04, -0x32, -0x19, -0x03, -0x1a, -0x14, -0x33, -0x10, -0x15, -0x13,
                -0x08, -0x04, -0x1f, -0x19, -0x1a, -0x04, -0x5b, -0x4c, -0x5a, -0x72, -0x6d, -0x69, -0x66, -0x5e,
                -0x80, -0x69, -0x76, -0x6b, -0x76, -0x69, -0x66, -0x27, -0x3d, -0x76, -0x73, -0x69, -0x7a, -0x73,
                -0x69, -0x3d, -0x22, -0x22, -0x3d, -0x73, -0x6a, -0x71, -0x71, -0x31, -0x79, -0x4f, -0x6c, -0x5a,
                -0x5f, -0x64, -0x0b, -0x09, -0x10, -0x1d, -0x07, -0x1d
            };
        }
        
        // The first call only creates the cache, because an empty cache can hold no hit.
        if(stringCache == null) {
            stringCache = new SparseArray<String>();
        } else {
            String result = stringCache.get(id);
            if(result != null) {
                return result;
            }
        }
        
        int mask = 0x38;
        int position = id << 1;
        // For example, id 3 reads bytes 6 and 7 and uses low + high*256 as the offset.
        int indirect = (((stringData[position] & 0xFF) + ((stringData[position+1] & 0xFF) << 8)));
        mask = (mask ^ stringData[position] ^ stringData[position+1]) & 0xFF;
        
        int length = (stringData[indirect] & 0xFF) ^ mask;
        // A high bit marks a two-byte length. If the masked bytes are 0x85 and 0x02, the length is
        // 5 + (2 << 7) = 261, and indirect moves one byte so the data still starts at indirect+1.
        if((length & 0x80) != 0) {
            length = (length & 0x7F) + (((stringData[indirect+1] & 0xFF) ^ mask) << 7);
            indirect++;
        }
        
        byte[] tempString = new byte[length];
        for(int i = 0; i < length; ++i) {
            tempString[i] = (byte)(stringData[indirect+1+i] ^ mask);
        }
        
        // The charset name is built once from a fixed byte array and then reused.
        if(charsetName == null) {
            charsetName = new String(new byte[]{
                0x55, 0x54, 0x46, 0x2d, 0x38
            });
        }
        
        String result;
        try {
            result = new String(tempString, charsetName);
        } catch (UnsupportedEncodingException e) {
            // The checked exception is rethrown unchanged without a throws clause; writing throw
            // lets the compiler see that the method ends here.
            throw sneakyThrow(e);
        }
        // Caching by id means each entry is decoded at most once per process, unless two threads
        // race on the unsynchronized SparseArray.
        stringCache.put(id, result);
        
        return result;
    }

    /**
     * Because of erasure the cast to T is unchecked, so the original Throwable is thrown as is.
     * The RuntimeException return type exists only so that callers can write throw sneakyThrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
