/*
 * Receives lock requests from a client over a Messenger and, for each one, decides whether to open
 * a block screen, start a blocker, send data back to the client, or park the request as pending.
 * Messages arrive on a worker looper through ServiceHandler, which calls processRequest. That
 * method runs a fixed chain of checks and stops at the first one that consumes the request. Static
 * fields hold the running flag, the current request, the pending list and the last locked package,
 * so static helpers such as queueRequests work without a service reference. Replies go through
 * clientMessenger, which only processRequest assigns.
 */
package com.cyrovik.controlservice;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.SparseArray;

import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.controlservice.model.ClickToVariables;
import com.cyrovik.settings.LockAppInfo;
import com.cyrovik.ui.parentalcontrol.BlockAppActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

import unnamed.ActiveBlocker;
import unnamed.AccessibilityState;
import unnamed.AppBlocker;
import unnamed.ArrayUtils;
import unnamed.FeatureFlags;
import unnamed.FileFlags;
import unnamed.LockRequest;
import unnamed.LockServiceContract;
import unnamed.LockSettingsManager;
import unnamed.Logger;
import unnamed.PackageMonitor;
import unnamed.PackageUtils;
import unnamed.PendingRequest;
import unnamed.ProtectionManager;
import unnamed.ScreenBlocker;
import unnamed.ServiceFeature;
import unnamed.ThreadUtils;

public class AppLockService extends Service implements LockServiceContract
{
    /**
     * Bound to workerLooper, so every incoming message is handled on that one worker thread in
     * arrival order.
     */
    public class ServiceHandler extends Handler
    {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Message codes not listed here are ignored. Code 3643 carries a request bundle plus
            // the messenger that later replies go to.
            switch (msg.what) {
                case 3643:
                    LockRequest request = new LockRequest(msg.getData());
                    processRequest(request, msg.replyTo);
                    break;

                case 36143:
                    // activeBlocker can be null here because dispatchToBlocker drops a blocker
                    // once it declines a request.
                    if (activeBlocker != null) {
                        activeBlocker.cancel();
                    }
                    break;

                case 3354643:
                    if (activeBlocker != null) {
                        activeBlocker.finish();
                    }
                    break;

                case 178:
                    launchIfNotPaused();
                    break;
            }
        }
    }

    /**
     * Сбрасывает последний обработанный пакет.
     */
    private static final class LastPackageReset implements Runnable
    {
        /**
         * This class keeps its own string table, cache and charset name, separate from the outer
         * class's copies.
         */
        private static byte[] encryptedStrings;
        private static SparseArray<String> stringCache;
        private static String charsetName;

        @Override
        public void run() {
            // Posted 500 ms after handleForegroundApp records a package. Until it runs, a repeat
            // request for that package takes the launcher-first path.
            lastLockedPackage = decryptString(0);
        }

        // Расшифровывает строку из собственной таблицы строк
        private static String decryptString(int index) {
            // Uses the same decoding scheme as the outer decryptString, but with its own
            // three-byte table and a different key constant; run only asks for entry 0.
            try {
                byte[] data = encryptedStrings;
                if (data == null) {
                    data = new byte[]{2, 0, -78};
                    encryptedStrings = data;
                }
                SparseArray<String> cache = stringCache;
                if (cache == null) {
                    cache = new SparseArray<>();
                    stringCache = cache;
                } else {
                    String cached = cache.get(index);
                    if (cached != null) {
                        return cached;
                    }
                }
                int tableOffset = index << 1;
                int low = data[tableOffset] & 0xff;
                int high = data[tableOffset + 1] & 0xff;
                int position = (high << 8) + low;
                int key = (high ^ low ^ 0xffffffb0) & 0xff;
                int length = data[position] & 0xff ^ key;
                if ((length & 0x80) != 0) {
                    position++;
                    length = (length & 0x7f) + ((data[position] & 0xff ^ key) << 7);
                }
                byte[] decoded = new byte[length];
                position++;
                int count = 0;
                while (count < length) {
                    decoded[count] = (byte) (data[position] ^ key);
                    count++;
                    position++;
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
                throw rethrow(thrown);
            }
        }
    }

    /**
     * Held weakly so the static field does not keep a destroyed service alive. onDestroy nulls it,
     * and launchIfNotPaused checks both the reference and its target.
     */
    public static WeakReference<AppLockService> instance;
    /**
     * Table, cache and charset name are created lazily on the first decryptString call and reused
     * afterwards.
     */
    private static byte[] encryptedStrings;
    private static String charsetName;
    private static SparseArray<String> stringCache;
    /**
     * Read once at class load. tryStartBlocker compares against it so the app never starts a
     * blocker for itself.
     */
    public static final String appPackageName = MyContext.getContext().getPackageName();

    /**
     * Shared by the handler path and the static helpers. Entries leave the list only when a scan
     * finds isValid false; the capacity of 5 is just the starting size.
     */
    public static ArrayList<PendingRequest> pendingRequests = new ArrayList<>(5);
    /**
     * Set just before a block screen or screen blocker is shown. queueRequests and the static
     * notifyPendingRequests() clear it.
     */
    public static LockRequest currentRequest = null;
    /**
     * Starts as entry 0 of this class's string table. handleForegroundApp overwrites it, and
     * LastPackageReset later resets it.
     */
    public static String lastLockedPackage = decryptString(0);
    public static boolean isApplockRunning = false;
    /// Лупер рабочего потока сервиса
    public final Looper workerLooper = ThreadUtils.createLooper(decryptString(1));
    public final ServiceHandler handler = new ServiceHandler(workerLooper);
    public Messenger clientMessenger = null;
    /**
     * Milliseconds of the last protection check, or of the last request from an ignored package or
     * this app. Starting at 0 puts the first third-party request outside the one-second window.
     */
    public long lastCheckTime = 0L;
    /**
     * Once set, it gets first refusal on every request until it declines one.
     */
    public ActiveBlocker activeBlocker = null;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // START_STICKY asks the system to recreate the service if it kills it.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Each bind gets a new Messenger around the same handler, so all clients feed one worker
        // queue.
        return new Messenger(handler).getBinder();
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = new WeakReference<>(this);
        isApplockRunning = true;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The looper is quit and queued messages and runnables are dropped, so no delayed launch
        // fires after destruction.
        workerLooper.quit();
        handler.removeCallbacksAndMessages(null);
        instance = null;
        isApplockRunning = false;
    }

    /**
     * Последовательно выбирает, как обработать запрос.
     *
     * @param replyTo - адрес для обратной связи с лаунчером
     */
    public final void processRequest(LockRequest request, Messenger replyTo)
    {
        // Stored before any check, so even a request rejected by the feature flag changes where
        // later replies go.
        clientMessenger = replyTo;

        if (!FeatureFlags.getInstance().isEnabled()) {
            return;
        }

        // A running blocker is asked first. If it declines, it is cleared and the request
        // continues down the chain.
        if (dispatchToBlocker(request, replyTo)) {
            return;
        }

        // A true result means a protection check was just started, and the request is consumed by
        // that.
        if(shouldSkipCheck(request)){
            return;
        }

        // Pending entries are started and completed before routing, so a match is recorded even if
        // routing later ignores the request.
        notifyPendingRequests(request);

        // Порядок проверок имеет значение
        if ((LockSettingsManager.getInstance().isAntiTheftEnabled() || LockSettingsManager.getInstance().isParentalControlEnabled()) && routeRequest(request, replyTo))
            return;

        // Reached only when routing did not show a form, or when neither anti-theft nor parental
        // control is on.
        if (tryStartBlocker(request, replyTo))
            return;

        // Last step, so the parental-control form is shown only for requests that nothing earlier
        // claimed.
        if (handleForegroundApp(request))
            return;
    }

    public static void launchIfNotPaused()
    {
        // Returns without launching when there is no live service or no current request.
        Logger.info(decryptString(4));

        WeakReference<AppLockService> serviceRef = instance;
        if(serviceRef == null || serviceRef.get() == null){
            return;
        }

        LockRequest request = currentRequest;
        if(request == null){
            return;
        }

        int type = request.type;
        // Uses the action and category from string entries 5 and 6. NEW_TASK is required because
        // the start comes from a non-activity context.
        if (!FileFlags.isPaused()) {
            Intent intent = new Intent(decryptString(5));
            intent.addCategory(decryptString(6));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyContext.getContext().startActivity(intent);
        }
    }

    public final void startLauncher()
    {
        // Same intent as launchIfNotPaused, but sent without checking the pause flag or the
        // current request.
        Intent intent = new Intent(decryptString(5));
        intent.addCategory(decryptString(6));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyContext.getContext().startActivity(intent);
    }

    /**
     * Этим методом уведомляются отложенные запросы и удаляются устаревшие элементы
     */
    public final void notifyPendingRequests(LockRequest request)
    {
        // Walks backwards so remove(i) never shifts an entry that has not been visited yet. Unlike
        // offerToPending, it does not stop at the first match: every valid matching entry is
        // completed.
        for (int i = pendingRequests.size() - 1; i >= 0; --i) {
            if (!pendingRequests.get(i).isValid()) {
                pendingRequests.remove(i);
            } else {
                // A start time of -1 marks an entry that has never been started; it starts on the
                // first request it sees.
                if (pendingRequests.get(i).getStartTime() == -1L)
                    pendingRequests.get(i).start();

                if (pendingRequests.get(i).matches(request)) {
                    pendingRequests.get(i).complete();
                }
            }
        }
    }

    /**
     * @return - открыта ли форма блокировки
     */
    public final boolean routeRequest(LockRequest request, Messenger replyTo)
    {
        Logger.debug(decryptString(7) + request + decryptString(8) + offerToPending(request));
        // offerToPending runs twice, once for the log and once here; both calls prune invalid
        // entries. A match makes routing do nothing, so processRequest moves on to
        // tryStartBlocker.
        if (offerToPending(request))
            return false;

        // Отправка лаунчеру данных в зависимости от типа запроса
        switch (request.type) {
            // Type 14 sends its variables and then also opens the block form, since 14 appears in
            // the second switch too.
            case 14:
                sendVariables(new ClickToVariables(new ClickToVariables.ClickTo(decryptString(12), null)));
                break;
            // Type 15 is the only type that hands control to a ScreenBlocker. It returns before
            // the block activity is launched.
            case 15:
                AppLockService.currentRequest = request;
                activeBlocker = new ScreenBlocker(new Messenger(handler));
                activeBlocker.start(replyTo);
                return true;
            case 288:
            case 4245:
                sendVariables(new ClickToVariables(new ClickToVariables.ClickTo(decryptString(9), null)));
                break;
            case 475:
                sendVariables(new ClickToVariables(new ClickToVariables.ClickTo(decryptString(9), null),
                        new ClickToVariables.ClickTo(decryptString(11), null)));
                break;
            // Type 547 reports status and then also opens the form.
            case 547:
                sendStatus();
                break;
            // Type 666 sends a completion message only when exit notification is enabled. It then
            // hits the default branch and returns false.
            case 666:
                if (LockSettingsManager.getInstance().isExitNotificationEnabled())
                    sendCompletion();
                break;
            case 90543:
                sendVariables(new ClickToVariables(new ClickToVariables.ClickTo(decryptString(10), null)));
                break;
        }

        // Типы запросов, для которых открывается форма блокировки
        switch (request.type) {
            // These types open the block activity. Types 2, 3, 5, 12 and 875 get no data message
            // first.
            case 2:
            case 3:
            case 5:
            case 12:
            case 14:
            case 288:
            case 475:
            case 547:
            case 875:
            case 4245:
            case 90543:
                break;

            // Type 13 opens nothing. It queues an empty pending request, which also clears
            // currentRequest.
            case 13:
                queueRequests(LockRequest.createEmpty());
                return false;

            default:
                return false;
        }

        // Type 2 needs the accessibility service to be enabled. Without it, the request falls
        // through to the later steps.
        if (!AccessibilityState.isEnabled() && request.type == 2)
            return false;
        AppLockService.currentRequest = request;
        Logger.info(decryptString(13));
        // CLEAR_TASK together with NEW_TASK makes the block screen the fresh root of its task. The
        // boolean extra is keyed by string entry 14.
        Intent launchIntent = new Intent().setClassName(MyContext.getContext(), "com.cyrovik.ui.antitheft.BlockActivity");
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.putExtra(decryptString(14), true);
        MyContext.getContext().startActivity(launchIntent);
        return true;
    }

    public final void sendCompletion()
    {
        try {
            // Has no payload. Only RemoteException is caught, so this relies on processRequest
            // having already stored a messenger.
            Message reply = Message.obtain(null, 890812);
            reply.replyTo = null;
            clientMessenger.send(reply);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public final void sendVariables(ClickToVariables clickToVariables)
    {
        try {
            // The ClickToVariables bundle is the only payload; replyTo is left null because no
            // answer is expected.
            Message reply = Message.obtain(null, 321643);
            reply.setData(clickToVariables.toBundle());
            reply.replyTo = null;
            clientMessenger.send(reply);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public final void sendStatus()
    {
        try {
            // A bare status message; like the other senders, it depends on clientMessenger being
            // set.
            Message reply = Message.obtain(null, 89080);
            reply.replyTo = null;
            clientMessenger.send(reply);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Помещаем данные команды в лист отложенных команд
     */
    public static void queueRequests(LockRequest... requests)
    {
        // All given requests are wrapped into a single PendingRequest, and the current request is
        // cleared, because the screen for it is being abandoned.
        Logger.info(decryptString(2));
        pendingRequests.add(new PendingRequest(requests));
        currentRequest = null;
    }

    /**
     * @return - есть ли подходящий отложенный запрос
     */
    public final boolean offerToPending(LockRequest request)
    {
        // Backward scan that prunes invalid entries until the first valid match, then returns true
        // at once. Entries before that match are left unpruned. Nothing is started or completed
        // here.
        for (int i = pendingRequests.size() - 1; i >= 0; --i) {
            if (!pendingRequests.get(i).isValid()) {
                pendingRequests.remove(i);
            } else if (pendingRequests.get(i).matches(request)) {
                return true;
            }
        }

        return false;
    }

    public final boolean handleForegroundApp(final LockRequest request)
    {
        // Runs only with parental control on. A false result lets processRequest finish without
        // further action.
        if (!LockSettingsManager.getInstance().isParentalControlEnabled())
            return false;
        // For system packages, types 2 and -1 are passed through without blocking.
        int[] systemAcceptedRequestTypes = {2, -1};
        boolean isSystem = PackageUtils.isSystemPackage(request.packageName);

        // Пакет должен быть в списке отслеживаемых и не ожидать отложенного запроса
        PackageMonitor packageMonitor = PackageMonitor.getInstance();
        if (!packageMonitor.isMonitored(request.packageName) || offerToPending(request)) {
            return false;
        }

        if (isSystem && ArrayUtils.contains(systemAcceptedRequestTypes, request.type)) return false;

        // Same package again within 500 ms while not paused: launcher at +250 ms, form at +500 ms.
        // Example: lock at t=0, repeat at t=300 gives the launcher at 550 and the form at 800. new
        // Handler() binds to the calling thread's looper, which is the worker looper when called
        // from the handler.
        if (lastLockedPackage.equals(request.packageName) && !FileFlags.isPaused()) {
            // Повторный запрос того же пакета: сначала лаунчер, затем форма блокировки
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startLauncher();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onRequestReceived(request);
                        }
                    }, 250L);
                }
            }, 250L);

            return true;
        }

        // The package is recorded and its reset scheduled before the form is shown. The method
        // returns false even though a form was requested.
        lastLockedPackage = request.packageName;

        new Handler().postDelayed(new LastPackageReset(), 500L);

        onRequestReceived(request);

        return false;
    }

    /**
     * Напрямую показываем форму
     */
    public final void onRequestReceived(LockRequest request)
    {
        // Set first so the screen being launched can read the request. If launchBlockScreen
        // reports failure, the fallback is launchIfNotPaused.
        AppLockService.currentRequest = request;
        if(!BlockAppActivity.launchBlockScreen(request.packageName)){
            launchIfNotPaused();
        }
    }

    public final boolean dispatchToBlocker(LockRequest request, Messenger replyTo)
    {
        // Returning false on null lets processRequest continue normally when no blocker is
        // running.
        if(activeBlocker == null){
            return false;
        }

        if (activeBlocker.handleRequest(request, replyTo)) {
            return true;
        } else {
            activeBlocker = null;
            return false;
        }
    }

    /**
     * @return - запущен ли блокировщик
     */
    public final boolean tryStartBlocker(LockRequest request, Messenger replyTo)
    {
        // Cheap setting checks run before the locked-app list is scanned.
        if (ProtectionManager.getInstance().getChecker().isDisabled(ServiceFeature.APP_BLOCKER))
            return false;

        if (!LockSettingsManager.getInstance().isAppLockEnabled()) {
            return false;
        }

        String pkgName = request.packageName;

        if (PackageUtils.isIgnoredPackage(pkgName) || appPackageName.equals(pkgName)) {
            return false;
        }

        // Packages not found in the locked-apps list return false here, so no AppBlocker is
        // started for them.
        boolean isLocked = false;
        // The loop does not break, so duplicates in the list change nothing; any one match is
        // enough.
        for (LockAppInfo pkg : LockSettingsManager.getInstance().getLockedApps()) {
            if (pkg.packageName.equals(pkgName))
                isLocked = true;
        }
        if (!isLocked)
            return false;

        // Replaces any previous blocker reference. The new blocker gets a messenger to this same
        // handler.
        activeBlocker = new AppBlocker(pkgName, new Messenger(handler));
        activeBlocker.start(replyTo);
        return true;
    }

    /**
     * Не чаще раза в секунду запускает проверку защиты для стороннего пакета.
     *
     * @return - запущена ли проверка
     */
    public final boolean shouldSkipCheck(LockRequest request)
    {
        // Requests from ignored packages and from this app refresh the timestamp without running a
        // check, which also delays the next third-party check by at least a second.
        if (PackageUtils.isIgnoredPackage(request.packageName)){
            lastCheckTime = System.currentTimeMillis();
            return false;
        }

        if (Objects.equals(request.packageName, getApplicationContext().getPackageName())){
            lastCheckTime = System.currentTimeMillis();
            return false;
        }

        long eventInterval = System.currentTimeMillis() - lastCheckTime;

        // Example: last check at 10000 ms and a request at 10800 gives an interval of 800, so no
        // check; a request at 11200 gives 1200 and may check. The timestamp does not move when no
        // check is required.
        if (eventInterval <= 1000L) {
            return false;
        }

        if (!ProtectionManager.getInstance().getChecker().isCheckRequired()) {
            return false;
        }

        lastCheckTime = System.currentTimeMillis();
        Logger.info(decryptString(15) + request.packageName);
        ProtectionManager.getInstance().getChecker().runCheck();

        return true;
    }

    public static void updateServiceState()
    {
        // Stops the service only when app lock, parental control and anti-theft are all off;
        // otherwise startService keeps it running.
        if (!LockSettingsManager.getInstance().isAppLockEnabled() && !LockSettingsManager.getInstance().isParentalControlEnabled()
                && !LockSettingsManager.getInstance().isAntiTheftEnabled()) {
            MyContext.getContext().stopService(new Intent(MyContext.getContext(), AppLockService.class));
        } else {
            MyContext.getContext().startService(new Intent(MyContext.getContext(), AppLockService.class));
        }
    }

    /**
     * Переносит текущий запрос в список отложенных либо возвращает пользователя в приложение.
     */
    public static void notifyPendingRequests()
    {
        // Static overload used without a service reference. Unlike the instance version, it does
        // not walk the pending list.
        Logger.info(decryptString(3));

        LockRequest request = currentRequest;
        if (request != null) {
            // These types are abandoned: an empty pending request is queued and the app's own
            // launch intent is started. Any other type is re-queued as itself.
            switch (request.type) {
                case 15:
                case 288:
                case 475:
                case 547:
                case 4245:
                case 90543:
                    queueRequests(LockRequest.createEmpty());
                    Intent startHomeIntent = PackageUtils.getLaunchIntent(MyContext.getContext().getPackageName());
                    startHomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyContext.getContext().startActivity(startHomeIntent);
                    break;

                default:
                    pendingRequests.add(new PendingRequest(request));
                    break;
            }
        }

        // Cleared on every path, including when there was no current request.
        currentRequest = null;
    }

    public static boolean isRunning()
    {
        // Reflects onCreate and onDestroy, so it can differ from whether instance still resolves.
        return isApplockRunning;
    }

    // Расшифровывает строку из таблицы строк класса
    private static String decryptString(int index)
    {
        // Entry i begins with a two-byte little-endian offset at bytes 2i and 2i+1; for index 3,
        // that is bytes 6 and 7. The key comes from those two bytes XORed with a constant, so each
        // entry has its own key.
        try {
            byte[] data = AppLockService.encryptedStrings;
            if (data == null) {
                data = new byte[]{32, 0, 33, 0, 48, 0, 58, 0, 68, 0, 78, 0, 105, 0, -122, 0, -90, 0, -88, 0, -69,
                        0, -42, 0, 4, 1, 39, 1, 49, 1, 62, 1, -123, -118, -59, -12, -12, -56, -21, -25, -17, -41, -31,
                        -10, -14, -19, -25, -31, -100, -47, -25, -62, -16, -9, -54, -83, -95, -90, -106, -37, -19, -56,
                        -6, -3, -64, -89, -85, -83, -24, -91, -109, -74, -124, -125, -66, -39, -43, -43, -15, -118,
                        -123, -113, -103, -124, -126, -113, -59, -126, -123, -97, -114, -123, -97, -59, -118, -120, -97,
                        -126, -124, -123, -59, -90, -86, -94, -91, -48, -83, -94, -88, -66, -93, -91, -88, -30, -91,
                        -94, -72, -87, -94, -72, -30, -81, -83, -72, -87, -85, -93, -66, -75, -30, -124, -125, -127,
                        -119, 60, 98, 83, 83, 111, 76, 64, 72, 112, 70, 81, 85, 74, 64, 70, 3, 74, 80, 117, 66, 79, 74,
                        71, 115, 66, 80, 80, 3, 69, 76, 81, 3, 2, 35, 31, 108, 99, 105, 127, 98, 100, 105, 55, 100, 105,
                        34, 111, 120, 121, 121, 98, 99, 63, 4, 125, 113, 115, 48, 115, 119, 107, 119, 48, 118, 113, 115,
                        123, 36, 119, 122, 49, 124, 106, 112, 93, 127, 112, 125, 123, 114, 94, 16, 28, 30, 93, 18, 29,
                        23, 1, 28, 26, 23, 93, 3, 18, 16, 24, 18, 20, 22, 26, 29, 0, 7, 18, 31, 31, 22, 1, 73, 26, 23,
                        92, 16, 18, 29, 16, 22, 31, 44, 17, 6, 7, 7, 28, 29, -126, -61, -49, -51, -114, -51, -55, -43,
                        -55, -114, -61, -52, -59, -63, -50, -51, -63, -45, -44, -59, -46, -102, -55, -60, -113, -62,
                        -44, -50, -1, -61, -63, -50, -61, -59, -52, -118, -57, -15, -44, -26, -31, -36, -69, -73, -74,
                        -103, -27, -12, -26, -26, -30, -6, -25, -15, -54, -12, -26, -2, -112, -34, -24, -51, -1, -8,
                        -59, -94, -86, -88, -70};
                AppLockService.encryptedStrings = data;
            }
            SparseArray<String> cache = AppLockService.stringCache;
            if (cache == null) {
                cache = new SparseArray<>();
                AppLockService.stringCache = cache;
            } else {
                String cached = cache.get(index);
                if (cached != null) {
                    return cached;
                }
            }
            int tableOffset = index << 1;
            int low = data[tableOffset] & 0xff;
            int high = data[tableOffset + 1] & 0xff;
            int position = (high << 8) + low;
            int key = (high ^ low ^ 0xffffffa5) & 0xff;
            // A first length byte with the high bit set means two bytes: its low seven bits plus
            // the next byte shifted by 7. For example, decoded 0x85 then 0x02 gives 5 + 256 = 261.
            int length = data[position] & 0xff ^ key;
            if ((length & 0x80) != 0) {
                position++;
                length = (length & 0x7f) + ((data[position] & 0xff ^ key) << 7);
            }
            byte[] decoded = new byte[length];
            position++;
            int count = 0;
            while (count < length) {
                decoded[count] = (byte) (data[position] ^ key);
                count++;
                position++;
            }
            String charset = AppLockService.charsetName;
            if (charset == null) {
                charset = new String(new byte[]{85, 84, 70, 45, 56});
                AppLockService.charsetName = charset;
            }
            // Cached by index, so each entry is decoded at most once per process.
            String result = new String(decoded, charset);
            cache.put(index, result);
            return result;
        } catch (Throwable thrown) {
            // Any failure, such as an index past the table, is rethrown unchanged as an unchecked
            // throw.
            throw rethrow(thrown);
        }
    }

    // Пробрасывает проверяемое исключение без объявления
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // At the throw call sites T is inferred as RuntimeException, so checked exceptions pass
        // without a throws clause. The return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
