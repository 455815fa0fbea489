/*
 * Runs a long-lived Android service that keeps the app's filter and agent components going and
 * decides whether it must stay in the foreground. Each start intent goes through
 * handleStartIntent, which shows a foreground notification at once, computes a bitmask of reasons
 * to stay up (agent, license, anti-spam, SMS filter, call filter), saves it and then keeps or
 * drops the notification; a start carrying ServiceCmd 1 instead asks stopIfUnlicensed whether to
 * stop. A main-looper Handler, also handed to ServiceScheduler and the ES layer, runs numbered
 * commands that drive SIM polling, foreground recomputation, toasts, location requests and remote
 * scans. When the SIM is ready and the rule check allows it, a message naming the device model is
 * sent by SMS to each stored contact, at most five counted sends per day window, with retries
 * after radio errors. The shared state is the saved start-flag mask plus the initialized,
 * simCheckDone and smsSending fields.
 */
package com.cyrovik.controlservice;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.cyrovik.IComponent;
import com.cyrovik.antispam.ContactInfo;
import com.cyrovik.antivirus.lib.ui.scanner.type.TypeScanActivity;
import com.cyrovik.antivirus.lib.util.CyroVikEngine;
import com.cyrovik.antivirus.lib.util.observ.Observable;
import com.cyrovik.es.CyroVikES;
import com.cyrovik.receivers.SimStateChangedBroadcastReceiver;
import com.cyrovik.settings.SettingsStore;

import unnamed.FilterManager;
import unnamed.ContextHelper;
import unnamed.FileUtils;
import unnamed.DebugLogger;
import unnamed.SmsSender;
import unnamed.ServiceScheduler;
import unnamed.SystemChecks;
import unnamed.AgentEs;
import unnamed.ForegroundServiceStarter;
import unnamed.NotificationIds;
import unnamed.StringIds;
import unnamed.AppComponent;
import unnamed.ParentalConfig;
import unnamed.ProductInfo;
import unnamed.LocationRequester;
import unnamed.SmsRuleManager;

/**
 * Acts as a preference listener only in agent builds and as an observer of the SMS filter,
 * anti-spam and call filter; onCreate makes these registrations, and onDestroy or releaseResources
 * undoes them.
 */
public class ControlService extends Service
        implements SharedPreferences.OnSharedPreferenceChangeListener,
        Observable.Observer<IComponent.ComponentType, IComponent.ComponentState>
{
    /**
     * Non-null only between its registration in checkSimAndSendSms and unregisterSmsSentReceiver,
     * which nulls it so a second unregister is skipped.
     */
    public BroadcastReceiver smsSentReceiver;
    /**
     * Assigned only on Android O and later; the unregister path tolerates the case where it was
     * never registered.
     */
    public BroadcastReceiver simStateReceiver;
    /**
     * Bitmask of foreground reasons (1, 2, 4, 8, 0x10, see computeStartFlags), or -1 while nothing
     * has been loaded; saved through setStartFlags so a new instance starts from the last value.
     */
    public int foregroundType;
    /**
     * Counts polls that saw SIM_STATE_UNKNOWN; it only grows during the life of this instance, so
     * unknown-state polling ends for good once it passes 200.
     */
    public int noSimCount;
    /**
     * Counts SIM_STATE_ABSENT polls; handleSimState resets it when it reaches 5.
     */
    public int simPendingCount;
    /**
     * True once initStartFlags has done its first-time setup; stopIfUnlicensed clears it after
     * releasing resources so the next licensed start sets things up again.
     */
    public boolean initialized;
    /**
     * Set when an SMS was reported sent; checkSimAndSendSms does nothing while it is true, and
     * initSettingsState clears it when a new SIM check is requested.
     */
    public boolean simCheckDone;
    /**
     * True while an SMS send is outstanding, which blocks another checkSimAndSendSms; the sent
     * receiver clears it on success or on one of the four listed radio errors.
     */
    public boolean smsSending;

    /**
     * Bound to the main looper, so every command runs on the main thread no matter which thread
     * posts it; observers, the scheduler, the ES layer and the service's own delayed messages all
     * feed this one queue.
     */
    public final Handler messageHandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(final Message msg)
        {
            // msg.what is the command number; handleCommand ignores numbers it has no case for.
            ControlService.this.handleCommand(msg.what);
        }
    };

    public ControlService()
    {
        // -1 makes the first start command load the saved start flags instead of trusting a
        // default.
        foregroundType = -1;
        noSimCount = 0;
        simPendingCount = 0;
        initialized = false;
        simCheckDone = false;
        smsSending = false;
    }

    /**
     * Passes the bundle as intent extras; handleStartIntent reads "ServiceCmd" and "checkSIMcard"
     * from them.
     */
    public static void startControlService(Context context, Bundle bundleData, boolean foreground)
    {
        final String logMsg = "ControlService: start " + bundleData + " foreground " + foreground;
        DebugLogger.d(logMsg);
        final Intent intent = new Intent(context, ControlService.class);
        if (bundleData != null)
        {
            intent.putExtras(bundleData);
        }
        try
        {
            // On Android O and later a service started with startForegroundService must call
            // startForeground soon after, and handleStartIntent does that first; below O a plain
            // start is used even when foreground is asked for.
            if (foreground && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                ForegroundServiceStarter.startForegroundService(context, intent);
            }
            else
            {
                context.startService(intent);
            }
        }
        catch (Exception e)
        {
            // Start failures, such as a refused background start, are only logged, and the caller
            // gets no sign of them.
            DebugLogger.i(e.getMessage());
        }
    }

    /**
     * Rather than calling stopService, delivers ServiceCmd 1 through a normal start so
     * stopIfUnlicensed decides; an initialized, licensed service keeps running.
     */
    public static void stopControlService(Context context)
    {
        DebugLogger.d("ControlService: stop");
        final Bundle bundle = new Bundle();
        bundle.putInt("ServiceCmd", 1);
        ControlService.startControlService(context, bundle, false);
    }

    /**
     * Stops the service and starts it again in the foreground, so that it sets itself up anew
     * (after the antitheft lock screen is unlocked).
     */
    public static void restart(Context context)
    {
        context.stopService(new Intent(context, ControlService.class));
        // The fresh start takes the foreground path, so handleStartIntent shows the notification
        // before any setup.
        startControlServiceForeground(context);
    }

    public static void startControlService(Context context, boolean foreground)
    {
        startControlService(context, null, foreground);
    }

    public static void startControlServiceForeground(Context context)
    {
        startControlService(context, true);
    }

    public static void startControlServiceForegroundWithBundle(Context context, Bundle bundleData)
    {
        startControlService(context, bundleData, true);
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Returning null makes the service start-only; clients cannot bind to it.
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        DebugLogger.i("CyroVik_181");
        if (ProductInfo.hasAgent())
        {
            // Registered only for agent builds; releaseResources unregisters it under the same
            // check.
            PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
            CyroVikES.SetServiceHandler(messageHandler);
        }
        ServiceScheduler.attachHandler(messageHandler);

        FileUtils.ensureDirectory(this, "scaner");
        // Matched by SentinelOff in stopIfUnlicensed just before stopSelf.
        CyroVikEngine.SentinelOn(1);
        AppComponent.getInstance().init();

        // Each of the three filter observers turns any component state change into command 14
        // through onStateChanged.
        FilterManager.getInstance().getSmsFilter().getObservable().addObserver(this);

        FilterManager.getInstance().getAntiSpam().getObservable().addObserver(this);

        FilterManager.getInstance().getCallFilter().getObservable().addObserver(this);
    }

    @Override
    public void onDestroy()
    {
        DebugLogger.i("CyroVik_195");
        // Unregisters the receivers and, in agent builds, the preference listener before the
        // observers are removed.
        releaseResources();
        FilterManager.getInstance().getSmsFilter().getObservable().removeObserver(this);
        FilterManager.getInstance().getAntiSpam().getObservable().removeObserver(this);
        FilterManager.getInstance().getCallFilter().getObservable().removeObserver(this);
        if (ProductInfo.hasAgent())
        {
            CyroVikES.SetServiceHandler(null);
        }
        // Drops every pending delayed command, such as SIM polls, SMS retries and foreground
        // recomputation, so none reaches the handler after the service is gone.
        messageHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onLowMemory()
    {
        DebugLogger.i("CyroVik_201");
        super.onLowMemory();
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key)
    {
        // On newer Android versions a null key arrives when the preferences are cleared, and there
        // is nothing to match then.
        if (key == null)
        {
            return;
        }
        // Each group of keys maps to one agent notification code and other keys are ignored, so a
        // new setting the agent must see needs its key added to one of the groups.
        switch (key)
        {
            case "StateSign":
            case "PlaySound":
            case "AutomaticVersionUpdate":
            case "AutomaticUpdate":
            case "WiFiOnlyUpdate":
                CyroVikES.NotifyAgent(4);
                break;
            case "ScannerDetectProgram":
            case "ScannerDetectAdware":
            case "ScannerDetectUnknown":
            case "ScannerDetectDialer":
            case "ScannerDetectUnsafe":
            case "ScannerDetectJoke":
            case "ScannerDetectTool":
            case "ScannerArc":
                CyroVikES.NotifyAgent(5);
                break;
            case "SpiderDetectAdware":
            case "SpiderSD":
            case "SpiderDetectDialer":
            case "SpiderDetectJoke":
            case "SpiderDetectTool":
            case "SpiderDetectUnsafe":
            case "SpiderDetectProgram":
            case "SpiderDetectUnknown":
            case "SpiderArc":
                CyroVikES.NotifyAgent(6);
                break;
            default:
                break;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        final String logMsg = "ControlService: onStartCommand " + intent + ", " + flags + ", " + startId;
        DebugLogger.d(logMsg);
        handleStartIntent(intent);
        // START_STICKY lets the system recreate the service after it is killed and call
        // onStartCommand with a null intent, which handleStartIntent treats as a normal start
        // without a SIM check.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(final Intent rootIntent)
    {
        DebugLogger.i("CyroVik_646");
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Reads the SIM state once and schedules the next step 2 seconds later: command 1 to poll
     * again, or command 0 to go on to the SMS rule check. It returns without scheduling anything
     * when unknown-state polling is used up or when a ready SIM still has a pending check, which
     * is then handed to ServiceScheduler.
     */
    public final void handleSimState()
    {
        final TelephonyManager telephonyManager = (TelephonyManager)getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
        final int simState = telephonyManager.getSimState();
        DebugLogger.d("SimState = " + simState);

        // 0 checks whether the SMS should be sent, 1 polls the SIM state again
        int nextMessage = 0;
        switch (simState)
        {
            case TelephonyManager.SIM_STATE_UNKNOWN:
                ++noSimCount;
                DebugLogger.i("CyroVik_199 " + noSimCount);
                // At one poll every 2 seconds, 200 polls wait about 400 seconds for the state to
                // become known.
                if (noSimCount > 200)
                {
                    DebugLogger.i("CyroVik_200 " + 200);
                    return;
                }
                nextMessage = 1;
                break;
            case TelephonyManager.SIM_STATE_ABSENT:
                // Example: five absent readings in a row make polls 1 to 4 each schedule another
                // poll; the fifth resets the count, leaves nextMessage at 0 and so posts command 0
                // after 2 seconds.
                ++simPendingCount;
                DebugLogger.i("CyroVik_196 " + simPendingCount);
                // The test is for equality, not for reaching the limit. The counter is reset when
                // it reaches 5, so a later SIM check polls up to five more times.
                if (simPendingCount != 5)
                {
                    nextMessage = 1;
                }
                else
                {
                    simPendingCount = 0;
                }
                break;
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                // A locked SIM marks the check pending only when the agent is enabled; polling
                // goes on either way until the SIM leaves the PIN or PUK state.
                if (SettingsStore.getInstance().isAgentEnabled())
                {
                    AppComponent.getInstance().getSettings().setSimCheckPending(true);
                    ServiceScheduler.requestSimCheck(this);
                }
                nextMessage = 1;
                break;
            case TelephonyManager.SIM_STATE_READY:
                // A pending check is cleared and handed to ServiceScheduler with no further poll;
                // otherwise the break keeps nextMessage at 0 and the SMS rule check follows.
                if (AppComponent.getInstance().getSettings().isSimCheckRequired())
                {
                    DebugLogger.i("CyroVik_197 " + SettingsStore.getInstance().getStateInfo());
                    AppComponent.getInstance().getSettings().setSimCheckPending(false);
                    ServiceScheduler.startService(this, null, false);
                    return;
                }
                DebugLogger.i("CyroVik_198 " + SettingsStore.getInstance().getStateInfo());
                break;
            default:
                // Other states, such as a network-locked SIM, keep polling with no limit.
                nextMessage = 1;
                break;
        }

        sendDelayedMessage(nextMessage, 2000);
    }

    /**
     * Runs one numbered command on the main thread. Commands 0, 1 and 2 form the SIM chain (rule
     * check, poll, send), 14 and 15 recompute the foreground state, and the rest show toasts,
     * request location or open the scan screen.
     */
    public final void handleCommand(final int what)
    {
        DebugLogger.d("ControlService: handleMessage " + what);
        switch (what)
        {
            case 0:
                // Only when the rule manager agrees does the send step follow, 5 seconds later;
                // otherwise the chain ends here.
                if (SmsRuleManager.shouldRunCheck(getBaseContext()))
                {
                    sendDelayedMessage(2, 5000);
                }
                break;
            case 1:
                handleSimState();
                break;
            case 2:
                checkSimAndSendSms();
                break;
            case 3:
                Toast.makeText(this, StringIds.TOAST_MSG_3, Toast.LENGTH_LONG).show();
                FilterManager.getServices().getNotifier().showNotification();
                break;
            case 8:
                if (ProductInfo.hasAgent())
                {
                    Toast.makeText(this, StringIds.TOAST_MSG_8, Toast.LENGTH_LONG).show();
                }
                break;
            case 9:
                Toast.makeText(this, StringIds.TOAST_MSG_9, Toast.LENGTH_LONG).show();
                break;
            case 10:
            case 13:
                // Location is requested only in agent builds with coarse location granted; on
                // Android Q and later a missing background location permission is only logged and
                // the request still goes ahead.
                if (ProductInfo.hasAgent() &&
                    ContextHelper.checkPermission(getBaseContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                        ContextHelper.checkPermission(getBaseContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED)
                    {
                        DebugLogger.i("CyroVik_841");
                    }
                    new LocationRequester(what == 13 ? 1 : 0);
                }
                break;
            case 11:
                if (ProductInfo.hasAgent())
                {
                    // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service
                    // context.
                    final Intent intent = new Intent(this, TypeScanActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("RemoteStart", 0);
                    startActivity(intent);
                }
                break;
            case 12:
                if (ProductInfo.hasAgent())
                {
                    Toast.makeText(this, StringIds.TOAST_MSG_12, Toast.LENGTH_LONG).show();
                }
                break;
            // Each command 14 posts its own 15, so a burst of component changes leads to several
            // recomputations, each 500 ms after its trigger.
            case 14:
                // component state changed: recompute the foreground state a bit later
                sendDelayedMessage(15, 500);
                break;
            case 15:
                // Replaces the flags stored by handleStartIntent, including those from first-time
                // setup, which hold only bits 8 and 2, and saves the result for the next start.
                foregroundType = computeStartFlags();
                if (foregroundType != 0)
                {
                    startForegroundNotification(foregroundType);
                }
                else
                {
                    stopForegroundService();
                }
                AppComponent.getInstance().getSettings().setStartFlags(foregroundType);
                break;
            default:
                break;
        }
    }

    /**
     * Sets up SIM tracking for a licensed build and returns the license result, which
     * initStartFlags turns into bit 2; the SIM receiver is registered even without a license.
     */
    public final boolean initSettingsState(final boolean isSimCheckRequired)
    {
        final boolean isLicenseOk = SettingsStore.getInstance().isLicensed();
        registerSimStateReceiver();
        if (isLicenseOk)
        {
            DebugLogger.i("CyroVik_193");
            if (isSimCheckRequired)
            {
                // Clearing simCheckDone lets the SMS step send again for this new check.
                simCheckDone = false;
                handleSimState();
            }
            // A check left pending by a locked SIM is resumed only if the SIM is still locked; any
            // other state drops the pending mark.
            if (AppComponent.getInstance().getSettings().isSimCheckRequired())
            {
                final TelephonyManager telephonyManager = (TelephonyManager)getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
                final int simState = telephonyManager.getSimState();
                if (simState == TelephonyManager.SIM_STATE_PUK_REQUIRED || simState == TelephonyManager.SIM_STATE_PIN_REQUIRED)
                {
                    handleSimState();
                }
                else
                {
                    AppComponent.getInstance().getSettings().setSimCheckPending(false);
                }
            }
            if (SettingsStore.getInstance().isAgentEnabled())
            {
                ServiceScheduler.startService(this, null, false);
            }
        }
        return isLicenseOk;
    }

    /**
     * Handles ServiceCmd 1. An initialized, licensed service keeps running; an initialized,
     * unlicensed one hands its filters to SYSTEM control and then either releases resources and
     * stays up, when the agent should run, or stops. A service not yet initialized tries to start
     * the agent and stops only in the lite build.
     */
    public final void stopIfUnlicensed()
    {
        boolean internalStop = false;
        if (initialized)
        {
            if (AppComponent.getInstance().getLicenseState().isLicensed())
            {
                DebugLogger.i("ControlService: will not be stopped because license is ok");
            }
            else
            {
                DebugLogger.i("CyroVik_190");
                FilterManager.getInstance().getCallFilter().setControlSource(IComponent.ComponentControlSource.SYSTEM);
                FilterManager.getInstance().getLicenseFilter().setControlSource(IComponent.ComponentControlSource.SYSTEM);
                // The web filter is switched only for non-lite or trial builds.
                if (!ProductInfo.isLite() ||
                         ProductInfo.isTrial())
                {
                    FilterManager.getInstance().getWebFilter().setControlSource(IComponent.ComponentControlSource.SYSTEM);
                }
                FilterManager.getInstance().getSmsFilter().setControlSource(IComponent.ComponentControlSource.SYSTEM);
                FilterManager.getInstance().getServicesFilter().setControlSource(IComponent.ComponentControlSource.SYSTEM);

                if (ProductInfo.hasAgent() && AppComponent.getInstance().getSettings().shouldRunAgent())
                {
                    // Clearing initialized after releaseResources makes the next licensed start
                    // run first-time setup again, registering the receivers anew.
                    releaseResources();
                    initialized = false;
                }
                else
                {
                    internalStop = true;
                }
            }
        }
        else
        {
            DebugLogger.i("CyroVik_191");
            if (ProductInfo.hasAgent() && !CyroVikES.IsAgentStarted() && AppComponent.getInstance().getSettings().shouldRunAgent())
            {
                CyroVikES.RunStartAgent(false);
            }
            if (ProductInfo.isLite())
            {
                // Example: a lite build with an agent, where the agent should not run and is not
                // started, gets true and stops; if the agent should run, the call above has
                // started it and the service stays. Non-lite builds never stop on this branch.
                internalStop = !ProductInfo.hasAgent() || (!AppComponent.getInstance().getSettings().shouldRunAgent() && !CyroVikES.IsAgentStarted());
            }
        }
        if (internalStop)
        {
            // Reverses onCreate's SentinelOn and drops the foreground notification before
            // stopSelf.
            CyroVikEngine.SentinelOff();
            stopForegroundService();
            stopSelf();
        }
    }

    /**
     * Called by the three observed filters, possibly off the main thread, so the work is deferred
     * to command 14 on the handler.
     */
    @Override
    public void onStateChanged(final IComponent.ComponentType componentType, final IComponent.ComponentState componentState)
    {
        messageHandler.sendMessage(messageHandler.obtainMessage(14));
    }

    /**
     * Counts successful sends toward the limit checked in isDailyLimitReached; the sent receiver's
     * success case calls it through incrementRetry.
     */
    public final void incrementRetryCount()
    {
        final int retryCount = AppComponent.getInstance().getSettings().getRetryCount();
        AppComponent.getInstance().getSettings().setRetryCount(retryCount + 1);
    }

    /**
     * Called from initSettingsState during first-time setup; releaseResources unregisters the
     * receiver again.
     */
    public final void registerSimStateReceiver()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            final IntentFilter filter = new IntentFilter("android.intent.action.SIM_STATE_CHANGED");
            filter.setPriority(1000);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            simStateReceiver = new SimStateChangedBroadcastReceiver();
            registerReceiver(simStateReceiver, filter);
        }
    }

    /**
     * Unregistering a receiver that was never registered throws IllegalArgumentException, which is
     * ignored so releaseResources can run in any state.
     */
    public final void unregisterSimStateReceiver()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            try
            {
                unregisterReceiver(simStateReceiver);
            }
            catch (IllegalArgumentException ignored)
            {
            }
        }
    }

    /**
     * Clearing the field makes repeated calls harmless; the receiver's own success path calls this
     * as well.
     */
    public final void unregisterSmsSentReceiver()
    {
        if (smsSentReceiver != null)
        {
            try
            {
                unregisterReceiver(smsSentReceiver);
            }
            catch (IllegalArgumentException e)
            {
                DebugLogger.i("CyroVik_182");
            }
            smsSentReceiver = null;
        }
    }

    /**
     * Keeps a 24-hour window starting at lastRetryTime. Once more than 24 hours have passed the
     * count is reset, a new window starts now and false is returned; inside the window the result
     * is true from 5 counted sends. Example: count 5 with the window starting at T gives true at
     * T+23h and, at T+25h, a reset to 0 and false.
     */
    public final boolean isDailyLimitReached()
    {
        final int retryCount = AppComponent.getInstance().getSettings().getRetryCount();
        final long lastRetryTime = AppComponent.getInstance().getSettings().getLastRetryTime();
        final long now = System.currentTimeMillis();
        boolean limitReached = false;
        if (now - lastRetryTime > 86400000L)
        {
            AppComponent.getInstance().getSettings().setRetryCount(0);
            AppComponent.getInstance().getSettings().setLastRetryTime(System.currentTimeMillis());
        }
        else if (retryCount >= 5)
        {
            limitReached = true;
        }
        return limitReached;
    }

    public final void checkSimAndSendSms()
    {
        // Skips while an earlier send succeeded or one is still outstanding; the previous sent
        // receiver is dropped before a new one is made, so only one is registered at a time.
        if (!simCheckDone && !smsSending)
        {
            unregisterSmsSentReceiver();
            if (isDailyLimitReached())
            {
                return;
            }
            final TelephonyManager telephonyManager = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
            // If the SIM is not ready nothing is sent and nothing is rescheduled here.
            if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY)
            {
                smsSentReceiver = new BroadcastReceiver()
                {
                    @Override
                    public void onReceive(final Context context, final Intent intent)
                    {
                        // Success marks the check done and counts toward the daily limit. The four
                        // radio errors free the send guard and retry the whole step after 5
                        // minutes (300000 ms). Other codes are logged, and smsSending keeps its
                        // value.
                        switch (getResultCode())
                        {
                            case Activity.RESULT_OK:
                                DebugLogger.i("CyroVik_184");
                                simCheckDone = true;
                                smsSending = false;
                                unregisterSmsSent(ControlService.this);
                                incrementRetry(ControlService.this);
                                break;
                            case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                            case SmsManager.RESULT_ERROR_RADIO_OFF:
                            case SmsManager.RESULT_ERROR_NULL_PDU:
                            case SmsManager.RESULT_ERROR_NO_SERVICE:
                                DebugLogger.i("CyroVik_185 " + getResultCode());
                                smsSending = false;
                                postDelayedMessage(ControlService.this, 2, 300000);
                                break;
                            default:
                                DebugLogger.i("CyroVik_186 " + getResultCode());
                                break;
                        }
                    }
                };
                // The action must match the one passed to SmsSender below for send results to
                // reach this receiver.
                final IntentFilter intentFilter = new IntentFilter("com.cyrovik.ControlService.SMS_SENT_ACTION");
                // 4: the receiver is not exported
                ContextHelper.registerReceiver(this, smsSentReceiver, intentFilter, 4);
                // The limit is checked once for the whole loop, while each success reported to the
                // receiver adds one to the count; contacts without a number are skipped, and if
                // none has one, smsSending stays false.
                for (final ContactInfo contactInfo : SettingsStore.getInstance().getContactList().listContacts)
                {
                    if (contactInfo.phoneNumber != null)
                    {
                        // The message is the format string from resources filled with the device
                        // model name.
                        final String msg = String.format(getApplicationContext().getString(StringIds.SMS_TEXT_FORMAT), Build.MODEL);
                        DebugLogger.i("CyroVik_187 " + contactInfo.phoneNumber + ", " + msg);
                        smsSending = true;
                        SmsSender.send(getApplicationContext(), contactInfo.phoneNumber, msg, "com.cyrovik.ControlService.SMS_SENT_ACTION");
                    }
                }
            }
        }
    }

    public final void requestLicenseUpdate()
    {
        // The licensed notice goes out here only while parental setup is not done.
        if (!ParentalConfig.isSetupDone())
        {
            FilterManager.getAgentServices().getAgentNotifier().notifyLicensed();
        }
    }

    /**
     * Returns true when the agent is expected to run, which initStartFlags turns into bit 8: an
     * agent build where the agent was already started, or is started here because activation or a
     * run was requested. The activation notice and AgentEs start happen only on the path where the
     * agent was not started at entry.
     */
    public final boolean startAgentIfNeeded()
    {
        boolean serviceMode = ProductInfo.hasAgent();
        if (serviceMode)
        {
            if (!CyroVikES.IsAgentStarted())
            {
                if (AppComponent.getInstance().getSettings().shouldActivateAgent())
                {
                    CyroVikES.SetAgentActivated(1);
                    CyroVikES.RunStartAgent(false);
                }
                else if (AppComponent.getInstance().getSettings().shouldRunAgent())
                {
                    CyroVikES.RunStartAgent(false);
                }
                else
                {
                    serviceMode = false;
                }
                if (CyroVikES.IsAgentActivated() > 0)
                {
                    FilterManager.getAgentServices().getAgentNotifier().notifyActivated();
                    AgentEs.start(IComponent.ESInitiator.SYSTEM);
                }
            }
        }
        return serviceMode;
    }

    public final void startForegroundNotification(final int flags)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            DebugLogger.d("ControlService: startForeground " + flags);
            // Maps the flag mask to a notification type: exactly 8 gives 2, a mask without bit 8
            // gives 1, and 8 with other bits gives 3. Example: 10 (8|2) gives 3, 2 gives 1, and
            // the default 23 has no bit 8, so it gives 1.
            int type = 3;
            if (flags == 8)
            {
                type = 2;
            }
            else if ((flags & 8) == 0)
            {
                type = 1;
            }
            // Build or startForeground failures are only logged, so the service keeps running
            // without a foreground notification.
            try
            {
                final Notification notification = FilterManager.getServices().getNotificationFactory().build(this, type);
                startForeground(NotificationIds.FOREGROUND_ID, notification);
                DebugLogger.d("Notifications show foreground notification " + getResources().getResourceEntryName(NotificationIds.FOREGROUND_ID));
            }
            catch (Exception e)
            {
                DebugLogger.i(e.getMessage());
            }
        }
    }

    public final void stopForegroundService()
    {
        // Below Android O nothing happens, matching startForegroundNotification;
        // stopForeground(true) removes the notification, and the notifier also cancels the same
        // id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            DebugLogger.d("ControlService: stopForeground");
            stopForeground(true);
            FilterManager.getServices().getNotifier().cancelForeground(this, NotificationIds.FOREGROUND_ID);
        }
    }

    /**
     * For ServiceCmd 1 only the stop decision runs. Otherwise the notification is shown at once
     * from the saved flags, the flags are recomputed from the license and agent state and saved,
     * and the notification is updated only when the flags changed or none are set.
     */
    public final void handleStartIntent(final Intent intent)
    {
        final boolean stopCall = intent != null && intent.getIntExtra("ServiceCmd", 0) == 1;
        if (stopCall)
        {
            stopIfUnlicensed();
        }
        else
        {
            if (foregroundType == -1)
            {
                foregroundType = AppComponent.getInstance().getSettings().getSavedStartFlags();
            }
            final int previousType = foregroundType;
            // 23 (0x17) is used while no flags have been saved yet
            startForegroundNotification((previousType == -1 ? 23 : previousType));
            boolean isSimCheckRequired = intent != null ? intent.getBooleanExtra("checkSIMcard", false) : false;
            SystemChecks.run();
            if (ProductInfo.hasAgent())
            {
                CyroVikES.InitAdminMessages();
            }

            // A licensed build goes through initStartFlags; an unlicensed one gains bit 8 only
            // when the agent is running or is activated or started here, and otherwise keeps the
            // flags it had.
            if (AppComponent.getInstance().getLicenseState().isLicensed())
            {
                DebugLogger.i("CyroVik_192");
                FilterManager.getAgentServices().getAgentNotifier().notifyLicensed();
                foregroundType = initStartFlags(isSimCheckRequired);
            }
            else
            {
                DebugLogger.i("CyroVik_194");
                if (ProductInfo.hasAgent())
                {
                    if (!CyroVikES.IsAgentStarted())
                    {
                        if (AppComponent.getInstance().getSettings().shouldActivateAgent())
                        {
                            CyroVikES.SetAgentActivated(1);
                            // The -1 guard matters because -1 | 8 stays -1 (all bits set).
                            if (foregroundType == -1)
                            {
                                foregroundType = 0;
                            }
                            foregroundType = foregroundType | 8;
                        }
                        if (AppComponent.getInstance().getSettings().shouldRunAgent())
                        {
                            CyroVikES.RunStartAgent(false);
                            if (foregroundType == -1)
                            {
                                foregroundType = 0;
                            }
                            foregroundType = foregroundType | 8;
                        }
                    }
                    else
                    {
                        if (foregroundType == -1)
                        {
                            foregroundType = 0;
                        }
                        foregroundType = foregroundType | 8;
                    }
                }
            }
            // -1 can be saved here when no flags were ever stored and nothing above changed them.
            AppComponent.getInstance().getSettings().setStartFlags(foregroundType);
            // Example: saved 0 and a licensed first start returning 10 differ, so the notification
            // is shown with 10 (type 3). Saved -1, unlicensed, no agent: the flags stay -1, so the
            // branch below removes the notification shown above with 23.
            if (previousType != foregroundType)
            {
                if (foregroundType != 0)
                {
                    startForegroundNotification(foregroundType);
                }
                else
                {
                    stopForegroundService();
                }
            }
            else if (foregroundType == -1 || foregroundType == 0)
            {
                stopForegroundService();
            }
        }
    }

    /**
     * The first call does the one-time setup and builds the mask from bit 8 (agent) and bit 2
     * (license), giving 10 when both hold; bits 1, 4 and 0x10 appear only once command 15 runs
     * computeStartFlags. Later calls keep the current flags, poll the SIM again when asked and
     * schedule a retry when the agent looks wanted but bit 8 is missing.
     */
    public final int initStartFlags(final boolean isSimCheckRequired)
    {
        int flags;
        if (!initialized)
        {
            DebugLogger.i("CyroVik_188");
            if (AppComponent.getAgentManager().getAgentState().isRequestPending())
            {
                AppComponent.getAgentManager().getAgentState().setRequestPending(false);
            }
            flags = 0;
            requestLicenseUpdate();
            if (startAgentIfNeeded())
            {
                flags = 8;
            }
            if (initSettingsState(isSimCheckRequired))
            {
                flags = flags | 2;
            }
            initialized = true;
        }
        else
        {
            DebugLogger.i("CyroVik_189");
            if (isSimCheckRequired)
            {
                handleSimState();
            }
            flags = foregroundType;
            if ((flags & 8) == 0 && getAgentStateFlag() != 0)
            {
                ServiceScheduler.scheduleRetry();
            }
        }
        return flags;
    }

    /**
     * Undoes the registrations made for a running service; called from onDestroy and when an
     * unlicensed agent service resets itself. It leaves the three filter observers, which
     * onDestroy removes.
     */
    public final void releaseResources()
    {
        FilterManager.getServices().getNotifier().unregisterNotifier(this);
        if (ProductInfo.hasAgent())
        {
            PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
            // AgentEs is stopped only when the agent is activated, the same condition under which
            // startAgentIfNeeded starts it.
            if (CyroVikES.IsAgentActivated() > 0)
            {
                AgentEs.stop();
            }
        }
        unregisterSmsSentReceiver();
        unregisterSimStateReceiver();
        DebugLogger.i("CyroVik_630");
    }

    /**
     * Static forms of instance methods; the anonymous sent receiver uses this one and the next two
     * to reach the service.
     */
    public static void postDelayedMessage(final ControlService controlService, final int what, final int delay)
    {
        controlService.sendDelayedMessage(what, delay);
    }

    public final void sendDelayedMessage(final int what, final int delay)
    {
        // delay is in milliseconds; a pending message is dropped if onDestroy clears the handler
        // first.
        messageHandler.sendMessageDelayed(messageHandler.obtainMessage(what), delay);
    }

    public static void unregisterSmsSent(final ControlService controlService)
    {
        controlService.unregisterSmsSentReceiver();
    }

    public static void incrementRetry(final ControlService controlService)
    {
        controlService.incrementRetryCount();
    }

    /**
     * Direct setters for the SMS guard fields, for code holding a service reference.
     */
    public static void setSimCheckDone(final ControlService controlService, final boolean simCheckDone)
    {
        controlService.simCheckDone = simCheckDone;
    }

    public static void setSmsSending(final ControlService controlService, final boolean smsSending)
    {
        controlService.smsSending = smsSending;
    }

    /**
     * Runs a command at once on the caller's thread, without going through the handler queue.
     */
    public static void dispatchMessage(final ControlService controlService, final int what)
    {
        controlService.handleCommand(what);
    }

    // Bitmask of the reasons to keep the service in the foreground
    public static int computeStartFlags()
    {
        // The license is read lazily, at most once, and reused by later checks. Bit 1 needs
        // anti-spam on, a license, and parental setup neither done nor locked; bit 8 comes from
        // getAgentStateFlag; bit 4 needs the SMS filter active; bit 2 needs both license sources;
        // 0x10 needs the call filter on. Example: anti-spam and call filter on, no parental setup,
        // licensed, agent off, SMS filter idle: 1|2|0x10 = 19.
        boolean serviceMode = ParentalConfig.isSetupDone() || ParentalConfig.isLocked();
        int flags = 0;
        Boolean licensed = null;

        if (!serviceMode && FilterManager.getInstance().getAntiSpam().isEnabled())
        {
            licensed = AppComponent.getInstance().getLicenseState().isLicensed();
            serviceMode = licensed;
            if (serviceMode)
            {
                flags = 1;
            }
        }

        flags = flags | getAgentStateFlag();

        if (FilterManager.getInstance().getSmsFilter().isActive())
        {
            if (licensed == null)
            {
                licensed = AppComponent.getInstance().getLicenseState().isLicensed();
            }
            serviceMode = licensed;
            if (serviceMode)
            {
                flags = flags | 4;
            }
        }

        if (SettingsStore.getInstance().isLicensed())
        {
            if (licensed == null)
            {
                licensed = AppComponent.getInstance().getLicenseState().isLicensed();
            }
            serviceMode = licensed;
            if (serviceMode)
            {
                flags = flags | 2;
            }
        }

        if (FilterManager.getInstance().getCallFilter().isEnabled())
        {
            if (licensed == null)
            {
                licensed = AppComponent.getInstance().getLicenseState().isLicensed();
            }
            serviceMode = licensed;
            if (serviceMode)
            {
                flags = flags | 0x10;
            }
        }
        return flags;
    }

    public static int getAgentStateFlag()
    {
        // Gives 8 when an agent build has the agent started or asked to activate or run, else 0;
        // initStartFlags and computeStartFlags both build on this bit.
        boolean serviceMode = ProductInfo.hasAgent();
        int flag = 0;
        if (serviceMode)
        {
            serviceMode = CyroVikES.IsAgentStarted() ||
                          AppComponent.getInstance().getSettings().shouldActivateAgent() ||
                          AppComponent.getInstance().getSettings().shouldRunAgent();
        }
        if (serviceMode)
        {
            flag = 8;
        }
        return flag;
    }
}
