/*
 * Removes, quarantines or cures detected threats in the background and reports each outcome to the
 * threats screen. startTask wraps each ThreatInfo, records its type in queuedTypes and submits a
 * TaskRunnable to removeExecutor. runTask forwards to executeTask, which picks deleteThreat,
 * quarantineThreat or cure and hands the integer result to sendResult. sendResult posts a
 * ResultRunnable to the main looper, and deliverResult passes it to notifyActivity. attachActivity
 * must be called to give results an activity to reach; it also submits a CleanupRunnable whose
 * cleanupLoop keeps running until release. Helper steps share the currentTask field, and isBusy
 * tracks whether work is in progress.
 */
package com.cyrovik.antivirus.lib.ui.threats.vm;

import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.cyrovik.antivirus.lib.ui.threats.ThreatsActivity;
import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.helper.Root;
import com.cyrovik.threat.ThreatInfo;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;

import unnamed.ActiveTask;
import unnamed.AppComponent;
import unnamed.AppRemover;
import unnamed.Analytics;
import unnamed.BackgroundExecutor;
import unnamed.BaseViewModel;
import unnamed.CleanupRunnable;
import unnamed.CureAttempt;
import unnamed.DebugLogger;
import unnamed.DeleteAttempt;
import unnamed.DialogLayouts;
import unnamed.DialogTask;
import unnamed.FileUtils;
import unnamed.FileRemover;
import unnamed.MessageRunnable;
import unnamed.MonitoredPackages;
import unnamed.ParentalConfig;
import unnamed.PermissionTask;
import unnamed.ProtectedDeleteTask;
import unnamed.ProtectionCheck;
import unnamed.QuarantineUriTask;
import unnamed.ResultRunnable;
import unnamed.ShellUtils;
import unnamed.StateLiveData;
import unnamed.TaskFactory;
import unnamed.TaskRunnable;
import unnamed.ThreatInfoWrapper;
import unnamed.ThreatStore;
import unnamed.ToastUtils;

public class VirusRemoveViewModel extends BaseViewModel {
    /**
     * These collaborators are fetched once from AppComponent when the view model is constructed,
     * and every task on either executor shares them.
     */
    public final ThreatStore threatStore = AppComponent.getThreatStoreComponent().getThreatStore();
    public final AppRemover appRemover = AppComponent.getAppRemoverComponent().getAppRemover();
    public final FileRemover fileRemover = AppComponent.getFileRemoverComponent().getFileRemover();
    public final TaskFactory taskFactory = AppComponent.getTaskFactoryComponent().getTaskFactory();
    /**
     * Runs one TaskRunnable per threat queued by startTask; hasActiveTasks reads its active count,
     * and shutdownExecutor and release stop it.
     */
    public final ThreadPoolExecutor removeExecutor = BackgroundExecutor.newExecutor("rthr:th");
    /**
     * Runs the CleanupRunnable submitted by each attachActivity call; only release shuts it down.
     */
    public final ThreadPoolExecutor sfprotExecutor = BackgroundExecutor.newExecutor("sfprot:th", true);
    /**
     * Set true when cure starts. Set false when executeTask finishes a delete, quarantine or cure,
     * when cure falls to its error dialog, and on attachActivity.
     */
    public final StateLiveData<Boolean> isBusy = new StateLiveData<Boolean>();
    /**
     * A weak reference so the view model does not keep a destroyed activity alive; getActivity
     * yields null before attachActivity or after the activity is collected.
     */
    public WeakReference<ThreatsActivity> activityRef = null;
    /**
     * Points at the helper object while showDialog, attemptDelete, attemptCure, hasPermissions,
     * createQuarantineUri, isProtected or prepareDelete runs it, and is reset to null when that
     * helper returns.
     */
    public ActiveTask currentTask = null;
    /**
     * One field is shared by every task started through startTask. A later call overwrites it;
     * notifyActivity uses the type recorded for each queued threat.
     */
    public DelTaskType taskType = null;
    /**
     * Keyed by wrapper identity, so each wrapper made in startTask keeps its own type even if two
     * wrappers compare equal. The map is written by startTask and emptied by notifyActivity on the
     * main looper, hence the synchronized wrapper.
     */
    private final Map<ThreatInfoWrapper, DelTaskType> queuedTypes = Collections.synchronizedMap(new IdentityHashMap<ThreatInfoWrapper, DelTaskType>());
    /**
     * Volatile so cleanupLoop, running on the protection executor, sees the write made in release
     * and leaves its loop.
     */
    private volatile boolean released = false;

    /**
     * Selects which branch executeTask runs for a queued threat.
     */
    public enum DelTaskType {
        DELETE, QUARANTINE, CURE,
    }

    public static void showMessage(final String message) {
        showToast(message);
    }

    public static void showToast(final String message) {
        ToastUtils.makeText(MyContext.getContext(), message, 0).show();
    }

    // Entry point used by the task runnable on the remove executor.
    public static void runTask(final VirusRemoveViewModel model, final ThreatInfoWrapper threat, final DelTaskType delType) {
        model.executeTask(threat, delType);
    }

    /**
     * Before any removal, a package threat's package name is passed to
     * ParentalConfig.allowPackage. Every branch calls sendResult, and delete or quarantine also
     * queue a success toast when the result is 0; cure posts its own messages.
     */
    private void executeTask(final ThreatInfoWrapper threat, final DelTaskType delType) {
        int result;
        if (threat.isPackage()) {
            ParentalConfig.allowPackage(MyContext.getContext(), threat.getPackageName());
        }

        switch (delType) {
            case DELETE:
                result = deleteThreat(threat);
                sendResult(threat, result);
                if(result==0){
                    postMessage(MyContext.getContext().getString(DialogLayouts.DELETE_SUCCESS_TEXT));
                }
                break;
            case QUARANTINE:
                result = quarantineThreat(threat);
                sendResult(threat, result);
                if(result==0){
                    postMessage(MyContext.getContext().getString(DialogLayouts.QUARANTINE_SUCCESS_TEXT));
                }
                break;
            case CURE:
                result = cure(threat);
                sendResult(threat, result);
                break;
            // None of the three current constants reaches this branch; if one did, it would report
            // 0 and return before isBusy is cleared.
            default:
                result = 0;
                sendResult(threat, result);
                return;
        }

        isBusy.setState(false);
    }

    // Entry point used by the cleanup runnable on the protection executor.
    public static void runCleanup(final VirusRemoveViewModel model) {
        model.cleanupLoop();
    }

    // Entry point used by the result runnable on the main thread.
    public static void deliverResult(final VirusRemoveViewModel model, final ThreatInfoWrapper threat, final int result) {
        model.notifyActivity(threat, result);
    }

    /**
     * Removes the wrapper's queued type even when no activity is attached, so finished threats do
     * not stay in the map. The shared taskType is used only when no entry was recorded.
     */
    private void notifyActivity(final ThreatInfoWrapper threat, final int result) {
        final ThreatsActivity activity = getActivity();
        final DelTaskType queuedType = queuedTypes.remove(threat);
        if (activity != null) {
            activity.onTaskFinished(threat.getThreatId(), queuedType != null ? queuedType : taskType, result);
        }
    }

    /**
     * Repeats every 300 ms while the threat store is non-empty, so this thread stays occupied
     * until every stored threat is gone or the view model is released.
     */
    private void cleanupLoop() {
        // beginCleanup runs once here, while endCleanup runs on every pass of the loop below.
        appRemover.beginCleanup();

        String[] packages = this.threatStore.getPackageNames();

        // Removes the packages stored at the start; packages stored later are only passed to
        // allowPackage in the loop.
        for (final String pkgname : packages) {
            appRemover.removeApp(pkgname);
        }

        // The loop repeats every 300 ms while the threat store is non-empty, so it occupies this
        // thread until all stored threats are gone. Both conditions are re-checked each pass, so
        // release or an empty store ends the loop after at most one more sleep.
        while (!released && threatStore.count() > 0) {
            String me = MyContext.getContext().getPackageName();

            List<ApplicationInfo> apps = MonitoredPackages.getInstalledApps();

            for (final ApplicationInfo info : apps) {
                if (!Objects.equals(info.packageName, me)) {
                    // Apps with the FLAG_SYSTEM bit set in their flags are skipped, as is this
                    // app's own package.
                    boolean isSystem = (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;

                    if (!isSystem) {
                        ParentalConfig.allowPackage(MyContext.getContext(), info.packageName);
                    }
                }
            }

            appRemover.endCleanup();

            String[] sysPkgs = MonitoredPackages.getSystemPackages();

            for (final String pkg : sysPkgs) {
                if (Objects.equals(pkg, me)) {
                }
            }

            // Re-reads the store so packages stored since the start are also allowed on each pass.
            packages = this.threatStore.getPackageNames();
            for (final String pkg : packages) {
                ParentalConfig.allowPackage(MyContext.getContext(), pkg);
            }

            // Activity.setTurnScreenOn exists from API 27 (O_MR1), hence the version check; it is
            // called from this background thread on every pass.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
                final ThreatsActivity activity = getActivity();
                if (activity != null) {
                    activity.setTurnScreenOn(true);
                }
            }
            BackgroundExecutor.sleep(300);
        }
    }

    /**
     * The root filesystem is remounted read-write only if /system returned 0, and the cure runs
     * only if both remounts did; otherwise cureresult is set to 15. A cure result of 8 calls
     * removeFile for the threat id, posts success and returns 0. A result of 7 posts failure and
     * returns -5. Any other value, including 15, clears isBusy, shows ROOT_NO_GRANTED_CURE and
     * returns -1.
     */
    public final int cure(final ThreatInfoWrapper threat) {
        int result = 1;
        isBusy.setState(true);

        result = ShellUtils.exec("/system/bin/mount -o rw,remount /system", 20 * 1000);

        if (result == 0) {
            result = ShellUtils.exec("/system/bin/mount -o rw,remount /", 20 * 1000);
        }

        int cureresult;
        DebugLogger.log("CyroVik_859");

        if (result == 0) {
            // The second argument is true unless ParentalConfig reports the lite version.
            cureresult = AppComponent.getTaskFactoryComponent().getCureRepository().cure(threat.getFileName(), !ParentalConfig.isLiteVersion());
        } else {
            cureresult = 15;
        }

        // Runs whether or not the read-write remount succeeded, so both mounts are set back to
        // read-only; these exit codes are then overwritten in every branch below.
        result = ShellUtils.exec("/system/bin/mount -o ro,remount /system", 20 * 1000);
        result = ShellUtils.exec("/system/bin/mount -o ro,remount /", 20 * 1000);

        if (cureresult == 8) {
            DebugLogger.log("CyroVik_860");
            fileRemover.removeFile(threat.getThreatId());
            Analytics.logEvent("Threat info", threat.getDescription(), "cure");
            postMessage(MyContext.getContext().getString(DialogLayouts.CURE_SUCCESS_TEXT, threat.getFileName()));
            result = 0;
        } else if (cureresult == 7) {
            postMessage(MyContext.getContext().getString(DialogLayouts.CURE_FAILED_TEXT, threat.getFileName()));
            result = -5;
        } else {
            DebugLogger.log("CyroVik_861");
            isBusy.setState(false);
            showDialog(threat, ThreatsActivity.DialogId.ROOT_NO_GRANTED_CURE);
            result = -1;
        }

        return result;
    }

    public LiveData<Boolean> getBusy() {
        return isBusy;
    }

    public final void showDialog(final ThreatInfoWrapper threat, final ThreatsActivity.DialogId dialogId) {
        final DialogTask task = new DialogTask(this, threat, dialogId);

        currentTask = task;
        task.show();
        currentTask = null;
    }

    public final boolean attemptDelete(final ThreatInfoWrapper threat) {
        final DeleteAttempt del = taskFactory.createDelete(this, threat);

        currentTask = del;
        final boolean result = del.run();
        currentTask = null;
        return result;
    }

    public ThreatsActivity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    /**
     * Routes the text through BackgroundExecutor.postRunnable as a MessageRunnable instead of
     * calling showToast from the worker thread.
     */
    public final void postMessage(final String message) {
        BackgroundExecutor.postRunnable(new MessageRunnable(message));
    }

    /**
     * Returns 0 on success. It returns -1 for refusal, interruption, missing permissions or the
     * root dialog, -3 in the lite version and -5 otherwise. The steps run in order: refusal check,
     * system-package handling, plain delete, permission check, prepareDelete, a delete with the
     * second argument true, then the root check.
     */
    public final int deleteThreat(final ThreatInfoWrapper threat) {
        int result = 1;

        // An installed package that isProtected reports false for is refused with -1 before any
        // removal is tried.
        if (MonitoredPackages.isInstalled(threat.getPackageName()) && !isProtected(threat)) {

            DebugLogger.log("CyroVik_855");

            return -1;
        }

        if (threat.isPackage() && threat.isSystem() && MonitoredPackages.isMonitored(threat.getPackageName())) {

            DebugLogger.log("CyroVik_856");

            if (MonitoredPackages.isTracked(threat.getPackageName())) {
                attemptCure(threat);
            }

            attemptDelete(threat);

            // Checked again after the cure and delete attempts: if the package still counts as
            // system and monitored, the method gives up with -1; otherwise it falls through to
            // file deletion.
            if (threat.isSystem() && MonitoredPackages.isMonitored(threat.getPackageName())) {

                DebugLogger.log("CyroVik_857");
                return -1;
            }
        }

        DebugLogger.log("CyroVik_858");

        final FileRemover remover = fileRemover;

        if (remover.tryDelete(threat.getThreatId(), false)) {
            result = 0;
        } else if (Thread.interrupted()) {
            result = -1;
        } else if (!hasPermissions()) {
            result = -1;
            showDialog(threat, ThreatsActivity.DialogId.PERMISSIONS_NO_GRANTED);
        } else if (Thread.interrupted()) {
            result = -1;
        } else if (!prepareDelete(threat)) {
            result = -1;
        } else if (remover.tryDelete(threat.getThreatId(), true)) {
            result = 0;
        } else if (Thread.interrupted()) {
            result = -1;
        } else if (Root.ensureRoot()) {
            result = -1;
            showDialog(threat, ThreatsActivity.DialogId.ROOT_NO_GRANTED_DEL);
        } else {
            result = ParentalConfig.isLiteVersion() ? -3 : -5;
            if (result == -3) {
                showDialog(threat, ThreatsActivity.DialogId.NEED_FULL_VERSION);
            } else {
                showDialog(threat, ThreatsActivity.DialogId.DEL_ERROR);
            }
        }
        return result;
    }

    /**
     * Each call stores a new weak reference, clears isBusy and submits another CleanupRunnable, so
     * repeated attaches queue further cleanup runs.
     */
    public void attachActivity(final ThreatsActivity activity) {
        this.activityRef = new WeakReference<ThreatsActivity>(activity);
        isBusy.setState(false);
        sfprotExecutor.submit(new CleanupRunnable(this));
    }

    /**
     * Calls tryQuarantine with false up to four times: first, after the permission check, after
     * prepareDelete, and after a second prepareDelete whose result is ignored. Only then does it
     * set a Uri from createQuarantineUri and try with true. Failures map as in deleteThreat: -1,
     * -3 in the lite version, or -5 with QUARANTINE_ERROR.
     */
    public final int quarantineThreat(final ThreatInfoWrapper threat) {
        int result = 1;
        DebugLogger.log("CyroVik_862");
        final FileRemover quarantine = fileRemover;

        if (quarantine.tryQuarantine(threat.getThreatId(), false)) {
            result = 0;
        } else {
            DebugLogger.log("CyroVik_863");
            if (Thread.interrupted()) {
                result = -1;
            } else if (!hasPermissions()) {
                result = -1;
                showDialog(threat, ThreatsActivity.DialogId.PERMISSIONS_NO_GRANTED);
            } else if (quarantine.tryQuarantine(threat.getThreatId(), false)) {
                result = 0;
            } else if (Thread.interrupted()) {
                result = -1;
            } else if (!prepareDelete(threat)) {
                result = -1;
            } else if (quarantine.tryQuarantine(threat.getThreatId(), false)) {
                result = 0;
            } else if (Thread.interrupted()) {
                result = -1;
            } else {
                prepareDelete(threat);
                if (quarantine.tryQuarantine(threat.getThreatId(), false)) {
                    result = 0;
                } else {
                    DebugLogger.log("CyroVik_864");
                    if (Thread.interrupted()) {
                        result = -1;
                    } else {
                        final Uri quarantineUri = createQuarantineUri();

                        quarantine.setQuarantineUri(quarantineUri);

                        if (quarantine.tryQuarantine(threat.getThreatId(), true)) {
                            result = 0;
                        } else if (Thread.interrupted()) {
                            result = -1;
                        } else if (Root.ensureRoot()) {
                            result = -1;
                            showDialog(threat, ThreatsActivity.DialogId.ROOT_NO_GRANTED_QUARANTINE);
                        } else {
                            result = ParentalConfig.isLiteVersion() ? -3 : -5;
                            if (result == -3) {
                                showDialog(threat, ThreatsActivity.DialogId.NEED_FULL_VERSION);
                            } else {
                                showDialog(threat, ThreatsActivity.DialogId.QUARANTINE_ERROR);
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Recording the type before submitting guarantees notifyActivity finds the entry when the
     * result arrives. An empty argument list still overwrites taskType but submits nothing.
     */
    public void startTask(final DelTaskType type, final ThreatInfo... threats) {
        this.taskType = type;
        for (int i = 0; i < threats.length; ++i) {
            final ThreatInfo tinfo = threats[i];
            final ThreatInfoWrapper ti = new ThreatInfoWrapper(tinfo);
            queuedTypes.put(ti, type);
            removeExecutor.submit(new TaskRunnable(this, ti, type));
        }
    }

    public final boolean attemptCure(final ThreatInfoWrapper threat) {
        final CureAttempt cure = taskFactory.createCure(this, threat);

        currentTask = cure;
        final boolean result = cure.run();
        currentTask = null;
        return result;
    }

    /**
     * Counts only threads currently running a remove task; submitted tasks still waiting in the
     * queue are not included.
     */
    public boolean hasActiveTasks() {
        return removeExecutor.getActiveCount() > 0;
    }

    public final boolean hasPermissions() {
        final PermissionTask perm = new PermissionTask(this);

        currentTask = perm;
        final boolean result = perm.check();
        currentTask = null;
        return result;
    }

    /**
     * Queued remove tasks still finish, but no new ones are accepted; sfprotExecutor keeps running
     * until release.
     */
    public void shutdownExecutor() {
        removeExecutor.shutdown();
    }

    /**
     * The activity is reached through a ResultRunnable posted to the main looper, while
     * FileUtils.syncFiles runs right away on the calling thread.
     */
    public final void sendResult(final ThreatInfoWrapper threat, final int result) {
        new Handler(Looper.getMainLooper()).post(new ResultRunnable(this, threat, result));
        FileUtils.syncFiles();
    }

    public final Uri createQuarantineUri() {
        final QuarantineUriTask quarantineUri = new QuarantineUriTask(this);

        currentTask = quarantineUri;
        final Uri result = quarantineUri.run();
        currentTask = null;
        return result;
    }

    /**
     * Sets released so cleanupLoop exits, then shuts down both executors. shutdown does not
     * interrupt running tasks, so a removal in progress runs to completion.
     */
    @Override
    public void release() {
        super.release();

        released = true;
        removeExecutor.shutdown();
        sfprotExecutor.shutdown();
    }

    public final boolean isProtected(final ThreatInfoWrapper threat) {
        final ProtectionCheck check = new ProtectionCheck(this, threat);

        currentTask = check;
        final boolean result = check.check();
        currentTask = null;
        return result;
    }

    /**
     * Readable from other threads; returns null whenever no helper step is running.
     */
    public ActiveTask getCurrentTask() {
        return currentTask;
    }

    public final boolean prepareDelete(final ThreatInfoWrapper threat) {
        final ProtectedDeleteTask prep = new ProtectedDeleteTask(this, threat);

        currentTask = prep;
        final boolean result = prep.run();
        currentTask = null;
        return result;
    }
}
