/*
 * Runs delete, quarantine and cure actions on detected threats on one background worker thread,
 * and reports each outcome to the attached ThreatsActivity. startTasks queues one task per threat,
 * and each task calls deleteThreat, quarantineThreat or cureThreat. Those methods retry file
 * operations and, between attempts, step through user interactions such as permissions, system
 * screens, folder picking and dialogs. Each interaction is a Waiter stored in pendingWaiter: the
 * worker posts UI work to the main thread and spins until a callback on that waiter sets its done
 * flag, so none of these calls may run on the main thread. Outcomes are integer codes (0 for
 * success, -1, -3 or -5 for failures) posted back through a weak activity reference, while busy
 * exposes a LiveData flag for the UI.
 */
package com.cyrovik.antivirus.lib.ui.threats;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.SparseArray;

import androidx.lifecycle.LiveData;

import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.helper.Root;
import com.cyrovik.threat.ThreatInfo;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import unnamed.ActivityResultHost;
import unnamed.BaseViewModel;
import unnamed.FileOperator;
import unnamed.IntentBuilder;
import unnamed.IntentLauncher;
import unnamed.PermissionHelper;
import unnamed.SettableLiveData;
import unnamed.ThreatItem;
import unnamed.ThreatLog;
import unnamed.ThreatScanner;
import unnamed.StringRes;
import unnamed.ToastHelper;
import unnamed.Waiter;
import unnamed.FileFlags;
import unnamed.PackageUtils;
import unnamed.FileOps;

public class VirusRemoveViewModel extends BaseViewModel {
    /**
     * Lazily built state for the outer decryptString: the byte table, a per-index cache of
     * finished strings and the charset name. After the first call each index is computed at most
     * once and then served from stringCache.
     */
    private static SparseArray<String> stringCache;
    private static String charsetName;
    private static byte[] encryptedBytes;
    /**
     * Shared singleton that performs the actual delete, move to quarantine and threat removal, and
     * collects the access Uris that the waiters obtain from the user.
     */
    public final FileOperator fileOperator;
    /**
     * A fixed pool with one thread, so queued tasks run strictly one after another in submission
     * order and at most one Waiter blocks at a time. The cast exposes getActiveCount, which
     * hasActiveTasks and the task body read.
     */
    public final ThreadPoolExecutor executor;
    /**
     * Set to true by cureThreat and back to false by attachActivity and at the end of a task in
     * startTasks; observers get it through getBusy.
     */
    public SettableLiveData<Boolean> busy;
    /**
     * Weak, so a destroyed activity can be collected while tasks still run; every reader must
     * handle both a null reference and a null get().
     */
    public WeakReference<ThreatsActivity> activityRef;
    /**
     * Set just before each blocking request and reset to null right after it returns, so it holds
     * a value only while the worker is waiting on an interaction.
     */
    public Waiter pendingWaiter;
    /**
     * Holds the type passed to the most recent startTasks call only; tasks already queued keep the
     * type they captured.
     */
    public DelTaskType taskType;

    public VirusRemoveViewModel() {
        fileOperator = FileOperator.getInstance();
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
        busy = new SettableLiveData<>();
        activityRef = null;
        pendingWaiter = null;
        taskType = null;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // shutdown lets tasks that are already queued run to completion but does not interrupt
        // them. Any later execute call from startTasks is rejected with RejectedExecutionException
        // under the executor's default policy.
        executor.shutdown();
    }

    public void shutdownExecutor() {
        // Same effect as the shutdown in onCleared, for callers that need to stop accepting tasks
        // before the ViewModel is cleared.
        executor.shutdown();
    }

    public boolean hasActiveTasks() {
        // getActiveCount is an approximate count of threads currently running a task; with one
        // worker it is 0 or 1, and tasks still waiting in the queue are not counted.
        return executor.getActiveCount() > 0;
    }

    public void attachActivity(ThreatsActivity activity) {
        // Replaces any earlier reference; waiters posted after this call use the new activity,
        // including waiters already spinning, because they read activityRef when their Runnable
        // runs.
        activityRef = new WeakReference<>(activity);
        // Clears a busy flag that may have been left true by a cure running while no activity was
        // attached.
        busy.update(false);
    }

    public Waiter getPendingWaiter() {
        // Returns the waiter the worker is currently blocked on, or null; the wait only ends when
        // one of that waiter's callback methods sets its done flag.
        return pendingWaiter;
    }

    /**
     * Type of the removal task
     */
    public enum DelTaskType {
        DELETE,
        QUARANTINE,
        CURE
    }

    /**
     * Waiting for result from activity, will be used for requesting permissions
     */
    public class PermissionWaiter implements Waiter {
        /**
         * Both flags are written by the callback on the main thread and read by the spinning
         * worker, so they are volatile; granted is written before done so the worker sees the
         * final value when the loop ends.
         */
        public volatile boolean granted = false;
        public volatile boolean done = false;

        public boolean awaitPermission() {
            // The permission request must run on the main thread, so it is posted there while the
            // calling worker thread stays in the spin loop below.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ThreatsActivity activity =
                            activityRef != null
                            ? activityRef.get()
                            : null;

                    if (activity == null) {
                        return;
                    }

                    // Asks for the single permission named by decryptString(0) with request code
                    // 507; onRequestPermissionsResult does not check that code.
                    PermissionHelper.requestPermissions(activity, new String[]{decryptString(0)}, 507);
                }
            });

            // Busy-waits with Thread.yield; Thread.interrupted also clears the interrupt flag, so
            // an interrupt here ends the wait and is not seen by the caller's own checks
            // afterwards.
            while (!done && !Thread.interrupted()) {
                Thread.yield();
            }
            return granted;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // void
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                               int[] grantResults) {
            // The result counts as granted unless some entry is PERMISSION_DENIED. For example,
            // {GRANTED, DENIED} stops at the second entry and gives false, while an empty
            // grantResults array leaves it true.
            boolean permitted = true;
            for (int grant : grantResults) {
                if (grant == PackageManager.PERMISSION_DENIED) {
                    permitted = false;
                    break;
                }
            }
            granted = permitted;
            done = true;
        }

        @Override
        public void onCancelled() {
            // void
        }

        @Override
        public void onMessage(String string) {
            // void
        }

        /**
         * Static table, cache and charset for this class's own decryptString, independent of the
         * outer class's fields of the same names.
         */
        private static byte[] encryptedBytes;
        private static SparseArray<String> stringCache;
        private static String charsetName;
        /**
         * Turns an index into a string from the byte table: it reads a two-byte offset, derives a
         * one-byte XOR key, reads a length and then XORs that many bytes. The result is cached per
         * index, so repeated calls with the same index return the same String.
         */
        private static String decryptString(int index) {
            try {
                if (encryptedBytes == null) {
                    encryptedBytes = new byte[] {
                        2, 0, -84, -28, -21, -31, -9, -22, -20, -31, -85, -11, -32, -9, -24, -20,
                        -10, -10, -20, -22, -21, -85, -46, -41, -52, -47, -64, -38, -64, -35, -47, -64,
                        -41, -53, -60, -55, -38, -42, -47, -54, -41, -60, -62, -64,
                    };
                }
                // The first call only creates the cache and goes on to compute; later calls return
                // a cached entry before touching the table.
                if (stringCache == null) {
                    stringCache = new SparseArray<>();
                } else {
                    String result = stringCache.get(index);
                    if (result != null) {
                        return result;
                    }
                }
                int off;
                byte[] decrypted;
                int st;
                int length;
                int b0;
                int b1;
                int key;
                int i;
                // Each index owns the two bytes at index*2, which hold a little-endian offset into
                // the same array. For index 1 the offset comes from bytes 2 and 3, so b0 = 16 and
                // b1 = 0 would point at position 16.
                off = (index << 1);
                b0 = encryptedBytes[off] & 0xff;
                b1 = encryptedBytes[off + 1] & 0xff;
                st = (b1 << 8) + b0;
                // The key mixes both offset bytes with this class's constant and is masked to one
                // byte, so entries at different offsets normally use different keys.
                key = ((b0 ^ b1) ^ -121) & 0xff;
                // The first byte at the offset, XORed with the key, is the length, and st moves
                // past it.
                length = (encryptedBytes[st] & 0xff) ^ key;
                st++;
                // A length with the high bit set continues into a second byte that holds the
                // higher bits. A first value of 0x85 and a second value of 2 give 5 + (2 << 7) =
                // 261.
                if ((length & 0x80) != 0) {
                    int h = (encryptedBytes[st] & 0xff) ^ key;
                    st++;
                    length = (length & 0x7f) + (h << 7);
                }
                decrypted = new byte[length];
                for (i = 0; i < length; i++) {
                    // Each payload byte is XORed with the same key; the byte cast keeps only the
                    // low eight bits of the int result.
                    decrypted[i] = (byte) (encryptedBytes[st] ^ key);
                    ++st;
                }
                if (charsetName == null) {
                    // The charset name is built once from the byte literal and reused for every
                    // entry.
                    charsetName = new String(new byte[] { 85, 84, 70, 45, 56, });
                }
                // new String with a charset name can throw the checked
                // UnsupportedEncodingException, which the catch below passes on through
                // sneakyThrow.
                String result = new String(decrypted, charsetName);
                stringCache.put(index, result);
                return result;
            } catch (Throwable e) {
                // sneakyThrow rethrows the original Throwable unchanged, including checked
                // exceptions that this method does not declare.
                throw sneakyThrow(e);
            }
        }
    }

    /**
     * Waiting for result from activity, will be used for waiting user to pick a folder
     * and grant access
     */
    public class FolderWaiter implements Waiter {
        /**
         * folderUri is written before the volatile write of done in onActivityResult, so once the
         * worker sees done it also sees that Uri.
         */
        public volatile boolean done = false;
        public Uri folderUri;

        /**
         * Returns the tree Uri the user picked, or null when no activity is attached, the API
         * level or service is missing, no volume exists, no intent can be built or the user
         * returns no data.
         */
        public Uri awaitFolderUri() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ThreatsActivity activity =
                            activityRef != null
                            ? activityRef.get()
                            : null;

                    if (activity == null) {
                        done = true;
                        return;
                    }

                    // Looks up the system service named by decryptString(0) and casts it to
                    // StorageManager; a null result ends the wait with a null Uri.
                    StorageManager storageManager = (StorageManager)
                            activity.getSystemService(decryptString(0));
                    // getStorageVolumes needs API 24 (N); older devices finish at once with a null
                    // Uri.
                    if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.N) || (storageManager == null)) {
                        done = true;
                        return;
                    }
                    List<StorageVolume> volList = storageManager.getStorageVolumes();
                    if (volList.isEmpty()) {
                        done = true;
                        return;
                    }
                    // Only the first volume in the returned list is offered to the user.
                    StorageVolume vol = volList.get(0);
                    Intent accessIntent;
                    // From Q the document-tree picker intent is used; below Q, createAccessIntent
                    // receives the directory argument from decryptString(1) and may return null,
                    // which the next check handles.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        accessIntent = vol.createOpenDocumentTreeIntent();
                    } else {
                        accessIntent = vol.createAccessIntent(decryptString(1));
                    }
                    if (accessIntent == null) {
                        done = true;
                        return;
                    }

                    // Request code 254 matches the filter in onActivityResult; results with any
                    // other code are ignored there and the wait continues.
                    activity.startActivityForResult(accessIntent, 254);
                }
            });

            while (!done && !Thread.interrupted()) {
                Thread.yield();
            }
            return folderUri;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != 254) {
                return;
            }

            // A missing Intent or missing data gives a null Uri, which still ends the wait below.
            folderUri = (data != null) ? data.getData() : null;
            if (folderUri != null) {
                // Only the read and write grant bits present on the returned intent are kept;
                // takePersistableUriPermission then keeps that grant on the folder beyond this
                // session.
                int takeflags = data.getFlags()
                        & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                           | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                MyContext.getContext().getContentResolver().takePersistableUriPermission(folderUri, takeflags);
            }
            done = true;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                               int[] grantResults) {
            // void
        }

        @Override
        public void onCancelled() {
            // void
        }

        @Override
        public void onMessage(String string) {
            // void
        }

        /**
         * Separate static table and cache for this class, indexed 0 and 1 by awaitFolderUri.
         */
        private static byte[] encryptedBytes;
        private static SparseArray<String> stringCache;
        private static String charsetName;
        private static String decryptString(int index) {
            try {
                if (encryptedBytes == null) {
                    encryptedBytes = new byte[] {
                        4, 0, 12, 0, -97, -21, -20, -9, -22, -7, -1, -3, -112,
                    };
                }
                if (stringCache == null) {
                    stringCache = new SparseArray<>();
                } else {
                    String result = stringCache.get(index);
                    if (result != null) {
                        return result;
                    }
                }
                int off;
                byte[] decrypted;
                int st;
                int length;
                int b0;
                int b1;
                int key;
                int i;
                off = (index << 1);
                b0 = encryptedBytes[off] & 0xff;
                b1 = encryptedBytes[off + 1] & 0xff;
                st = (b1 << 8) + b0;
                key = ((b0 ^ b1) ^ -100) & 0xff;
                length = (encryptedBytes[st] & 0xff) ^ key;
                st++;
                if ((length & 0x80) != 0) {
                    int h = (encryptedBytes[st] & 0xff) ^ key;
                    st++;
                    length = (length & 0x7f) + (h << 7);
                }
                decrypted = new byte[length];
                for (i = 0; i < length; i++) {
                    decrypted[i] = (byte) (encryptedBytes[st] ^ key);
                    ++st;
                }
                if (charsetName == null) {
                    charsetName = new String(new byte[] { 85, 84, 70, 45, 56, });
                }
                String result = new String(decrypted, charsetName);
                stringCache.put(index, result);
                return result;
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }
    }

    /**
     * Same table scheme as the nested helpers but with its own table and key constant; cureThreat
     * uses indexes 0, 1 and 2 for log entries.
     */
    private static String decryptString(int index) {
        try {
            if (encryptedBytes == null) {
                encryptedBytes = new byte[] {
                        6, 0, 18, 0, 23, 0, 115, 44, 16, 10, 29, 25, 12, 88, 17, 22,
                        30, 23, 104, 15, 25, 30, 9, 96, 59, 6, 6, 29, 73, 10, 28, 27,
                        12,
                };
            }
            if (stringCache == null) {
                stringCache = new SparseArray<>();
            } else {
                String result = stringCache.get(index);
                if (result != null) {
                    return result;
                }
            }
            int off;
            byte[] decrypted;
            int st;
            int length;
            int b0;
            int b1;
            int key;
            int i;
            off = (index << 1);
            b0 = encryptedBytes[off] & 0xff;
            b1 = encryptedBytes[off + 1] & 0xff;
            st = (b1 << 8) + b0;
            key = ((b0 ^ b1) ^ 126) & 0xff;
            length = (encryptedBytes[st] & 0xff) ^ key;
            st++;
            if ((length & 0x80) != 0) {
                int h = (encryptedBytes[st] & 0xff) ^ key;
                st++;
                length = (length & 0x7f) + (h << 7);
            }
            decrypted = new byte[length];
            for (i = 0; i < length; i++) {
                decrypted[i] = (byte) (encryptedBytes[st] ^ key);
                ++st;
            }
            if (charsetName == null) {
                charsetName = new String(new byte[] { 85, 84, 70, 45, 56, });
            }
            String result = new String(decrypted, charsetName);
            stringCache.put(index, result);
            return result;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Shows a dialog for a threat and waits until it is answered
     */
    public class DialogWaiter implements Waiter {
        /**
         * Set only by onMessage or when no activity is attached, so the dialog stays blocking
         * until the activity sends some message.
         */
        public volatile boolean done = false;
        public final ThreatsActivity.DialogId dialogId;
        public final ThreatItem threat;

        public DialogWaiter(ThreatItem threat, ThreatsActivity.DialogId dialogId) {
            this.dialogId = dialogId;
            this.threat = threat;
        }

        /**
         * Shows the dialog for dialogId with the threat's info on the main thread and blocks the
         * calling worker until done; it returns nothing, so the user's choice is not passed back.
         */
        public void showAndWait() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ThreatsActivity activity =
                            activityRef != null
                            ? activityRef.get()
                            : null;

                    if (activity == null) {
                        done = true;
                        return;
                    }
                    activity.showThreatDialog(dialogId, threat.getThreatInfo());
                }
            });

            while (!done && !Thread.interrupted()) {
                Thread.yield();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {

        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // void
        }

        @Override
        public void onCancelled() {
            // void
        }

        @Override
        public void onMessage(String string) {
            // Any message, including null, ends the wait; its text is not examined.
            done = true;
        }
    }

    public class PackageWaiter implements Waiter {
        /**
         * Starts as true, so if the activity is missing and the check never runs,
         * awaitPackageCheck returns false.
         */
        public volatile boolean installed = true;
        public volatile boolean done = false;
        public final ThreatItem threat;

        public PackageWaiter(ThreatItem threat) {
            this.threat = threat;
        }

        public boolean awaitPackageCheck() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ActivityResultHost activity = activityRef != null ? activityRef.get() : null;

                    if (activity == null) {
                        done = true;
                        return;
                    }
                    // Opens the uninstall screen for the threat's package; request code 49 ties
                    // the returned result to onActivityResult below.
                    Intent settingsIntent = PackageUtils.createUninstallIntent(threat.getPackageName());
                    activity.startActivityForResult(settingsIntent, 49);
                }
            });
            while (!done && !Thread.interrupted()) {
                Thread.yield();
            }
            // Returns true only when the check after the uninstall screen found the package
            // missing.
            return !installed;
        }

        @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != 49) {
                return;
            }
            try {
                // Asks the package manager about threat.getThreatInfo().packet, while the
                // uninstall intent used threat.getPackageName(). getApplicationInfo throws
                // NameNotFoundException for an absent package, which is taken to mean it was
                // removed.
                installed = MyContext.getContext().getPackageManager()
                        .getApplicationInfo(threat.getThreatInfo().packet, 0) != null;
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
            done = true;
        }

        @Override public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
            // void
        }

        @Override public void onCancelled() {
            // void
        }

        @Override public void onMessage(String string) {
            // void
        }

    }

    public final boolean requestPackageCheck(ThreatItem threatItem) {
        // Returns true when the package was found to be gone after the uninstall screen, even
        // though the local variable is named installed; deleteThreat ignores this value and checks
        // again itself.
        pendingWaiter = new PackageWaiter(threatItem);
        boolean installed = ((PackageWaiter) pendingWaiter).awaitPackageCheck();
        pendingWaiter = null;
        return installed;
    }

    public final boolean requestAccessibility(ThreatItem threat) {
        // Returns true only when the accessibility dialog answered with the expected message; any
        // other message gives false.
        pendingWaiter = new AccessibilityWaiter(threat);
        boolean granted = ((AccessibilityWaiter) pendingWaiter).awaitAccessibility();
        pendingWaiter = null;
        return granted;
    }

    public class AccessibilityWaiter implements Waiter {
        public volatile boolean done = false;
        /**
         * Written on the main thread before done, so the worker reading done also sees it.
         */
        public volatile boolean granted = false;
        public final ThreatItem threat;

        public AccessibilityWaiter(ThreatItem threat) {
            this.threat = threat;
        }

        public boolean awaitAccessibility() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ThreatsActivity activity =
                            activityRef != null
                            ? activityRef.get()
                            : null;
                    if (activity == null) {
                        return;
                    }
                    // Shows the accessibility dialog for this threat; the answer arrives later
                    // through onMessage on this waiter.
                    activity.showThreatDialog(ThreatsActivity.DialogId.VIR_USE_ACCESSIBILITY,
                                  threat.getThreatInfo());
                }
            });
            while (!done && !Thread.interrupted()) {
                Thread.yield();
            }
            return granted;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {

        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // void
        }

        @Override
        public void onCancelled() {
            // void
        }

        @Override
        public void onMessage(String string) {
            // Only a message equal to decryptString(0) grants access; Objects.equals also accepts
            // a null message without throwing, and every message ends the wait.
            if (Objects.equals(string, decryptString(0))) {
                granted = true;
            }
            done = true;
        }

        /**
         * Static table and cache used only for the message compared in onMessage.
         */
        private static byte[] encryptedBytes;
        private static SparseArray<String> stringCache;
        private static String charsetName;
        private static String decryptString(int index) {
            try {
                if (encryptedBytes == null) {
                    encryptedBytes = new byte[] {
                        2, 0, 21, 99, 111, 110, 102, 105, 114, 109, 95, 97, 99, 99, 101, 115,
                        115, 105, 98, 105, 108, 105, 116, 121,
                    };
                }
                if (stringCache == null) {
                    stringCache = new SparseArray<>();
                } else {
                    String result = stringCache.get(index);
                    if (result != null) {
                        return result;
                    }
                }
                int off;
                byte[] decrypted;
                int st;
                int length;
                int b0;
                int b1;
                int key;
                int i;
                off = (index << 1);
                b0 = encryptedBytes[off] & 0xff;
                b1 = encryptedBytes[off + 1] & 0xff;
                st = (b1 << 8) + b0;
                key = ((b0 ^ b1) ^ 2) & 0xff;
                length = (encryptedBytes[st] & 0xff) ^ key;
                st++;
                if ((length & 0x80) != 0) {
                    int h = (encryptedBytes[st] & 0xff) ^ key;
                    st++;
                    length = (length & 0x7f) + (h << 7);
                }
                decrypted = new byte[length];
                for (i = 0; i < length; i++) {
                    decrypted[i] = (byte) (encryptedBytes[st] ^ key);
                    ++st;
                }
                if (charsetName == null) {
                    charsetName = new String(new byte[] { 85, 84, 70, 45, 56, });
                }
                String result = new String(decrypted, charsetName);
                stringCache.put(index, result);
                return result;
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }
    }

    public final boolean requestSystemSettings(ThreatItem threat) {
        // Returns awaitSettingsResult directly; deleteThreat and quarantineThreat stop with -1
        // when it is false.
        pendingWaiter = new SettingsWaiter(threat);
        boolean done = ((SettingsWaiter) pendingWaiter).awaitSettingsResult();
        pendingWaiter = null;
        return done;
    }

    public class SettingsWaiter implements Waiter {
        public volatile boolean done = false;
        /**
         * Set to true when the user cancels or when the matching message arrives;
         * awaitSettingsResult returns the inverse.
         */
        public boolean granted = false;
        public final ThreatItem threat;

        public SettingsWaiter(ThreatItem threat) {
            this.threat = threat;
        }

        public boolean awaitSettingsResult() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ActivityResultHost activity =
                            activityRef != null
                            ? activityRef.get()
                            : null;
                    if (activity == null) {
                        done = true;
                        return;
                    }

                    // Builds an intent from the threat's file path with request code 970 and
                    // launches it through the activity's result launcher, with decryptString(0) as
                    // the third argument.
                    String path = threat.getPath();
                    IntentLauncher.launch(IntentBuilder.build(path, 970), activity.getResultLauncher(),
                            decryptString(0));
                }
            });
            while (!done && !Thread.interrupted()) {
                Thread.yield();
            }
            // Returns false after a cancelled result or the matching message, and true after any
            // other result carrying request code 970.
            return !granted;
        }

        private static byte[] encryptedBytes;
        private static SparseArray<String> stringCache;
        private static String charsetName;
        private static String decryptString(int index) {
            try {
                if (encryptedBytes == null) {
                    encryptedBytes = new byte[] {
                        2, 0, 61, 86, 67, 80, 95, 69, 110, 85, 88, 80, 93, 94, 86,
                    };
                }
                if (stringCache == null) {
                    stringCache = new SparseArray<>();
                } else {
                    String result = stringCache.get(index);
                    if (result != null) {
                        return result;
                    }
                }
                int off;
                byte[] decrypted;
                int st;
                int length;
                int b0;
                int b1;
                int key;
                int i;
                off = (index << 1);
                b0 = encryptedBytes[off] & 0xff;
                b1 = encryptedBytes[off + 1] & 0xff;
                st = (b1 << 8) + b0;
                key = ((b0 ^ b1) ^ 51) & 0xff;
                length = (encryptedBytes[st] & 0xff) ^ key;
                st++;
                if ((length & 0x80) != 0) {
                    int h = (encryptedBytes[st] & 0xff) ^ key;
                    st++;
                    length = (length & 0x7f) + (h << 7);
                }
                decrypted = new byte[length];
                for (i = 0; i < length; i++) {
                    decrypted[i] = (byte) (encryptedBytes[st] ^ key);
                    ++st;
                }
                if (charsetName == null) {
                    charsetName = new String(new byte[] { 85, 84, 70, 45, 56, });
                }
                String result = new String(decrypted, charsetName);
                stringCache.put(index, result);
                return result;
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }

        /**
         * A second, independent table, cache and charset with its own key constant, used only for
         * the message checked in onMessage.
         */
        private static byte[] messageBytes;
        private static SparseArray<String> messageCache;
        private static String messageCharsetName;
        private static String decryptMessage(int index) {
            try {
                if (messageBytes == null) {
                    messageBytes = new byte[] {
                        2, 0, 117, 63, 57, 47, 56, 53, 58, 47, 56, 39, 35, 57, 57, 35,
                        37, 36, 53, 57, 46, 41, 43, 56, 46, 53, 41, 43, 36, 41, 47, 38,
                        47, 46,
                    };
                }
                if (messageCache == null) {
                    messageCache = new SparseArray<>();
                } else {
                    String result = messageCache.get(index);
                    if (result != null) {
                        return result;
                    }
                }
                int off;
                byte[] decrypted;
                int st;
                int length;
                int b0;
                int b1;
                int key;
                int i;
                off = (index << 1);
                b0 = messageBytes[off] & 0xff;
                b1 = messageBytes[off + 1] & 0xff;
                st = (b1 << 8) + b0;
                key = ((b0 ^ b1) ^ 104) & 0xff;
                length = (messageBytes[st] & 0xff) ^ key;
                st++;
                if ((length & 0x80) != 0) {
                    int h = (messageBytes[st] & 0xff) ^ key;
                    st++;
                    length = (length & 0x7f) + (h << 7);
                }
                decrypted = new byte[length];
                for (i = 0; i < length; i++) {
                    decrypted[i] = (byte) (messageBytes[st] ^ key);
                    ++st;
                }
                if (messageCharsetName == null) {
                    messageCharsetName = new String(new byte[] { 85, 84, 70, 45, 56, });
                }
                String result = new String(decrypted, messageCharsetName);
                messageCache.put(index, result);
                return result;
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Results with other request codes are ignored and the worker keeps waiting.
            if (requestCode != 970) {
                return;
            }
            // A cancelled result marks the request as refused. Any other result that carries data
            // hands its Uri to fileOperator for later attempts, and a result without data only
            // ends the wait.
            if (resultCode == Activity.RESULT_CANCELED) {
                granted = true;
            } else if (data != null) {
                fileOperator.addAccessUri(data.getData());
            }
            done = true;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // void
        }

        @Override
        public void onCancelled() {
            // void
        }

        @Override
        public void onMessage(String string) {
            // Only the matching message ends the wait here; any other text is ignored and the
            // worker keeps spinning. Calling equals on the table string keeps a null argument from
            // throwing.
            if (decryptMessage(0).equals(string)) {
                granted = true;
                done = true;
            }
        }
    }

    /**
     * Queues a task for each threat
     *
     * @param type    enumerated type (cure, delete, etc)
     * @param threats array of threats to be processed
     */
    public void startTasks(DelTaskType type, ThreatInfo... threats) {
        // The latest type; each queued task posts its result with the type it was queued with.
        taskType = type;
        // Each threat becomes its own ThreatItem and its own queued task; an empty threats array
        // queues nothing and only updates taskType.
        for (final ThreatInfo unsafeThreat : threats) {
            final ThreatItem item = new ThreatItem(unsafeThreat);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Applications get prepareRemoval before any branch runs, so it happens for
                    // cure as well as for delete and quarantine.
                    if (item.isApplication()) {
                        FileFlags.prepareRemoval(MyContext.getContext(), item.getPackageName());
                    }
                    int result;
                    // Switches on the type parameter captured by this call, not on the taskType
                    // field, so later startTasks calls cannot change this task's branch.
                    switch (type) {
                        case DELETE:
                            result = deleteThreat(item);
                            notifyThreatResult(item, type, result);
                            // The success toast appears only for result 0; failures rely on the
                            // dialogs shown inside deleteThreat.
                            if (result == 0) {
                                showToast(
                                    MyContext.getContext()
                                             .getString(
                                                 StringRes.toast_scaner_virusactivity_del_success));
                            }
                            break;
                        case QUARANTINE:
                            result = quarantineThreat(item);
                            notifyThreatResult(item, type, result);
                            if (result == 0) {
                                showToast(
                                    MyContext.getContext()
                                             .getString(
                                                 StringRes.toast_scaner_virusactivity_move_success));
                            }
                            break;
                        case CURE:
                            // No toast here, because cureThreat shows its own toasts for each
                            // outcome.
                            result = cureThreat(item);
                            notifyThreatResult(item, type, result);
                            break;
                        // The default branch returns before the busy update below, so the flag is
                        // left unchanged.
                        default:
                            notifyThreatResult(item, type, 0);
                            return;
                    }
                    // With a single worker the active count is 0 or 1, so this check is true
                    // whenever this task is the one running.
                    if (executor.getActiveCount() <= 1) {
                        // we are the last task, clear busy state
                        busy.update(false);
                    }
                }
            });
        }
    }

    public final int deleteThreat(ThreatItem threat) {
        // The accessibility step comes first, and only for packages that need it; a refusal
        // returns -1 before any file is touched.
        if (PackageUtils.requiresAccessibility(threat.getPackageName()) && !requestAccessibility(threat)) {
            return -1; // accessibility was NOT granted
        }

        // An installed application is sent to the uninstall screen first. Installation is checked
        // again afterwards through PackageUtils, and if the package is still there the DEL_ERROR
        // dialog blocks until answered and -5 is returned.
        if (threat.isApplication() && PackageUtils.isInstalled(threat.getPackageName())) {
            requestPackageCheck(threat);
            if (PackageUtils.isInstalled(threat.getPackageName())) {
                showDialog(threat, ThreatsActivity.DialogId.DEL_ERROR);
                return -5;
            }
            // else the application was uninstalled
        }

        // trying to delete
        if (fileOperator.delete(threat.getThreatInfo(), false)) {
            return 0;
        }
        // Thread.interrupted both tests and clears the flag, so each interrupt ends the method
        // with -1 at most once, and only if a spin loop in a waiter has not already consumed it.
        if (Thread.interrupted()) return -1;

        // A denied runtime permission shows a blocking explanation dialog and returns -1.
        if (!requestPermission()) {
            showDialog(threat, ThreatsActivity.DialogId.PERMISSIONS_NO_GRANTED);
            return -1;
        }
        if (Thread.interrupted()) return -1;

        // asking user to grant uri access
        if (!requestSystemSettings(threat)) {
            // A false result from the settings flow ends the method with -1 and no dialog. The
            // next delete attempt passes true, unlike the first one.
            return -1;
        }

        // trying to delete again
        if (fileOperator.delete(threat.getThreatInfo(), true)) {
            return 0;
        }
        if (Thread.interrupted()) return -1;

        // Rooted devices get -1, the limited version -3 and everything else DEL_ERROR with -5;
        // each dialog blocks the worker until the activity sends a message.
        if (Root.isRooted()) {
            showDialog(threat, ThreatsActivity.DialogId.ROOT_NO_GRANTED_DEL);
            return -1;
        } else if (FileFlags.isLimitedVersion()) {
            showDialog(threat, ThreatsActivity.DialogId.NEED_FULL_VERSION);
            return -3;
        } else {
            showDialog(threat, ThreatsActivity.DialogId.DEL_ERROR);
            return -5;
        }
    }

    /**
     * Makes up to four move attempts, each after one more escalation step: a plain attempt, then
     * after a runtime permission, then after the settings flow, and finally after a folder pick
     * with the last flag set to true.
     */
    public final int quarantineThreat(ThreatItem threat) {
        // trying to move
        if (fileOperator.moveToQuarantine(threat.getThreatInfo(), false)) {
            return 0;
        }
        // An interrupt observed here returns -1 before the permission request is posted.
        if (Thread.interrupted()) return -1;

        // requesting runtime permissions
        if (!requestPermission()) {
            showDialog(threat, ThreatsActivity.DialogId.PERMISSIONS_NO_GRANTED);
            return -1;
        }

        // trying to move a second time with runtime rights
        if (fileOperator.moveToQuarantine(threat.getThreatInfo(), false)) {
            return 0;
        }
        // Checked only after the second attempt; the permission failure above already returned -1
        // with its dialog.
        if (Thread.interrupted()) return -1;

        // asking user to grant uri access
        if (!requestSystemSettings(threat)) {
            // A false result from the settings flow returns -1 without a dialog, as in
            // deleteThreat.
            return -1;
        }

        // trying to move with uri-granted context
        if (fileOperator.moveToQuarantine(threat.getThreatInfo(), false)) {
            return 0;
        }
        // Stops here on interrupt, before the folder picker is shown to the user.
        if (Thread.interrupted()) return -1;

        // asking user to pick a folder to grant access directly
        Uri uri = requestFolderUri();
        // The picked Uri, which is null when the picker could not be shown or returned no data, is
        // handed to fileOperator before the final attempt.
        fileOperator.addAccessUri(uri);

        // trying to move with folder-granted context
        if (fileOperator.moveToQuarantine(threat.getThreatInfo(), true)) {
            return 0;
        }
        if (Thread.interrupted()) return -1;

        // Same final mapping as deleteThreat, but rooted devices see the quarantine-specific
        // dialog and the default error is QUARANTINE_ERROR.
        if (Root.isRooted()) {
            showDialog(threat, ThreatsActivity.DialogId.ROOT_NO_GRANTED_QUARANTINE);
            return -1;
        } else if (FileFlags.isLimitedVersion()) {
            showDialog(threat, ThreatsActivity.DialogId.NEED_FULL_VERSION);
            return -3;
        } else {
            showDialog(threat, ThreatsActivity.DialogId.QUARANTINE_ERROR);
            return -5;
        }
    }

    /**
     * Passes each task's result code to the activity on the main thread and then refreshes on the
     * calling thread.
     */
    public final void notifyThreatResult(final ThreatItem threat, final DelTaskType type, final int result) {
        // Post result to the main thread
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // When no activity is attached or it has been collected, the result is dropped and
                // not retried; get() is called twice, so both calls must return the activity.
                if ((activityRef != null) && (activityRef.get() != null)) {
                    activityRef.get().onThreatProcessed(threat.getThreatInfo(), type, result);
                }
            }
        });
        // Runs at once on the worker thread, usually before the posted Runnable delivers the
        // result to the activity.
        FileOps.refresh();
    }

    public final void showToast(final String text) {
        // Toasts must be created on the main thread, so the worker only posts the text there.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The duration argument is 0 and the application context is used, so the toast
                // does not depend on an attached activity.
                ToastHelper.makeText(MyContext.getContext(), text, 0).show();
            }
        });
    }

    public final Uri requestFolderUri() {
        // Each request method follows the same pattern: it publishes a new waiter, blocks the
        // worker inside it, then clears pendingWaiter so no stale waiter receives later callbacks.
        pendingWaiter = new FolderWaiter();
        Uri uri = ((FolderWaiter) pendingWaiter).awaitFolderUri();
        pendingWaiter = null;
        return uri;
    }

    public final boolean requestPermission() {
        pendingWaiter = new PermissionWaiter();
        // True only when the permission callback reported no denied entry.
        boolean success = ((PermissionWaiter) pendingWaiter).awaitPermission();
        pendingWaiter = null;
        return success;
    }

    public final void showDialog(ThreatItem item, ThreatsActivity.DialogId id) {
        // Blocks the worker until the dialog's activity sends a message or no activity is
        // attached.
        pendingWaiter = new DialogWaiter(item, id);
        ((DialogWaiter) pendingWaiter).showAndWait();
        pendingWaiter = null;
    }

    public final int cureThreat(ThreatItem threat) {
        // The busy flag is set here only, for cures; the task in startTasks clears it afterwards.
        busy.update(true);
        int result = ThreatScanner.getInstance().cure(threat.getPath());
        // Keeps the low four bits of the scanner's code (mask 15). A raw code of 39 becomes 39 &
        // 15 = 7, the incurable case.
        int ERROR_BASE_MASK = (1 << 4) - 1;
        result &= ERROR_BASE_MASK;
        if (result != 0) {
            String threatBaseString = decryptString(0);
            // Codes 1 and 2 remove the threat from fileOperator, write a log entry with
            // decryptString(0) and decryptString(2), show the toast about more threats found and
            // count as success.
            if ((result == 1) || (result == 2)) {
                fileOperator.removeThreat(threat.getThreatInfo());
                ThreatLog.write(threatBaseString, threat.getThreatName(), decryptString(2));
                showToast(
                    MyContext.getContext()
                             .getString(
                                 StringRes
                                     .toast_scaner_virusactivity_cure_success_more_threats_found,
                                 threat.getPath()));
                return 0;
            } else if (result == 7) {
                // Code 7 leaves the threat in place, writes no log entry and returns -5 after the
                // incurable toast.
                showToast(MyContext.getContext()
                                   .getString(
                                       StringRes.toast_scaner_virusactivity_cure_incurable,
                                       threat.getPath()));
                return -5;
            } else if (result == 8) {
                // Code 8 removes the threat, logs it with decryptString(1) instead of
                // decryptString(2) and shows the plain success toast.
                fileOperator.removeThreat(threat.getThreatInfo());
                ThreatLog.write(threatBaseString, threat.getThreatName(), decryptString(1));
                showToast(
                    MyContext.getContext()
                             .getString(
                                 StringRes.toast_scaner_virusactivity_cure_success,
                                 threat.getPath()));
                return 0;
            } else if (result != 15) {
                // Any other nonzero code except 15 returns -5 with no toast and no dialog.
                return -5;
            }
            // else PERMISSIONS_NEEDED
        }

        // Reached for a masked code of 0 or 15; the blocking root dialog is shown and -1 is
        // returned.
        showDialog(threat, ThreatsActivity.DialogId.ROOT_NO_GRANTED_CURE);
        return -1;
    }

    /**
     * Returns the busy state
     *
     * @return busy state
     */
    public LiveData<Boolean> getBusy() {
        // Exposes the settable flag under the read-only LiveData type, so observers cannot change
        // it.
        return busy;
    }

    /**
     * The unchecked cast to T is erased at runtime, so any Throwable, checked or not, is rethrown
     * as is. The RuntimeException return type lets callers write throw sneakyThrow(e), so the
     * compiler knows the method ends there.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
