/*
 * Shows a lock screen whose unlock options are expandable cards in a RecyclerView: the account
 * password, a reset code, and SMS or push help from confirmed friends. onCreate reads launch
 * extras into static flags and may finish at once when no block applies; otherwise it builds the
 * list, a toast overlay and a PowerManager handle. View holders write their input widgets into
 * activity fields, which the UnlockController and LockController callbacks then update. While
 * blocked, onPause starts a thread that every 200 ms asks LockCheckHandler to relaunch the screen
 * if the display is on; onResume or onUnlockResult stops it. A settings mode reuses the screen to
 * reset the password and finishes when paused.
 */
package com.cyrovik.ui.antitheft;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrovik.antispam.ContactInfo;
import com.cyrovik.antispam.ProfileInfo;
import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.antivirus.lib.util.NetUtils;
import com.cyrovik.controlservice.AppLockService;
import com.cyrovik.controlservice.ControlService;
import com.cyrovik.es.CyroVikES;
import com.cyrovik.firewall.CyroVikFWEngine;
import com.cyrovik.serverconnect.ServerConnectManager;
import com.cyrovik.settings.HiddenSettings;
import com.cyrovik.ui.firewall.overlay.FwTrafficOverlayService;
import com.cyrovik.utils.AsyncContactInfoLoader;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import unnamed.AccessibilityChecker;
import unnamed.AccessibilityState;
import unnamed.AddressFormatter;
import unnamed.AntitheftActivity;
import unnamed.AppSettings;
import unnamed.CodeInputListener;
import unnamed.Colors;
import unnamed.CommonDrawables;
import unnamed.CommonIds;
import unnamed.CustomToast;
import unnamed.DrawableUtil;
import unnamed.Drawables;
import unnamed.EditTextUtil;
import unnamed.FileFlags;
import unnamed.FingerprintHelper;
import unnamed.FriendRequestTracker;
import unnamed.Layouts;
import unnamed.LockController;
import unnamed.LockSettingsManager;
import unnamed.Logger;
import unnamed.PasswordUiListener;
import unnamed.ResourceUtil;
import unnamed.ServerConnection;
import unnamed.SimChangeHelper;
import unnamed.SmsSignalHelper;
import unnamed.SnackbarUtil;
import unnamed.Strings;
import unnamed.UnlockController;
import unnamed.UnlockStatusListener;
import unnamed.ViewIds;

/**
 * The three listener interfaces let the unlock and lock controllers report back here. The
 * view-changing callbacks post their work through runOnUiThread, so they work from whichever
 * thread calls them.
 */
public class BlockActivity extends AntitheftActivity implements UnlockStatusListener, CodeInputListener, PasswordUiListener {
    private static String charsetName;
    /**
     * Packed string table read by decodeString. It starts with a header of two-byte little-endian
     * offsets, one per index, followed by length-prefixed entries. It is assigned on first use.
     */
    private static byte[] encodedStrings;
    /**
     * Strings already decoded, keyed by index, so each table entry is decoded at most once per
     * process unless two threads race on the first call.
     */
    private static SparseArray<String> decodedStrings;

    /**
     * Created in setupViews. Its constructor fills items before the RecyclerView first asks for a
     * count.
     */
    public BlockAdapter adapter;
    /**
     * The reset-code widgets are assigned by ResetCodeInputViewHolder's constructor. They stay
     * null until that row has been created, and afterwards they point at the most recently created
     * row.
     */
    public Button resetCodeButton;
    public TextView codeText;
    public TextInputLayout codeLayout;
    public RecyclerView recyclerView;

    /**
     * Backing list for BlockAdapter, with one element per row in display order. Each element's
     * type selects the holder: 0 expandable header, 1 password, 2 reset info, 3 reset input, 4
     * friends info, 5 push, 6 and 7 friend lists, 8 title.
     */
    public ArrayList<ListItem> items;
    /**
     * The password widgets are assigned by PasswordViewHolder's constructor, so the controller
     * callbacks act on the latest password row created.
     */
    public TextInputLayout passwordLayout;
    public EditText passwordEdit;
    public Button enterButton;
    /**
     * Read from the launch intent. When true, the screen shows a close button, finishes on pause
     * instead of polling, and sends reset rather than unlock requests.
     */
    public boolean isSettingsMode;
    /**
     * When set from the launch intent, onUnlockResult only notifies pending requests and finishes,
     * without touching the block state.
     */
    public boolean finishOnUnlock;
    /**
     * Adapter position of the open card, or -1 for none. buildItems sets it to 1 to match the
     * password card it creates already expanded.
     */
    public int expandedPosition;
    /**
     * Volatile because the UI thread writes it while the polling thread and LockCheckHandler read
     * it. It is static, so a relaunched instance sees the same flag.
     */
    public static volatile boolean polling;
    /**
     * Field initialisation runs during construction, so the handler binds to the looper of the
     * constructing thread and delivers messages there.
     */
    public final LockCheckHandler handler = new LockCheckHandler(this);
    /**
     * Holds the most recent ServerConnectManager created by ContactViewHolder.requestUnlock. Each
     * new request replaces it.
     */
    public static ServerConnection serverConnection;
    /**
     * Static, so wrong-password counts carry over across instances within one process. It is reset
     * to 0 after the tenth wipe-counted failure and on every unlock result outside finishOnUnlock.
     */
    public static int failedAttempts;
    /**
     * Set by onUnlockResult so the onPause caused by finish() does not start polling again.
     * readIntentExtras clears it on each create.
     */
    public static volatile boolean unlockRequested;
    /**
     * Found by reflection in initPowerManager and invoked on pw by LockCheckHandler. It stays null
     * when PowerManager has no method of that name.
     */
    public static Method isScreenOnMethod;
    /**
     * Empty parameter list, so getMethod matches only the no-argument overload.
     */
    public static final Class<?>[] NO_ARGS = new Class[0];
    public UnlockController unlockController;
    public LockController lockController;
    public CoordinatorLayout coordinatorLayout;
    public View anchorView;
    public FingerprintHelper fingerprintHelper;
    /**
     * Static, so a toast built by one instance can be cancelled or shown by another. It is created
     * in showBlockToast and shown only by LockCheckHandler.
     */
    public static Toast toast;
    /**
     * Stored statically so the static LockCheckHandler can invoke isScreenOnMethod on it without
     * an activity reference.
     */
    public static PowerManager pw;
    /**
     * True when the launch intent carries extra 12. In that case checkBlockState never finishes
     * early, onPause never polls, and shouldShowBlock may consult extra 15.
     */
    public static boolean launchedByBlock;
    /**
     * Registered in setupViews and unregistered in onDestroy. It stays null when onCreate returned
     * early, which onDestroy checks for.
     */
    public UnlockStateReceiver unlockReceiver;
    public ProfileInfo profile;
    /**
     * Starts true. onUnlockResult sets it false, and any BroadcastSendHandler created after that
     * stops sending its broadcast.
     */
    public static volatile boolean sessionActive = true;

    /**
     * The posted message is handled only after the looper runs, so the broadcast goes out after
     * construction and is skipped once sessionActive is false. expandedPosition stays -1 until
     * buildItems runs.
     */
    public BlockActivity() {
        new BroadcastSendHandler(this).sendEmptyMessage(0);
        this.unlockController = new UnlockController();
        this.lockController = new LockController();
        this.expandedPosition = -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.gc();
        // Mode 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN, which keeps the keyboard closed whenever the
        // window gains focus, even with a text field present.
        this.getWindow().setSoftInputMode(3);
        // Must run before checkBlockState, which reads launchedByBlock and isSettingsMode.
        this.readIntentExtras();
        // A true result means finish() was already called, so no views, receiver or toast are
        // created. onDestroy's null checks cover that case.
        if (this.checkBlockState()) {
            return;
        }

        this.sendStatusBroadcast();
        this.hideTrafficOverlay();
        // setupViews must come before showBlockToast, which looks up toast_layout_root in the
        // content view set here.
        this.setupViews();
        this.showBlockToast();
        // pw and isScreenOnMethod must be ready before an onPause starts polling, since
        // LockCheckHandler uses both.
        this.initPowerManager();
        this.applyStatusBarColor();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.unlockReceiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. The catch logs string 0 instead of crashing teardown.
            try {
                this.unregisterReceiver(this.unlockReceiver);
            } catch (Exception e) {
                Logger.log(decodeString(0));
            }
        }

        // The controllers are started from the password and reset-input rows' bind methods and are
        // cancelled here so they stop reporting to a destroyed activity.
        if (this.unlockController != null) {
            this.unlockController.cancel();
        }

        if (this.lockController != null) {
            this.lockController.cancel();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // keyCode 4 is KEYCODE_BACK. The first press (repeat count 0) returns true, so the key is
        // consumed and the screen is not left. Held repeats and all other keys go to the default
        // handling.
        return keyCode == 4 && event.getRepeatCount() == 0 || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // onNewIntent does not call setIntent, so getIntent() elsewhere still returns the launch
        // intent. Only this intent's extra 1 triggers an unlock result, and extra 2 becomes its
        // argument.
        if (intent.getBooleanExtra(decodeString(1), false)) {
            this.onUnlockResult(intent.getBooleanExtra(decodeString(2), false));
        }

        // Restarts the SMS helper for SMS_SIGNAL blocks on each new intent, as checkBlockState
        // does on create.
        if (LockSettingsManager.getInstance().getBlockType() == HiddenSettings.BlockType.SMS_SIGNAL) {
            SmsSignalHelper.start(this.getBaseContext());
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button is enabled only in settings mode (see setupViews), so this branch runs
        // only there.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        } else {
            // Resumes the app-lock service, launches the intent built from strings 3 and 4, and
            // closes this screen.
            AppLockService.launchIfNotPaused();
            Intent regularIntent = new Intent(decodeString(3));
            regularIntent.addCategory(decodeString(4));
            this.startActivity(regularIntent);
            this.finish();
            return true;
        }
    }

    @Override
    public void onPause() {
        // Settings mode finishes on pause. Otherwise polling starts only when no unlock is pending
        // and the screen was not launched by a block.
        if (!this.isSettingsMode) {
            if (!unlockRequested && !launchedByBlock) {
                // Set before the thread starts, so its first loop test already sees true.
                polling = true;
                (new Thread((ThreadGroup) null, new Runnable() {
                    private static SparseArray<String> decodedStrings;
                    private static String charsetName;
                    private static byte[] encodedStrings;

                    @Override
                    public void run() {
                        // Runs until onResume or onUnlockResult clears polling, posting message 0
                        // to LockCheckHandler about five times a second. An interrupted sleep is
                        // printed and the loop keeps going.
                        while (BlockActivity.polling) {
                            try {
                                BlockActivity.this.handler.sendMessage(BlockActivity.this.handler.obtainMessage(0));
                                Thread.sleep(200L);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // After polling stops, one broadcast goes out with action string 0.
                        // Because the Runnable declares its own decodeString, that call reads this
                        // class's table, not the activity's.
                        Intent receiverIntent = new Intent(decodeString(0));
                        MyContext.getContext().sendBroadcast(receiverIntent);
                    }

                    // Same decoding steps as the activity's decodeString, but with this Runnable's
                    // own table, its own cache and the key constant 0x79.
                    private static String decodeString(int index) {
                        try {
                            byte[] encoded = encodedStrings;
                            if (encoded == null) {
                                encoded = new byte[]{2, 0, 81, 26, 21, 31, 9, 20, 18, 31, 85, 18, 21, 15, 30, 21, 15,
                                        85, 26, 24, 15, 18, 20, 21, 85, 56, 55, 52, 40, 62, 36, 40, 34, 40, 47, 62, 54, 36,
                                        63, 50, 58, 55, 52, 60, 40};
                                encodedStrings = encoded;
                            }
                            SparseArray<String> cache = decodedStrings;
                            if (cache == null) {
                                cache = new SparseArray<>();
                                decodedStrings = cache;
                            } else {
                                String cached = cache.get(index);
                                if (cached != null) {
                                    return cached;
                                }
                            }
                            // Worked example: index 1 reads header bytes 2 and 3. If they were
                            // 0x40 and 0x00, the entry would start at offset 64.
                            int entry = index << 1;
                            int low = encoded[entry] & 0xff;
                            int high = encoded[entry + 1] & 0xff;
                            int offset = (high << 8) + low;
                            int key = (high ^ low ^ 0x79) & 0xff;
                            int length = encoded[offset] & 0xff ^ key;
                            // A length byte with the top bit set carries only the low seven bits,
                            // and the next byte supplies the bits from 128 upward.
                            if ((length & 0x80) != 0) {
                                offset++;
                                length = (length & 0x7f) + ((encoded[offset] & 0xff ^ key) << 7);
                            }
                            byte[] decoded = new byte[length];
                            offset++;
                            int i = 0;
                            while (i < length) {
                                decoded[i] = (byte) (encoded[offset] ^ key);
                                i++;
                                offset++;
                            }
                            String charset = charsetName;
                            if (charset == null) {
                                charset = new String(new byte[]{85, 84, 70, 45, 56});
                                charsetName = charset;
                            }
                            String result = new String(decoded, charset);
                            cache.put(index, result);
                            return result;
                        } catch (Throwable thrown) {
                            throw sneakyThrow(thrown);
                        }
                    }
                }, decodeString(5))).start();
            }
        } else {
            // Leaving the settings-mode screen closes it, so the reset flow starts fresh on the
            // next visit.
            this.finish();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        if (!this.isSettingsMode) {
            // Clearing polling ends the background loop after its current 200 ms sleep, and makes
            // LockCheckHandler ignore messages still queued.
            polling = false;
            // Hides the toast that LockCheckHandler showed while the screen was away.
            this.dismissToast();
        }

        super.onResume();
        // Restarts fingerprint listening only when startFingerprintAuth created a helper earlier,
        // anchored to the same view. Before API 23 no helper exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.fingerprintHelper != null) {
            FingerprintManager fm = (FingerprintManager) this.getSystemService(decodeString(6));
            this.fingerprintHelper.start(this, this.anchorView, fm);
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            // Losing focus, for example to a system panel or dialog, sends broadcast string 22, as
            // onCreate does.
            this.sendStatusBroadcast();
        }

    }

    @Override
    public void showSnackbar(String message) {
        SnackbarUtil.show(this.coordinatorLayout, message);
        // Every snackbar message is also logged with prefix string 11.
        Logger.log(decodeString(11) + message);
    }

    public final void stopFingerprint() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.fingerprintHelper != null) {
                // Stops the helper started by startFingerprintAuth or onResume. The field is kept,
                // so a later onResume can start it again.
                this.fingerprintHelper.stop();
            }
        }

    }

    public final void hideKeyboard(View view) {
        if (view != null) {
            // Focus is cleared first so the field does not immediately reopen the keyboard. The
            // window token of the given view identifies which window's keyboard to hide.
            view.clearFocus();
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(decodeString(7));
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }

    }

    public final void startFingerprintAuth(View view) {
        // The check is skipped only when fingerprint is disabled and the screen is in settings
        // mode. In lock mode it always proceeds.
        if (!LockSettingsManager.getInstance().isFingerprintDisabled() || !this.isSettingsMode) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    KeyguardManager keyguardManager = (KeyguardManager) this.getSystemService(decodeString(9));
                    FingerprintManager fm = (FingerprintManager) this.getSystemService(decodeString(6));
                    // All four must hold: a secure keyguard, the permission granted (0 is
                    // PERMISSION_GRANTED), at least one enrolled fingerprint, and a device that is
                    // not currently locked. Otherwise no helper is made, and onResume has nothing
                    // to restart.
                    if (!keyguardManager.isKeyguardSecure()
                            || ResourceUtil.checkSelfPermission(this, decodeString(10)) != 0
                            || !fm.hasEnrolledFingerprints() || keyguardManager.isDeviceLocked()) {
                        return;
                    }
                    // Each call replaces any earlier helper. The view is kept as the anchor
                    // onResume passes when restarting.
                    this.fingerprintHelper = new FingerprintHelper();
                    this.anchorView = view;
                    this.fingerprintHelper.start(this, view, fm);
                }
            } catch (Exception e) {
                // Any failure, such as a missing system service, is printed and leaves password
                // entry as the way in.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setResetCodeEnabled(final boolean enabled) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag is applied inverted: passing true disables the button and the code
                // field, and false enables them.
                BlockActivity.this.resetCodeButton.setEnabled(!enabled);
                BlockActivity.this.codeText.setEnabled(!enabled);
            }
        });
    }

    @Override
    public void setPasswordInputEnabled(final boolean enabled) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Inverted like setResetCodeEnabled: true disables the password field and its
                // enter button.
                BlockActivity.this.passwordEdit.setEnabled(!enabled);
                BlockActivity.this.enterButton.setEnabled(!enabled);
            }
        });
    }

    public ArrayList<ListItem> buildItems() {
        // Index 1 is the password card added below with expanded = true, so the open-card position
        // matches the initial list.
        this.expandedPosition = 1;
        ArrayList<ListItem> items = new ArrayList<>();
        // HeaderItem takes its arguments as (expanded, id) and passes id as the type, so this row
        // has type 8, the title.
        items.add(new HeaderItem(false, 8));
        // The password card starts expanded, and its single child row (type 1) is added right
        // after it, so the list already matches the expanded state.
        items.add(new ExpandableItem(Drawables.ic_lock, Strings.antitheft_account_password, true, 0, new int[]{1}));
        items.add(new ListItem(1, false));
        int[] subItems;
        // With this condition true, the reset card expands to the info row only. Otherwise it also
        // gets the code input row (type 3). ResetCodeViewHolder.bind tests the inverse of the same
        // condition.
        if (this.shouldShowBlock() || this.isDeviceAdminActive() && LockSettingsManager.getInstance().getUnlockEmail() == null) {
            subItems = new int[]{2};
        } else {
            subItems = new int[]{2, 3};
        }

        items.add(new ExpandableItem(Drawables.ic_mail_block, Strings.antithief_reset_code, false, 0, subItems));
        if (LockSettingsManager.getInstance().hasFriends()) {
            int phoneCount = 0;
            int emailCount = 0;
            if (this.profile.listContacts.size() != 0) {
                // A contact with an email and CONFIRM status counts toward push, and in settings
                // mode only when its IMEI is non-null. Any other contact with a phone number
                // counts toward SMS. Example: A has a confirmed email and no IMEI, B has only a
                // phone. Lock mode yields one each; settings mode yields zero push and one SMS, so
                // the push card is left out.
                for (int i = 0; i < this.profile.listContacts.size(); ++i) {
                    ContactInfo contact = this.profile.listContacts.get(i);
                    if (contact.email != null && contact.friendStatusType == ContactInfo.FriendStatusType.CONFIRM) {
                        if (!this.isSettingsMode || contact.IMEI != null) {
                            ++emailCount;
                        }
                    } else {
                        if (contact.phoneNumber != null) {
                            ++phoneCount;
                        }
                    }
                }
            }

            if (phoneCount != 0) {
                // The SMS card expands to the friends-info row (4) and the phone friend list (6).
                // Its title differs between settings and lock mode.
                ExpandableItem smsItem = new ExpandableItem(Drawables.ic_message, this.isSettingsMode ? Strings.antithief_sms_from_friend_reset : Strings.antithief_sms_from_friend, false, 0, new int[]{4, 6});
                items.add(smsItem);
            }

            if (emailCount != 0) {
                // The push card expands to the push info row (5) and the confirmed-email friend
                // list (7).
                items.add(new ExpandableItem(Drawables.ic_notification, Strings.antitheft_push_from_friend, false, 0, new int[]{5, 7}));
            }
        }

        return items;
    }

    public final void setupViews() {
        this.setContentView(Layouts.activity_block);
        this.coordinatorLayout = (CoordinatorLayout) this.findViewById(ViewIds.coordinator_layout);
        Toolbar toolbar = (Toolbar) this.findViewById(CommonIds.toolbar);
        this.setSupportActionBar(toolbar);
        // setSupportActionBar may still leave no action bar, so each use is guarded. The close
        // icon appears only in settings mode.
        if (this.getSupportActionBar() != null) {
            if (this.isSettingsMode) {
                this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                this.getSupportActionBar().setHomeAsUpIndicator(CommonDrawables.ic_close_gray);
            } else {
                this.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
        }

        this.recyclerView = (RecyclerView) this.findViewById(ViewIds.recycler_view);
        // The adapter constructor loads the profile and builds items, so they exist before
        // setAdapter queries the item count.
        this.adapter = new BlockAdapter();
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.unlockReceiver = new UnlockStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with action string 8 reach UnlockStateReceiver, which rebuilds the list
        // when the profile changes.
        intentFilter.addAction(decodeString(8));
        this.registerReceiver(this.unlockReceiver, intentFilter);
    }

    @Override
    public void showPasswordError(final String message, final boolean setServerAddress) {
        this.runOnUiThread(new Runnable() {
            private static String charsetName;
            private static SparseArray<String> decodedStrings;
            private static byte[] encodedStrings;

            @Override
            public void run() {
                // Clears the field using string 0 of this Runnable's own table, then shows the
                // message.
                BlockActivity.this.passwordEdit.setText(decodeString(0));
                // True uses the public setError. False looks up a declared two-argument setError
                // variant by the name in string 1 and invokes it with false. Any reflection
                // failure falls back to the public setError, so the message is always shown.
                if (setServerAddress) {
                    BlockActivity.this.passwordLayout.setError(message);
                } else {
                    try {
                        Method setError = BlockActivity.this.passwordLayout.getClass().getDeclaredMethod(decodeString(1), CharSequence.class, Boolean.TYPE);
                        setError.setAccessible(true);
                        setError.invoke(BlockActivity.this.passwordLayout, message, false);
                    } catch (Exception e) {
                        BlockActivity.this.passwordLayout.setError(message);
                    }
                }

            }

            // Runnable-local decoder with the same layout as the activity's, using key constant
            // 0x43.
            private static String decodeString(int index) {
                try {
                    byte[] encoded = encodedStrings;
                    if (encoded == null) {
                        encoded = new byte[]{4, 0, 5, 0, 71, 78, 53, 35, 50, 3, 52, 52, 41, 52};
                        encodedStrings = encoded;
                    }
                    SparseArray<String> cache = decodedStrings;
                    if (cache == null) {
                        cache = new SparseArray<>();
                        decodedStrings = cache;
                    } else {
                        String cached = cache.get(index);
                        if (cached != null) {
                            return cached;
                        }
                    }
                    int entry = index << 1;
                    int low = encoded[entry] & 0xff;
                    int high = encoded[entry + 1] & 0xff;
                    int offset = (high << 8) + low;
                    int key = (high ^ low ^ 0x43) & 0xff;
                    int length = encoded[offset] & 0xff ^ key;
                    if ((length & 0x80) != 0) {
                        offset++;
                        length = (length & 0x7f) + ((encoded[offset] & 0xff ^ key) << 7);
                    }
                    byte[] decoded = new byte[length];
                    offset++;
                    int i = 0;
                    while (i < length) {
                        decoded[i] = (byte) (encoded[offset] ^ key);
                        i++;
                        offset++;
                    }
                    String charset = charsetName;
                    if (charset == null) {
                        charset = new String(new byte[]{85, 84, 70, 45, 56});
                        charsetName = charset;
                    }
                    String result = new String(decoded, charset);
                    cache.put(index, result);
                    return result;
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }
        });
    }

    @Override
    public void showCodeError(final String message, boolean setServerAddress) {
        this.runOnUiThread(new Runnable() {
            private static byte[] encodedStrings;
            private static SparseArray<String> decodedStrings;
            private static String charsetName;

            @Override
            public void run() {
                BlockActivity.this.codeText.setText(decodeString(0));
                BlockActivity.this.codeLayout.setError(message);
            }

            // Runnable-local decoder, key constant 0x3a.
            private static String decodeString(int index) {
                try {
                    byte[] encoded = encodedStrings;
                    if (encoded == null) {
                        encoded = new byte[]{2, 0, 56};
                        encodedStrings = encoded;
                    }
                    SparseArray<String> cache = decodedStrings;
                    if (cache == null) {
                        cache = new SparseArray<>();
                        decodedStrings = cache;
                    } else {
                        String cached = cache.get(index);
                        if (cached != null) {
                            return cached;
                        }
                    }
                    int entry = index << 1;
                    int low = encoded[entry] & 0xff;
                    int high = encoded[entry + 1] & 0xff;
                    int offset = (high << 8) + low;
                    int key = (high ^ low ^ 0x3a) & 0xff;
                    int length = encoded[offset] & 0xff ^ key;
                    if ((length & 0x80) != 0) {
                        offset++;
                        length = (length & 0x7f) + ((encoded[offset] & 0xff ^ key) << 7);
                    }
                    byte[] decoded = new byte[length];
                    offset++;
                    int i = 0;
                    while (i < length) {
                        decoded[i] = (byte) (encoded[offset] ^ key);
                        i++;
                        offset++;
                    }
                    String charset = charsetName;
                    if (charset == null) {
                        charset = new String(new byte[]{85, 84, 70, 45, 56});
                        charsetName = charset;
                    }
                    String result = new String(decoded, charset);
                    cache.put(index, result);
                    return result;
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }
        });
    }

    @Override
    public void showErrorText(String error) {
        // Routes a generic error to the reset-code field.
        this.showCodeError(error, true);
    }

    @Override
    public void showErrorWithAlert(String error) {
        // Routes an alert error to the password field through its public setError path.
        this.showPasswordError(error, true);
    }

    @Override
    public void showUnlockSuccess(String email) {
        // DateUtils.formatElapsedTime treats its argument as seconds, so 125 becomes 02:05 in the
        // snackbar. The email is logged after prefix string 16.
        SnackbarUtil.show(this.coordinatorLayout, String.format(this.getString(Strings.toast_antitheft_send_command_unlock_success), new Object[]{DateUtils.formatElapsedTime(FriendRequestTracker.getRemainingTime(email))}));
        Logger.log(decodeString(16) + email);
    }

    /**
     * onLoadingDone, onCodeCleared and onCodeSent exist only to satisfy the listener interfaces
     * and have no effect here.
     */
    @Override
    public void onLoadingDone() {
    }

    @Override
    public void onCodeCleared() {
    }

    @Override
    public void onCodeSent(String email) {
    }

    public final boolean isDeviceAdminActive() {
        // The result comes from AccessibilityChecker.isEnabled. Together with the unlock email, it
        // decides whether the reset card offers code input.
        return AccessibilityChecker.isEnabled();
    }

    public final boolean shouldShowBlock() {
        // True when launched by a block with extra 15 on the launch intent. Otherwise it needs
        // both AccessibilityChecker.isActive and a non-zero CyroVikES.IsAgentActivated.
        return launchedByBlock && this.getIntent().getBooleanExtra(decodeString(15), false) ? true : AccessibilityChecker.isActive() && CyroVikES.IsAgentActivated() != 0;
    }

    public final void hideTrafficOverlay() {
        // The overlay is touched only when firewall setting 4 is non-zero. This hides it on
        // create, and showTrafficOverlay restores it after an unlock.
        if (CyroVikFWEngine.GetSettings(4) != 0) {
            FwTrafficOverlayService.hideOverlay();
        }

    }

    public final void showTrafficOverlay() {
        if (CyroVikFWEngine.GetSettings(4) != 0) {
            FwTrafficOverlayService.restoreOverlay();
        }

    }

    public final void readIntentExtras() {
        // These flags are static and may still hold an earlier instance's values. For example, a
        // leftover unlockRequested = true would stop this instance from ever polling.
        polling = false;
        unlockRequested = false;
        launchedByBlock = this.getIntent().getBooleanExtra(decodeString(12), false);
        this.isSettingsMode = this.getIntent().getBooleanExtra(decodeString(13), false);
        this.finishOnUnlock = this.getIntent().getBooleanExtra(decodeString(14), false);
    }

    public final void initPowerManager() {
        // Stored statically for LockCheckHandler. The method named by string 18 is looked up with
        // no parameters, and a missing method leaves isScreenOnMethod null.
        pw = (PowerManager) this.getSystemService(decodeString(17));
        try {
            isScreenOnMethod = pw.getClass().getMethod(decodeString(18), NO_ARGS);
        } catch (NoSuchMethodException e) {
            isScreenOnMethod = null;
        }
    }

    public final boolean checkBlockState() {
        HiddenSettings.BlockType locType = LockSettingsManager.getInstance().getBlockType();
        // Finishes only when all hold: not launched by a block, a block type of NO_BLOCK or
        // AppSettings reporting blocked, and not settings mode. Example: NO_BLOCK, a plain launch
        // and lock mode log the reason, finish and return true.
        if (!launchedByBlock && (locType == HiddenSettings.BlockType.NO_BLOCK || AppSettings.getInstance().isBlocked()) && !this.isSettingsMode) {
            Logger.log(decodeString(19) + locType + decodeString(20) + AppSettings.getInstance().isBlocked());
            this.finish();
            return true;
        } else {
            if (locType == HiddenSettings.BlockType.SMS_SIGNAL) {
                // The SMS helper is started here for SMS_SIGNAL blocks, before any views are
                // built.
                SmsSignalHelper.start(this.getBaseContext());
            }

            // The server address is loaded only when not yet known. ResetCodeViewHolder later
            // shows it formatted.
            if (LockSettingsManager.getInstance().getServerAddress() == null) {
                LockSettingsManager.getInstance().loadServerAddress();
            }

            return false;
        }
    }

    public final void moveToBackIfNeeded() {
        // 0x8000 is FLAG_ACTIVITY_CLEAR_TASK. Only a screen launched with that flag moves its task
        // to the back before finishing.
        if ((this.getIntent().getFlags() & 0x8000) == 32768) {
            this.moveTaskToBack(true);
        }

    }

    public final void applyStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            // Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS (0x80000000). Without it, the
            // status bar colour set on the next line is not drawn.
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(ResourceUtil.getColor(this, Colors.colorPrimaryGrayDark));
        }

    }

    public final void sendStatusBroadcast() {
        // The action comes from string 22. It is sent on create and whenever the window loses
        // focus.
        Intent intent = new Intent(decodeString(22));
        this.sendBroadcast(intent);
    }

    public final void dismissToast() {
        // The toast may belong to an earlier instance because the field is static. Cancelling is
        // skipped only before any toast exists.
        if (toast != null) {
            toast.cancel();
        }

    }

    public final void showBlockToast() {
        // FLAG_SHOW_WHEN_LOCKED lets this window appear above the keyguard.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        View layout = this.getLayoutInflater().inflate(Layouts.block_toast, (ViewGroup) this.findViewById(ViewIds.toast_layout_root));
        // Integer.MAX_VALUE minimum sizes make the toast view ask for as much room as its parent
        // allows.
        layout.setMinimumHeight(2147483647);
        layout.setMinimumWidth(2147483647);
        // Any toast from an earlier instance is cancelled before the static field is replaced.
        this.dismissToast();
        // The application context keeps the toast independent of this activity. It is only
        // configured here; LockCheckHandler shows it while polling.
        toast = new CustomToast(this.getApplicationContext());
        // Gravity 17 is Gravity.CENTER, with zero offsets.
        toast.setGravity(17, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
    }

    /**
     * Returns the string at the given index of the activity's table, decoding it once and caching
     * it. An index beyond the header throws ArrayIndexOutOfBoundsException, which is rethrown
     * unchecked.
     */
    private static String decodeString(int index) {
        try {
            byte[] encoded = BlockActivity.encodedStrings;
            // The table is assigned on the first call and reused afterwards.
            if (encoded == null) {
                encoded = new byte[]{46, 0, 56, 0, 63, 0, 74, 0, 101, 0, -126, 0, -114, 0, -102, 0, -89, 0, -70, 0,
                        -61, 0, -26, 0, -15, 0, -8, 0, 5, 1, 20, 1, 40, 1, 51, 1, 57, 1, 68, 1, 79, 1, 82, 1, 93, 1, 37,
                        104, 94, 123, 73, 78, 115, 20, 29, 28, 60, 111, 84, 86, 85, 89, 81, 55, 105, 88, 80, 77, 104,
                        83, 81, 82, 94, 86, 82, 41, 38, 44, 58, 39, 33, 44, 102, 33, 38, 60, 45, 38, 60, 102, 41, 43,
                        60, 33, 39, 38, 102, 5, 9, 1, 6, 123, 6, 9, 3, 21, 8, 14, 3, 73, 14, 9, 19, 2, 9, 19, 73, 4, 6,
                        19, 2, 0, 8, 21, 30, 73, 47, 40, 42, 34, -117, -30, -20, -17, -29, -21, -44, -24, -14, -27, -31,
                        -28, -121, -22, -27, -30, -21, -23, -2, -4, -2, -27, -30, -8, -108, -15, -10, -24, -19, -20,
                        -57, -11, -3, -20, -16, -9, -4, -73, -26, -51, -60, -53, -62, -64, -10, -47, -60, -47, -48, -42,
                        -29, -41, -52, -64, -53, -63, -80, -45, -35, -63, -33, -51, -39, -54, -36, -29, -96, -81, -91,
                        -77, -82, -88, -91, -17, -79, -92, -77, -84, -88, -78, -78, -88, -82, -81, -17, -108, -110,
                        -124, -98, -121, -120, -113, -122, -124, -109, -111, -109, -120, -113, -107, -18, -96, -106,
                        -77, -127, -122, -69, -45, -45, -43, -60, -11, -102, -128, -121, -106, -128, -121, -10, -118,
                        -101, -119, -119, -115, -107, -120, -98, -91, -101, -119, -111, 8, 114, 116, 127, 89, 98, 99,
                        106, 99, 114, 99, 89, 103, 118, 118, 4, 126, 100, 99, 114, 100, 99, 72, 114, 100, 72, 118, 121,
                        99, 126, 99, 127, 114, 113, 99, 33, 111, 89, 124, 78, 73, 116, 28, 28, 18, 11, 53, 64, 95, 71,
                        85, 66, 48, 83, 73, 105, 89, 72, 95, 95, 84, 117, 84, 77, 3, 53, 16, 34, 37, 24, 118, 116, 112,
                        103, 78, 96, 108, 91, 21, 35, 6, 52, 51, 14, 96, 98, 104, 113, 116, 63, 48, 58, 44, 49, 55, 58,
                        112, 55, 48, 42, 59, 48, 42, 112, 63, 61, 42, 55, 49, 48, 112, 29, 18, 17, 13, 27, 1, 13, 7, 13,
                        10, 27, 19, 1, 26, 23, 31, 18, 17, 25, 13};
                BlockActivity.encodedStrings = encoded;
            }
            // The cache is created on the first call, which therefore skips the lookup and decodes
            // directly.
            SparseArray<String> cache = BlockActivity.decodedStrings;
            if (cache == null) {
                cache = new SparseArray<>();
                BlockActivity.decodedStrings = cache;
            } else {
                String cached = cache.get(index);
                if (cached != null) {
                    return cached;
                }
            }
            // Header entries are two bytes wide. Index 3 reads bytes 6 and 7; values 0x20 and 0x01
            // give offset (0x01 << 8) + 0x20 = 288.
            int entry = index << 1;
            int low = encoded[entry] & 0xff;
            int high = encoded[entry + 1] & 0xff;
            int offset = (high << 8) + low;
            // The key depends on both header bytes and the constant 2, masked to one byte. With
            // 0x20 and 0x01 it is 0x20 ^ 0x01 ^ 0x02 = 0x23.
            int key = (high ^ low ^ 2) & 0xff;
            int length = encoded[offset] & 0xff ^ key;
            // The length is XORed with the key too. Without the top bit it is a single byte. With
            // it, length bytes 0x85 then 0x02 (after XOR) give 5 + (2 << 7) = 261.
            if ((length & 0x80) != 0) {
                offset++;
                length = (length & 0x7f) + ((encoded[offset] & 0xff ^ key) << 7);
            }
            byte[] decoded = new byte[length];
            // Steps past the last length byte to the first data byte. Each data byte is then XORed
            // with the same key.
            offset++;
            int i = 0;
            while (i < length) {
                decoded[i] = (byte) (encoded[offset] ^ key);
                i++;
                offset++;
            }
            // The charset name is built once from its own byte array and reused for later strings.
            String charset = BlockActivity.charsetName;
            if (charset == null) {
                charset = new String(new byte[]{85, 84, 70, 45, 56});
                BlockActivity.charsetName = charset;
            }
            String result = new String(decoded, charset);
            cache.put(index, result);
            return result;
        } catch (Throwable thrown) {
            // Any failure, checked or not, leaves through sneakyThrow, so callers need no throws
            // clause.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred at the call site and erased at run time, so the cast does nothing and the
        // original Throwable propagates unchanged. Returning RuntimeException lets callers write
        // throw sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * Static, with only a weak reference, so queued polling messages do not keep a finished
     * activity alive.
     */
    public static class LockCheckHandler extends Handler {
        private static byte[] encodedStrings;
        private static String charsetName;
        private static SparseArray<String> decodedStrings;
        public WeakReference<BlockActivity> activityRef;

        public LockCheckHandler(BlockActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Strings 0 and 1 are the log message and tag used if the reflective call fails.
            String text = decodeString(0);
            String tag = decodeString(1);
            if (this.activityRef != null) {
                Activity a = this.activityRef.get();
                if (a != null) {
                    // Messages queued before polling stopped are ignored.
                    if (BlockActivity.polling) {
                        // Defaults to true, so a failed reflective call is treated as screen on
                        // and still relaunches.
                        boolean on = true;

                        try {
                            // Calls the method found in initPowerManager on the PowerManager
                            // stored in pw.
                            on = (Boolean) BlockActivity.isScreenOnMethod.invoke(BlockActivity.pw);
                        } catch (InvocationTargetException e) {
                            Log.w(tag, text, e);
                        } catch (IllegalAccessException e) {
                            Log.w(tag, text, e);
                        }

                        if (on) {
                            // With the screen on, it sends broadcast string 2 and starts a fresh
                            // BlockActivity. FLAG_ACTIVITY_NEW_TASK is required when starting from
                            // the application context.
                            Intent receiverIntent = new Intent(decodeString(2));
                            a.getApplicationContext().sendBroadcast(receiverIntent);
                            Intent i = new Intent(a, BlockActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            a.getApplicationContext().startActivity(i);
                            // The toast is shown only while polling continues and no unlock is
                            // pending. Both are rechecked because the UI thread may change them
                            // between polls.
                            if (BlockActivity.polling && !BlockActivity.unlockRequested) {
                                BlockActivity.toast.show();
                            }
                        }
                    }

                }
            }
        }

        /**
         * Handler-local decoder. Its key constant 0xffffff80 masked with 0xff acts as 0x80.
         */
        private static String decodeString(int index) {
            try {
                byte[] encoded = LockCheckHandler.encodedStrings;
                if (encoded == null) {
                    encoded = new byte[]{6, 0, 30, 0, 36, 0, -111, -45, -24, -25, -28, -22, -29, -90, -14, -23, -90,
                            -17, -24, -16, -23, -19, -29, -90, -21, -29, -14, -18, -23, -30, -101, -38, -20, -55, -5,
                            -4, -114, -59, -54, -64, -42, -53, -51, -64, -118, -51, -54, -48, -63, -54, -48, -118, -59,
                            -57, -48, -51, -53, -54, -118, -25, -24, -21, -9, -31, -5, -9, -3, -9, -16, -31, -23, -5,
                            -32, -19, -27, -24, -21, -29, -9};
                    LockCheckHandler.encodedStrings = encoded;
                }
                SparseArray<String> cache = LockCheckHandler.decodedStrings;
                if (cache == null) {
                    cache = new SparseArray<>();
                    LockCheckHandler.decodedStrings = cache;
                } else {
                    String cached = cache.get(index);
                    if (cached != null) {
                        return cached;
                    }
                }
                int entry = index << 1;
                int low = encoded[entry] & 0xff;
                int high = encoded[entry + 1] & 0xff;
                int offset = (high << 8) + low;
                int key = (high ^ low ^ 0xffffff80) & 0xff;
                int length = encoded[offset] & 0xff ^ key;
                if ((length & 0x80) != 0) {
                    offset++;
                    length = (length & 0x7f) + ((encoded[offset] & 0xff ^ key) << 7);
                }
                byte[] decoded = new byte[length];
                offset++;
                int i = 0;
                while (i < length) {
                    decoded[i] = (byte) (encoded[offset] ^ key);
                    i++;
                    offset++;
                }
                String charset = LockCheckHandler.charsetName;
                if (charset == null) {
                    charset = new String(new byte[]{85, 84, 70, 45, 56});
                    LockCheckHandler.charsetName = charset;
                }
                String result = new String(decoded, charset);
                cache.put(index, result);
                return result;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Besides holding the card, its constructor points the activity's password fields at this row
     * and starts fingerprint listening anchored to it.
     */
    public class PasswordViewHolder extends RecyclerView.ViewHolder {
        private static byte[] encodedStrings;
        private static String charsetName;
        private static SparseArray<String> decodedStrings;
        public final CardView card;

        public PasswordViewHolder(View view) {
            super(view);
            this.card = (CardView) view.findViewById(ViewIds.card_view);
            BlockActivity.this.passwordEdit = (EditText) view.findViewById(ViewIds.PasswordEdit);
            BlockActivity.this.passwordLayout = (TextInputLayout) view.findViewById(ViewIds.input_layout);
            BlockActivity.this.enterButton = (Button) view.findViewById(ViewIds.button_enter);
            BlockActivity.this.startFingerprintAuth(view);
        }

        public void bind() {
            // Starts the unlock controller with the activity as listener each time the row is
            // bound.
            BlockActivity.this.unlockController.start(BlockActivity.this);
            this.card.setBackground(BlockActivity.this.getResources().getDrawable(Drawables.background_with_bottom_corners));
            EditTextUtil.setupPasswordField(BlockActivity.this.passwordEdit);
            BlockActivity.this.enterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PasswordViewHolder.this.checkPassword(BlockActivity.this.passwordEdit, BlockActivity.this.passwordLayout);
                }
            });
            // Enter starts disabled and is enabled by the text watcher once the field has text.
            BlockActivity.this.enterButton.setEnabled(false);
            BlockActivity.this.passwordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
            BlockActivity.this.passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Either the hardware Enter key on press (keyCode 66, action 0 is ACTION_DOWN)
                    // or the keyboard's Done action (6 is IME_ACTION_DONE) submits.
                    if (event != null && event.getKeyCode() == 66 && event.getAction() == 0 || actionId == 6) {
                        PasswordViewHolder.this.checkPassword(BlockActivity.this.passwordEdit, BlockActivity.this.passwordLayout);
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            BlockActivity.this.passwordEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable text) {
                    // Keeps the enter button enabled exactly when the field has at least one
                    // character.
                    if (text.length() == 0) {
                        BlockActivity.this.enterButton.setEnabled(false);
                    } else {
                        BlockActivity.this.enterButton.setEnabled(true);
                    }

                }
            });
        }

        /**
         * Checks the typed password locally, then counts failures, submits, or unlocks. Errors are
         * shown on the field.
         */
        public final void checkPassword(EditText passwordEdit, TextInputLayout passwordLayout) {
            String password = passwordEdit.getText().toString();
            int passwordLength = password.length();
            String emptyText = decodeString(0);
            String errorMessage;
            if (passwordLength == 0) {
                // An empty field gets the empty-password message without calling the settings
                // manager.
                errorMessage = BlockActivity.this.getString(Strings.password_is_empty);
            } else if (!LockSettingsManager.getInstance().checkPassword(BlockActivity.this, password)) {
                if (LockSettingsManager.getInstance().isWipeAllowed()) {
                    // The counter is incremented before the test. The third failure shows 3 in the
                    // message. The tenth resets the code with a null argument, zeroes the counter
                    // and clears the field without a message.
                    if (++BlockActivity.failedAttempts != 10) {
                        errorMessage = BlockActivity.this.getString(Strings.password_is_wrong_block_wipe, new Object[]{BlockActivity.failedAttempts});
                    } else {
                        AccessibilityState.resetCode(BlockActivity.this, (String) null);
                        BlockActivity.failedAttempts = 0;
                        passwordEdit.setText(emptyText);
                        passwordLayout.setError((CharSequence) null);
                        errorMessage = emptyText;
                    }
                } else {
                    // Without the wipe option, a locally wrong password is still passed to the
                    // unlock controller, and its callbacks report the outcome.
                    BlockActivity.this.unlockController.submitPassword(password);
                    errorMessage = emptyText;
                }
            } else {
                // A correct password is also handed to the controller, and the screen then takes
                // the unlocked path with false, which clears the block type.
                BlockActivity.this.unlockController.submitPassword(password);
                BlockActivity.this.onUnlockResult(false);
                errorMessage = emptyText;
            }

            // Only a message with characters clears the field, shows the error and vibrates.
            if (errorMessage.length() != 0) {
                passwordEdit.setText(emptyText);
                passwordLayout.setError(errorMessage);
                FileFlags.vibrate();
            }

        }

        /**
         * ViewHolder-local decoder, key constant 0xe6 after masking.
         */
        private static String decodeString(int index) {
            try {
                byte[] encoded = PasswordViewHolder.encodedStrings;
                if (encoded == null) {
                    encoded = new byte[]{2, 0, -28};
                    PasswordViewHolder.encodedStrings = encoded;
                }
                SparseArray<String> cache = PasswordViewHolder.decodedStrings;
                if (cache == null) {
                    cache = new SparseArray<>();
                    PasswordViewHolder.decodedStrings = cache;
                } else {
                    String cached = cache.get(index);
                    if (cached != null) {
                        return cached;
                    }
                }
                int entry = index << 1;
                int low = encoded[entry] & 0xff;
                int high = encoded[entry + 1] & 0xff;
                int offset = (high << 8) + low;
                int key = (high ^ low ^ 0xffffffe6) & 0xff;
                int length = encoded[offset] & 0xff ^ key;
                if ((length & 0x80) != 0) {
                    offset++;
                    length = (length & 0x7f) + ((encoded[offset] & 0xff ^ key) << 7);
                }
                byte[] decoded = new byte[length];
                offset++;
                int i = 0;
                while (i < length) {
                    decoded[i] = (byte) (encoded[offset] ^ key);
                    i++;
                    offset++;
                }
                String charset = PasswordViewHolder.charsetName;
                if (charset == null) {
                    charset = new String(new byte[]{85, 84, 70, 45, 56});
                    PasswordViewHolder.charsetName = charset;
                }
                String result = new String(decoded, charset);
                cache.put(index, result);
                return result;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }
    }

    /**
     * The argument order is (expanded, id), opposite to ListItem, and id becomes the type.
     * buildItems passes 8 for the title row.
     */
    public static class HeaderItem extends ListItem {
        public HeaderItem(boolean expanded, int id) {
            super(id, expanded);
        }
    }

    /**
     * Ends the lock or settings session. Every path finishes the activity, and only the lock-mode
     * path changes block state.
     */
    public void onUnlockResult(boolean unlocked) {
        // An app-lock request only notifies waiters and leaves, without touching polling, counters
        // or block type.
        if (this.finishOnUnlock) {
            AppLockService.notifyPendingRequests();
            this.moveToBackIfNeeded();
            this.finish();
            return;
        }
        if (!this.isSettingsMode) {
            this.stopFingerprint();
            // Resetting these before finish() means the coming onPause sees unlockRequested and
            // does not start polling again.
            failedAttempts = 0;
            polling = false;
            unlockRequested = true;
            Logger.log(decodeString(21) + LockSettingsManager.getInstance().getBlockType() + decodeString(20) + unlocked);
            // The false path lifts the block. It stops the SMS helper for SMS_SIGNAL, or, for
            // SIM_CHANGE with friends and no SIM lock, runs the SIM-change handling.
            if (!unlocked) {
                if (LockSettingsManager.getInstance().getBlockType() == HiddenSettings.BlockType.SMS_SIGNAL) {
                    SmsSignalHelper.stop();
                } else if (LockSettingsManager.getInstance().getBlockType() == HiddenSettings.BlockType.SIM_CHANGE && LockSettingsManager.getInstance().hasFriends() && !LockSettingsManager.getInstance().isSimLocked()) {
                    SimChangeHelper.handleSimChange(this);
                }

                // With NO_BLOCK stored, a later plain launch finishes at once in checkBlockState.
                LockSettingsManager.getInstance().setBlockType(HiddenSettings.BlockType.NO_BLOCK);
                ControlService.restart(this);
            }

            this.dismissToast();
            // From now on, new instances skip the broadcast in BroadcastSendHandler.
            sessionActive = false;
        } else {
            // Settings mode only notifies waiting requests and keeps the block state unchanged.
            AppLockService.notifyPendingRequests();
        }

        // The firewall overlay is restored before leaving, mirroring the hide in onCreate.
        this.showTrafficOverlay();
        this.moveToBackIfNeeded();
        this.finish();
    }

    /**
     * Static with a weak reference so the message posted from the constructor cannot keep the
     * activity alive.
     */
    public static class BroadcastSendHandler extends Handler {
        private static String charsetName;
        private static byte[] encodedStrings;
        private static SparseArray<String> decodedStrings;
        public WeakReference<BlockActivity> activityRef;

        public BroadcastSendHandler(BlockActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (this.activityRef != null) {
                Activity a = this.activityRef.get();
                if (a != null) {
                    // The broadcast (action string 0 of this class) is sent only while
                    // sessionActive is still true.
                    if (BlockActivity.sessionActive) {
                        Intent sendedIntent = new Intent(decodeString(0));
                        a.sendBroadcast(sendedIntent);
                    }

                }
            }
        }

        /**
         * Handler-local decoder, key constant 0x48.
         */
        private static String decodeString(int index) {
            try {
                byte[] encoded = BroadcastSendHandler.encodedStrings;
                if (encoded == null) {
                    encoded = new byte[]{2, 0, 96, 43, 36, 46, 56, 37, 35, 46, 100, 35, 36, 62, 47, 36, 62, 100, 43,
                            41, 62, 35, 37, 36, 100, 9, 6, 5, 25, 15, 21, 25, 19, 25, 30, 15, 7, 21, 14, 3, 11, 6, 5,
                            13, 25};
                    BroadcastSendHandler.encodedStrings = encoded;
                }
                SparseArray<String> cache = BroadcastSendHandler.decodedStrings;
                if (cache == null) {
                    cache = new SparseArray<>();
                    BroadcastSendHandler.decodedStrings = cache;
                } else {
                    String cached = cache.get(index);
                    if (cached != null) {
                        return cached;
                    }
                }
                int entry = index << 1;
                int low = encoded[entry] & 0xff;
                int high = encoded[entry + 1] & 0xff;
                int offset = (high << 8) + low;
                int key = (high ^ low ^ 0x48) & 0xff;
                int length = encoded[offset] & 0xff ^ key;
                if ((length & 0x80) != 0) {
                    offset++;
                    length = (length & 0x7f) + ((encoded[offset] & 0xff ^ key) << 7);
                }
                byte[] decoded = new byte[length];
                offset++;
                int i = 0;
                while (i < length) {
                    decoded[i] = (byte) (encoded[offset] ^ key);
                    i++;
                    offset++;
                }
                String charset = BroadcastSendHandler.charsetName;
                if (charset == null) {
                    charset = new String(new byte[]{85, 84, 70, 45, 56});
                    BroadcastSendHandler.charsetName = charset;
                }
                String result = new String(decoded, charset);
                cache.put(index, result);
                return result;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Inner class, so it can rebuild the activity's list directly.
     */
    public class UnlockStateReceiver extends BroadcastReceiver {
        private static String charsetName;
        private static byte[] encodedStrings;
        private static SparseArray<String> decodedStrings;

        public UnlockStateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only intents with extras that include string extra 0 trigger a reload. A full
            // notifyDataSetChanged is used because the rebuilt list can differ in length and
            // resets the open card to the password card.
            if (intent.getExtras() != null && intent.getStringExtra(decodeString(0)) != null) {
                BlockActivity.this.profile = LockSettingsManager.getInstance().getProfile();
                BlockActivity.this.items = BlockActivity.this.buildItems();
                BlockActivity.this.adapter.notifyDataSetChanged();
            }
        }

        /**
         * Receiver-local decoder, key constant 0x96 after masking.
         */
        private static String decodeString(int index) {
            try {
                byte[] encoded = UnlockStateReceiver.encodedStrings;
                if (encoded == null) {
                    encoded = new byte[]{2, 0, -97, -15, -7, -11, -3, -8, -46, -26, -3, -15, -6, -16};
                    UnlockStateReceiver.encodedStrings = encoded;
                }
                SparseArray<String> cache = UnlockStateReceiver.decodedStrings;
                if (cache == null) {
                    cache = new SparseArray<>();
                    UnlockStateReceiver.decodedStrings = cache;
                } else {
                    String cached = cache.get(index);
                    if (cached != null) {
                        return cached;
                    }
                }
                int entry = index << 1;
                int low = encoded[entry] & 0xff;
                int high = encoded[entry + 1] & 0xff;
                int offset = (high << 8) + low;
                int key = (high ^ low ^ 0xffffff96) & 0xff;
                int length = encoded[offset] & 0xff ^ key;
                if ((length & 0x80) != 0) {
                    offset++;
                    length = (length & 0x7f) + ((encoded[offset] & 0xff ^ key) << 7);
                }
                byte[] decoded = new byte[length];
                offset++;
                int i = 0;
                while (i < length) {
                    decoded[i] = (byte) (encoded[offset] ^ key);
                    i++;
                    offset++;
                }
                String charset = UnlockStateReceiver.charsetName;
                if (charset == null) {
                    charset = new String(new byte[]{85, 84, 70, 45, 56});
                    UnlockStateReceiver.charsetName = charset;
                }
                String result = new String(decoded, charset);
                cache.put(index, result);
                return result;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }
    }

    /**
     * A card header row with type 0. subItems lists the view types inserted below it, in order,
     * when it expands.
     */
    public static class ExpandableItem extends ListItem {
        public int iconRes;
        public int titleRes;
        public int[] subItems;

        public ExpandableItem(int iconRes, int titleRes, boolean expanded, int type, int[] subItems) {
            super(type, expanded);
            this.iconRes = iconRes;
            this.titleRes = titleRes;
            this.subItems = subItems;
        }

        public int getIconRes() {
            return this.iconRes;
        }

        public int[] getSubItems() {
            return this.subItems;
        }

        public int getTitleRes() {
            return this.titleRes;
        }
    }

    public class FriendsInfoViewHolder extends RecyclerView.ViewHolder {
        private static String charsetName;
        private static byte[] encodedStrings;
        private static SparseArray<String> decodedStrings;
        public final CardView card;
        public final TextView body;
        public final TextView command;
        public final ImageView icon;
        public final TextView commandUnlock;
        public final TextView bodyCommandUnlock;
        public final TextView bodyCommand;

        public FriendsInfoViewHolder(View view) {
            super(view);
            this.card = (CardView) view.findViewById(ViewIds.card_view);
            this.body = (TextView) view.findViewById(ViewIds.body);
            this.command = (TextView) view.findViewById(ViewIds.command);
            this.icon = (ImageView) view.findViewById(ViewIds.icon_command_unlock);
            this.commandUnlock = (TextView) view.findViewById(ViewIds.command_unlock);
            this.bodyCommandUnlock = (TextView) view.findViewById(ViewIds.body_command_unlock);
            this.bodyCommand = (TextView) view.findViewById(ViewIds.body_command);
        }

        /**
         * In settings mode the unlock-command row is hidden, and only the reset command (string 1)
         * is shown. In lock mode the unlock command is string 0 of this class.
         */
        public void bind() {
            if (BlockActivity.this.isSettingsMode) {
                this.icon.setVisibility(View.GONE);
                this.commandUnlock.setVisibility(View.GONE);
                this.bodyCommandUnlock.setVisibility(View.GONE);
            } else {
                this.commandUnlock.setText(decodeString(0));
                this.bodyCommandUnlock.setText(Strings.antitheft_block_unlock_with_sms_body);
            }

            this.body.setText(Strings.antithief_friend_reset_password_info);
            this.command.setText(decodeString(1));
            this.bodyCommand.setText(Strings.antitheft_reset_password);
            this.card.setBackground(BlockActivity.this.getResources().getDrawable(Drawables.background_with_shadow_on_the_sides));
        }

        /**
         * ViewHolder-local decoder, key constant 0x6e.
         */
        private static String decodeString(int index) {
            try {
                byte[] encoded = FriendsInfoViewHolder.encodedStrings;
                if (encoded == null) {
                    encoded = new byte[]{4, 0, 13, 0, 98, 73, 63, 36, 38, 37, 41, 33, 73, 108, 64, 49, 38, 48, 38, 55,
                            51, 34, 48, 48, 52, 44, 49, 39, 64};
                    FriendsInfoViewHolder.encodedStrings = encoded;
                }
                SparseArray<String> cache = FriendsInfoViewHolder.decodedStrings;
                if (cache == null) {
                    cache = new SparseArray<>();
                    FriendsInfoViewHolder.decodedStrings = cache;
                } else {
                    String cached = cache.get(index);
                    if (cached != null) {
                        return cached;
                    }
                }
                int entry = index << 1;
                int low = encoded[entry] & 0xff;
                int high = encoded[entry + 1] & 0xff;
                int offset = (high << 8) + low;
                int key = (high ^ low ^ 0x6e) & 0xff;
                int length = encoded[offset] & 0xff ^ key;
                if ((length & 0x80) != 0) {
                    offset++;
                    length = (length & 0x7f) + ((encoded[offset] & 0xff ^ key) << 7);
                }
                byte[] decoded = new byte[length];
                offset++;
                int i = 0;
                while (i < length) {
                    decoded[i] = (byte) (encoded[offset] ^ key);
                    i++;
                    offset++;
                }
                String charset = FriendsInfoViewHolder.charsetName;
                if (charset == null) {
                    charset = new String(new byte[]{85, 84, 70, 45, 56});
                    FriendsInfoViewHolder.charsetName = charset;
                }
                String result = new String(decoded, charset);
                cache.put(index, result);
                return result;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }
    }

    /**
     * Displays the activity's items list. Its mutation helpers change the list and notify at the
     * same index, so the RecyclerView stays in step.
     */
    public class BlockAdapter extends RecyclerView.Adapter {
        private static byte[] encodedStrings;
        private static String charsetName;
        private static SparseArray<String> decodedStrings;

        public BlockAdapter() {
            // Loads the profile first because buildItems reads its contact list.
            BlockActivity.this.profile = LockSettingsManager.getInstance().getProfile();
            BlockActivity.this.items = BlockActivity.this.buildItems();
        }

        @Override
        public int getItemCount() {
            return BlockActivity.this.items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // Each type gets its own layout. Types 6 and 7 share FriendListViewHolder, which
            // filters contacts by the item's type when bound.
            switch (viewType) {
                case 0:
                    view = LayoutInflater.from(parent.getContext()).inflate(Layouts.unlock_category_item, parent, false);
                    return new ExpandableViewHolder(view);
                case 1:
                    view = LayoutInflater.from(parent.getContext()).inflate(Layouts.fragment_antitheft_password_account, parent, false);
                    return new PasswordViewHolder(view);
                case 2:
                    view = LayoutInflater.from(parent.getContext()).inflate(Layouts.fragment_block_reset_code_item, parent, false);
                    return new ResetCodeViewHolder(view);
                case 3:
                    view = LayoutInflater.from(parent.getContext()).inflate(Layouts.fragment_block_reset_code_input_item, parent, false);
                    return new ResetCodeInputViewHolder(view);
                case 4:
                    view = LayoutInflater.from(parent.getContext()).inflate(Layouts.fragment_block_friends_info_item, parent, false);
                    return new FriendsInfoViewHolder(view);
                case 5:
                    view = LayoutInflater.from(parent.getContext()).inflate(Layouts.fragment_antitheft_push_item, parent, false);
                    return new PushViewHolder(view);
                case 6:
                case 7:
                    view = LayoutInflater.from(parent.getContext()).inflate(Layouts.fragment_antitheft_friend_list, parent, false);
                    return new FriendListViewHolder(view);
                case 8:
                    view = LayoutInflater.from(parent.getContext()).inflate(Layouts.title_block_activity, parent, false);
                    return new TitleViewHolder(view);
                default:
                    // An unknown type fails fast with string 0 followed by the type.
                    throw new RuntimeException(decodeString(0) + viewType);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return BlockActivity.this.items.get(position).getType();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Dispatch is by holder class, since each holder's bind takes no arguments and reads
            // its row from the activity.
            if (holder instanceof ExpandableViewHolder) {
                ((ExpandableViewHolder) holder).bind();
            } else if (holder instanceof PasswordViewHolder) {
                ((PasswordViewHolder) holder).bind();
            } else if (holder instanceof ResetCodeViewHolder) {
                ((ResetCodeViewHolder) holder).bind();
            } else if (holder instanceof ResetCodeInputViewHolder) {
                ((ResetCodeInputViewHolder) holder).bind();
            } else if (holder instanceof FriendsInfoViewHolder) {
                ((FriendsInfoViewHolder) holder).bind();
            } else if (holder instanceof FriendListViewHolder) {
                ((FriendListViewHolder) holder).bind();
            } else if (holder instanceof PushViewHolder) {
                ((PushViewHolder) holder).bind();
            } else if (holder instanceof TitleViewHolder) {
                ((TitleViewHolder) holder).bind();
            }

        }

        public void setItem(ListItem item, int index) {
            // Replaces the element and redraws just that row.
            BlockActivity.this.items.set(index, item);
            this.notifyItemChanged(index);
        }

        public void addItem(ListItem item, int index) {
            // Inserting shifts every later row down by one, which RecyclerView learns from
            // notifyItemInserted.
            BlockActivity.this.items.add(index, item);
            this.notifyItemInserted(index);
        }

        public void removeItem(int index) {
            // Removing shifts later rows up. Repeated removals at one index therefore delete
            // consecutive rows.
            BlockActivity.this.items.remove(index);
            this.notifyItemRemoved(index);
        }

        /**
         * Adapter-local decoder, key constant 0xa7 after masking.
         */
        private static String decodeString(int index) {
            try {
                byte[] encoded = BlockAdapter.encodedStrings;
                if (encoded == null) {
                    encoded = new byte[]{2, 0, -76, -52, -53, -45, -60, -55, -52, -63, -123, -45, -52, -64, -46, -15,
                            -36, -43, -64, -123};
                    BlockAdapter.encodedStrings = encoded;
                }
                SparseArray<String> cache = BlockAdapter.decodedStrings;
                if (cache == null) {
                    cache = new SparseArray<>();
                    BlockAdapter.decodedStrings = cache;
                } else {
                    String cached = cache.get(index);
                    if (cached != null) {
                        return cached;
                    }
                }
                int entry = index << 1;
                int low = encoded[entry] & 0xff;
                int high = encoded[entry + 1] & 0xff;
                int offset = (high << 8) + low;
                int key = (high ^ low ^ 0xffffffa7) & 0xff;
                int length = encoded[offset] & 0xff ^ key;
                if ((length & 0x80) != 0) {
                    offset++;
                    length = (length & 0x7f) + ((encoded[offset] & 0xff ^ key) << 7);
                }
                byte[] decoded = new byte[length];
                offset++;
                int i = 0;
                while (i < length) {
                    decoded[i] = (byte) (encoded[offset] ^ key);
                    i++;
                    offset++;
                }
                String charset = BlockAdapter.charsetName;
                if (charset == null) {
                    charset = new String(new byte[]{85, 84, 70, 45, 56});
                    BlockAdapter.charsetName = charset;
                }
                String result = new String(decoded, charset);
                cache.put(index, result);
                return result;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }
    }

    public class PushViewHolder extends RecyclerView.ViewHolder {
        public final CardView card;
        public final TextView body;
        public final TextView command;

        public PushViewHolder(View view) {
            super(view);
            this.card = (CardView) view.findViewById(ViewIds.card_view);
            this.body = (TextView) view.findViewById(ViewIds.body);
            this.command = (TextView) view.findViewById(ViewIds.command);
        }

        /**
         * The explanation differs between resetting (settings mode) and unlocking. The command
         * text comes from the settings manager.
         */
        public void bind() {
            if (BlockActivity.this.isSettingsMode) {
                this.body.setText(Strings.antitheft_reset_password_with_push_info);
            } else {
                this.body.setText(Strings.antitheft_unlock_with_push_info);
            }

            this.command.setText(LockSettingsManager.getInstance().getPushText());
            this.card.setBackground(BlockActivity.this.getResources().getDrawable(Drawables.background_with_shadow_on_the_sides));
        }
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public TitleViewHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(ViewIds.title);
        }

        /**
         * Binding also changes the activity's title, chosen by mode, along with the row text.
         */
        public void bind() {
            if (BlockActivity.this.isSettingsMode) {
                BlockActivity.this.setTitle(Strings.antitheft_title_device_locked);
                this.title.setText(BlockActivity.this.getString(Strings.antithief_settings_explanation));
            } else {
                BlockActivity.this.setTitle(Strings.antitheft_toolbar_device_locked);
                this.title.setText(LockSettingsManager.getInstance().getBlockTitle());
            }

        }
    }

    public class ResetCodeInputViewHolder extends RecyclerView.ViewHolder {
        public final CardView card;

        /**
         * Points the activity's code widgets at this row so LockController callbacks and
         * setResetCodeEnabled act on it.
         */
        public ResetCodeInputViewHolder(View view) {
            super(view);
            this.card = (CardView) view.findViewById(ViewIds.card_view);
            BlockActivity.this.codeText = (TextView) view.findViewById(ViewIds.PasswordEdit_code);
            BlockActivity.this.codeLayout = (TextInputLayout) view.findViewById(ViewIds.input_layout_code);
            BlockActivity.this.resetCodeButton = (Button) view.findViewById(ViewIds.button_enter_code);
        }

        public void bind() {
            // Starts the lock controller with the activity as listener each time the row is bound.
            // Both the button and the keyboard then submit the code to it.
            BlockActivity.this.lockController.start(BlockActivity.this);
            this.card.setBackground(BlockActivity.this.getResources().getDrawable(Drawables.background_with_bottom_corners));
            BlockActivity.this.resetCodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BlockActivity.this.lockController.checkCode(BlockActivity.this.codeText.getText().toString());
                }
            });
            BlockActivity.this.resetCodeButton.setEnabled(false);
            BlockActivity.this.codeText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            BlockActivity.this.codeText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // As for the password field: Enter on press or the Done action submits the
                    // current code.
                    if (event != null && event.getKeyCode() == 66 && event.getAction() == 0 || actionId == 6) {
                        BlockActivity.this.lockController.checkCode(BlockActivity.this.codeText.getText().toString());
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            BlockActivity.this.codeText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable text) {
                    // The submit button is enabled exactly when the code field is non-empty.
                    if (text.length() == 0) {
                        BlockActivity.this.resetCodeButton.setEnabled(false);
                    } else {
                        BlockActivity.this.resetCodeButton.setEnabled(true);
                    }

                }
            });
        }
    }

    /**
     * One friend row. It listens to that friend's FriendRequestTracker to know when a push request
     * may be sent again.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder implements FriendRequestTracker.Listener {
        private static SparseArray<String> decodedStrings;
        private static byte[] encodedStrings;
        private static String charsetName;
        public ContactInfo contact;
        public View itemView;
        public View button;
        public TextView body;

        public ContactViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.button = view.findViewById(ViewIds.button);
            this.body = (TextView) view.findViewById(ViewIds.body);
        }

        @Override
        public void onStatusLoaded() {
            // The button is reset to the active icon and the whole list refreshed on the UI
            // thread. The holder then re-registers as a listener.
            BlockActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ContactViewHolder.this.updatePushButton(false);
                    BlockActivity.this.adapter.notifyDataSetChanged();
                }
            });
            FriendRequestTracker.getTracker(this.contact.email).addListener(this);
        }

        /**
         * Waiting shows the inactive push icon. Not waiting shows the active one. The change
         * always runs on the UI thread.
         */
        public final void updatePushButton(final boolean waiting) {
            BlockActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (waiting) {
                        ContactViewHolder.this.button.setBackground(DrawableUtil.getDrawable(MyContext.getContext(), Drawables.ic_send_push_off));
                    } else {
                        ContactViewHolder.this.button.setBackground(DrawableUtil.getDrawable(MyContext.getContext(), Drawables.ic_send_push));
                    }

                }
            });
        }

        public final void showFriendWait(String email) {
            // formatElapsedTime reads the wait as seconds, so 75 shows as 01:15.
            SnackbarUtil.show(BlockActivity.this.coordinatorLayout, String.format(BlockActivity.this.getString(Strings.check_send_ask_friend_to_unlock_next_try), new Object[]{DateUtils.formatElapsedTime(FriendRequestTracker.getWaitTime(email))}));
        }

        public void bind(ContactInfo contact) {
            this.contact = contact;
            // Tapping sends a request only for contacts with an email. Rows without one ignore
            // taps.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ContactViewHolder.this.contact.email != null) {
                        ContactViewHolder.this.requestUnlock(ContactViewHolder.this.contact.email);
                    }

                }
            });
            this.bindContactView(contact, this.itemView);
        }

        public final void bindContactView(ContactInfo contactItem, View itemView) {
            // Email contacts get the tracker listener, a push button matching the tracker's
            // waiting state, and an email icon. Contacts with a personId use their stored contact
            // details. Others get a phone icon.
            if (contactItem.email != null) {
                FriendRequestTracker.getTracker(this.contact.email).setListener(this);
                this.updatePushButton(FriendRequestTracker.getTracker(this.contact.email).isWaiting());
                itemView.findViewById(ViewIds.button).setVisibility(View.VISIBLE);
                itemView.findViewById(ViewIds.circle).setBackground(BlockActivity.this.getResources().getDrawable(Drawables.helper_icon_circle1));
                this.body.setVisibility(View.GONE);
                AsyncContactInfoLoader.bindContactViewWithIcon(contactItem, itemView, Drawables.ic_email_default);
            } else if (contactItem.personId != null) {
                AsyncContactInfoLoader.bindContactView(contactItem, itemView);
            } else {
                itemView.findViewById(ViewIds.circle).setBackground(BlockActivity.this.getResources().getDrawable(Drawables.helper_icon_circle1));
                AsyncContactInfoLoader.bindContactViewWithIcon(contactItem, itemView, Drawables.ic_phone_antitheft);
            }

        }

        public final void requestUnlock(String email) {
            // While the tracker is waiting, only the remaining wait is shown. Without a
            // connection, only an error snackbar is shown.
            if (FriendRequestTracker.getTracker(email).isWaiting()) {
                this.showFriendWait(email);
            } else if (NetUtils.isConnected()) {
                // The tracker is started first. If it reports expired right away, it is reset, the
                // button shows waiting, and it is stopped again.
                FriendRequestTracker.getTracker(email).start();
                if (FriendRequestTracker.getTracker(email).isExpired()) {
                    FriendRequestTracker.getTracker(email).reset();
                    this.updatePushButton(true);
                    FriendRequestTracker.getTracker(email).stop();
                }

                // Each request creates a new ServerConnectManager, stored statically, and sends
                // the unlock email and this contact as a reset or unlock request depending on
                // mode.
                BlockActivity.serverConnection = new ServerConnectManager(BlockActivity.this, BlockActivity.this.getBaseContext());
                if (BlockActivity.this.isSettingsMode) {
                    ((ServerConnectManager) BlockActivity.serverConnection).sendResetRequest(LockSettingsManager.getInstance().getUnlockEmail(), this.contact);
                } else {
                    ((ServerConnectManager) BlockActivity.serverConnection).sendUnlockRequest(LockSettingsManager.getInstance().getUnlockEmail(), this.contact);
                }
            } else {
                // The two connection messages are joined with string 0 of this class.
                SnackbarUtil.show(BlockActivity.this.coordinatorLayout, BlockActivity.this.getString(Strings.antitheft_no_connection_error) + decodeString(0) + BlockActivity.this.getString(Strings.antitheft_check_connection_and_retry_error));
            }

        }

        /**
         * ViewHolder-local decoder, key constant 0x29.
         */
        private static String decodeString(int index) {
            try {
                byte[] encoded = ContactViewHolder.encodedStrings;
                if (encoded == null) {
                    encoded = new byte[]{2, 0, 42, 33};
                    ContactViewHolder.encodedStrings = encoded;
                }
                SparseArray<String> cache = ContactViewHolder.decodedStrings;
                if (cache == null) {
                    cache = new SparseArray<>();
                    ContactViewHolder.decodedStrings = cache;
                } else {
                    String cached = cache.get(index);
                    if (cached != null) {
                        return cached;
                    }
                }
                int entry = index << 1;
                int low = encoded[entry] & 0xff;
                int high = encoded[entry + 1] & 0xff;
                int offset = (high << 8) + low;
                int key = (high ^ low ^ 0x29) & 0xff;
                int length = encoded[offset] & 0xff ^ key;
                if ((length & 0x80) != 0) {
                    offset++;
                    length = (length & 0x7f) + ((encoded[offset] & 0xff ^ key) << 7);
                }
                byte[] decoded = new byte[length];
                offset++;
                int i = 0;
                while (i < length) {
                    decoded[i] = (byte) (encoded[offset] ^ key);
                    i++;
                    offset++;
                }
                String charset = ContactViewHolder.charsetName;
                if (charset == null) {
                    charset = new String(new byte[]{85, 84, 70, 45, 56});
                    ContactViewHolder.charsetName = charset;
                }
                String result = new String(decoded, charset);
                cache.put(index, result);
                return result;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }
    }

    public class ResetCodeViewHolder extends RecyclerView.ViewHolder {
        public final CardView card;
        public final TextView body;
        public final View codeLayout;
        public final TextView code;
        public final View emailLayout;
        public final TextView email;

        public ResetCodeViewHolder(View view) {
            super(view);
            this.card = (CardView) view.findViewById(ViewIds.card_view);
            this.body = (TextView) view.findViewById(ViewIds.body);
            this.codeLayout = view.findViewById(ViewIds.code_layout);
            this.code = (TextView) view.findViewById(ViewIds.code);
            this.emailLayout = view.findViewById(ViewIds.email_layout);
            this.email = (TextView) view.findViewById(ViewIds.email);
        }

        public void bind() {
            // This tests the inverse of buildItems' condition. When the code input row follows,
            // the server address and email are shown and the card keeps side shadows. Otherwise
            // the card is the last in its group and gets bottom corners.
            if (!BlockActivity.this.shouldShowBlock() && (!BlockActivity.this.isDeviceAdminActive() || LockSettingsManager.getInstance().getUnlockEmail() != null)) {
                this.body.setText(String.format(BlockActivity.this.getString(Strings.antithief_password_reset_info), new Object[]{BlockActivity.this.getString(Strings.antithief_unlock_server_address)}));
                this.codeLayout.setVisibility(View.VISIBLE);
                this.emailLayout.setVisibility(View.VISIBLE);
                this.code.setText(AddressFormatter.format(MyContext.getContext(), LockSettingsManager.getInstance().getServerAddress(), LockSettingsManager.getInstance().getUnlockEmail()));
                this.email.setText(LockSettingsManager.getInstance().getUnlockEmail());
                this.card.setBackground(BlockActivity.this.getResources().getDrawable(Drawables.background_with_shadow_on_the_sides));
            } else {
                this.body.setText(Strings.es_antitheft_antithief_block_explanation);
                this.codeLayout.setVisibility(View.GONE);
                this.emailLayout.setVisibility(View.GONE);
                this.card.setBackground(BlockActivity.this.getResources().getDrawable(Drawables.background_with_bottom_corners));
            }

        }
    }

    /**
     * Base row model. The type picks the layout in BlockAdapter, and expanded only matters for
     * card header rows.
     */
    public static class ListItem {
        public int type;
        public boolean expanded;

        public ListItem(int type, boolean expanded) {
            this.type = type;
            this.expanded = expanded;
        }

        public boolean isExpanded() {
            return this.expanded;
        }

        public int getType() {
            return this.type;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }
    }

    public class ExpandableViewHolder extends RecyclerView.ViewHolder {
        public ExpandableItem item;
        public final CardView card;
        public final ImageView icon;
        public final TextView title;
        public final ImageView expandIcon;

        public ExpandableViewHolder(View view) {
            super(view);
            this.card = (CardView) view.findViewById(ViewIds.card_view);
            this.icon = (ImageView) view.findViewById(ViewIds.item_icon);
            this.title = (TextView) view.findViewById(ViewIds.item_title);
            this.expandIcon = (ImageView) view.findViewById(ViewIds.expandableIcon);
        }

        /**
         * Clicking the open card sets expandedPosition to -1. Clicking another card makes it the
         * new position and collapses every other expanded card, removing its child rows.
         */
        public final void toggleExpanded(int position) {
            if (BlockActivity.this.expandedPosition != position) {
                BlockActivity.this.expandedPosition = position;
            } else {
                BlockActivity.this.expandedPosition = -1;
            }

            if (BlockActivity.this.expandedPosition != -1) {
                for (int i = 0; i < BlockActivity.this.items.size(); ++i) {
                    ListItem item = BlockActivity.this.items.get(i);
                    if (item instanceof ExpandableItem && item.isExpanded()) {
                        item.setExpanded(false);
                        BlockActivity.this.adapter.setItem(item, i);

                        // Each removal at i + 1 deletes the next child row, so this loop removes
                        // as many rows as the card has children.
                        for (int j = 0; j < ((ExpandableItem) item).getSubItems().length; ++j) {
                            BlockActivity.this.adapter.removeItem(i + 1);
                        }
                    }
                }
            }

        }

        /**
         * Maps child types 1 through 8 to plain rows of the same type. Any other value gives type
         * 0, which ExpandableViewHolder.bind skips because it is not an ExpandableItem.
         */
        public final ListItem createItem(int type) {
            switch (type) {
                case 1:
                    return new ListItem(1, false);
                case 2:
                    return new ListItem(2, false);
                case 3:
                    return new ListItem(3, false);
                case 4:
                    return new ListItem(4, false);
                case 5:
                    return new ListItem(5, false);
                case 6:
                    return new ListItem(6, false);
                case 7:
                    return new ListItem(7, false);
                case 8:
                    return new ListItem(8, false);
                default:
                    return new ListItem(0, false);
            }
        }

        public void bind() {
            // Only ExpandableItem rows get an icon, title and click handler. Other rows bound here
            // are left unchanged.
            if (BlockActivity.this.items.get(this.getAdapterPosition()) instanceof ExpandableItem) {
                this.item = (ExpandableItem) BlockActivity.this.items.get(this.getAdapterPosition());
                this.icon.setImageDrawable(DrawableUtil.getDrawable(MyContext.getContext(), this.item.getIconRes()));
                this.title.setText(BlockActivity.this.getString(this.item.getTitleRes()));
                this.setExpandIcon(this.expandIcon, this.card, this.item.isExpanded());
                this.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Example: the password card at 1 is open and the reset card at 3 is
                        // clicked. toggleExpanded collapses the password card. This card was
                        // closed, so its child types are inserted right after it.
                        BlockActivity.this.hideKeyboard(ExpandableViewHolder.this.itemView);
                        ExpandableViewHolder.this.toggleExpanded(ExpandableViewHolder.this.getAdapterPosition());
                        int counter;
                        // If the card is still expanded after toggleExpanded, it was the one
                        // clicked while open, so it closes and its children are removed.
                        if (ExpandableViewHolder.this.item.isExpanded()) {
                            ExpandableViewHolder.this.item.setExpanded(false);
                            BlockActivity.this.adapter.setItem(ExpandableViewHolder.this.item, ExpandableViewHolder.this.getAdapterPosition());

                            for (counter = 0; counter < ExpandableViewHolder.this.item.getSubItems().length; ++counter) {
                                BlockActivity.this.adapter.removeItem(ExpandableViewHolder.this.getAdapterPosition() + 1);
                            }
                        } else {
                            ExpandableViewHolder.this.item.setExpanded(true);
                            BlockActivity.this.adapter.setItem(ExpandableViewHolder.this.item, ExpandableViewHolder.this.getAdapterPosition());
                            if (ExpandableViewHolder.this.item.getSubItems().length >= 1) {
                                for (counter = 0; counter < ExpandableViewHolder.this.item.getSubItems().length; ++counter) {
                                    BlockActivity.this.adapter.addItem(ExpandableViewHolder.this.createItem(ExpandableViewHolder.this.item.getSubItems()[counter]), ExpandableViewHolder.this.getAdapterPosition() + 1 + counter);
                                }
                            }
                        }

                        // Records the card's position even after closing, so the next click on it
                        // reopens it through toggleExpanded.
                        BlockActivity.this.expandedPosition = ExpandableViewHolder.this.getAdapterPosition();
                    }
                });
            }
        }

        public final void setExpandIcon(ImageView expandIcon, CardView card, boolean expanded) {
            // An expanded card loses its bottom margin and rounded bottom corners so it joins the
            // child cards below. A collapsed one gets a 4 dp margin and full corners.
            this.setBottomMargin(card, expanded ? 0 : 4);
            int backgroundRes = expanded ? Drawables.background_with_up_corners : Drawables.background_with_corners;
            card.setBackground(BlockActivity.this.getResources().getDrawable(backgroundRes));
            int arrowRes = expanded ? Drawables.ic_keyboard_arrow_up_black_24dp
                    : Drawables.ic_keyboard_arrow_down_black_24dp;
            expandIcon.setImageDrawable(DrawableUtil.getDrawable(MyContext.getContext(), arrowRes));
            expandIcon.setVisibility(View.VISIBLE);
        }

        public final void setBottomMargin(View view, int marginDp) {
            if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                // Density is cast to int before multiplying. On a 2.75 density screen, 4 dp
                // becomes 4 × 2 = 8 px rather than 11.
                int marginPx = marginDp * (int) BlockActivity.this.getResources().getDisplayMetrics().density;
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, marginPx);
                view.requestLayout();
            }
        }
    }

    /**
     * Shows one nested list of friends, chosen by the row's type. A new ContactAdapter is built on
     * every bind.
     */
    public class FriendListViewHolder extends RecyclerView.ViewHolder {
        public ListItem item;
        public final CardView card;
        public final RecyclerView recycler;

        public FriendListViewHolder(View view) {
            super(view);
            this.card = (CardView) view.findViewById(ViewIds.card_view);
            this.recycler = (RecyclerView) view.findViewById(ViewIds.recycler_view);
        }

        public void bind() {
            this.item = BlockActivity.this.items.get(this.getAdapterPosition());
            this.card.setBackground(BlockActivity.this.getResources().getDrawable(Drawables.background_with_bottom_corners));
            List<ContactInfo> listTypeRequest = new ArrayList<>();
            ContactInfo contact;
            int i;
            // Type 6 lists every contact with a phone number, including confirmed email contacts
            // that also have one.
            if (this.item.getType() == 6) {
                for (i = 0; i < BlockActivity.this.profile.listContacts.size(); ++i) {
                    if (BlockActivity.this.profile.listContacts.get(i).phoneNumber != null) {
                        listTypeRequest.add(BlockActivity.this.profile.listContacts.get(i));
                    }
                }
            } else if (this.item.getType() == 7) {
                for (i = 0; i < BlockActivity.this.profile.listContacts.size(); ++i) {
                    contact = BlockActivity.this.profile.listContacts.get(i);
                    if (contact.email != null && contact.friendStatusType == ContactInfo.FriendStatusType.CONFIRM) {
                        listTypeRequest.add(contact);
                    }
                }
            }

            // Uses the application context for the nested layout manager.
            this.recycler.setLayoutManager(new LinearLayoutManager(MyContext.getContext()));
            this.recycler.setAdapter(new ContactAdapter(listTypeRequest));
        }
    }

    /**
     * Adapter for the nested friend list. It keeps the list it is given and creates one
     * ContactViewHolder per profile-item layout.
     */
    public class ContactAdapter extends RecyclerView.Adapter<ContactViewHolder> {
        public List<ContactInfo> contacts;

        public ContactAdapter(List<ContactInfo> contacts) {
            this.contacts = contacts;
        }

        @Override
        public void onBindViewHolder(ContactViewHolder holder, int position) {
            holder.bind(this.contacts.get(position));
        }

        @Override
        public int getItemCount() {
            return this.contacts.size();
        }

        @Override
        public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(Layouts.fragment_antitheft_profile_item, parent, false);
            return new ContactViewHolder(view);
        }
    }
}
