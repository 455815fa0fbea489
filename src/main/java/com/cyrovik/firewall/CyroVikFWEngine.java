/*
 * Bridges a native packet-filtering library to an Android app that filters traffic through a VPN
 * tun descriptor. startEngine fills the repository, log storage, settings and service fields,
 * hands the tun descriptor to native code, and then pushes traffic limits, per-app rules, the
 * connection type and DNS servers before it registers itself for preference changes. Later
 * preference changes re-push rules, and release stops the native side and clears the same fields.
 * Private methods such as notificationCallback take calls coming from native code, and the
 * saveToStorage overloads store statistics, logs and totals. The static helpers convert between
 * stored entries and the model objects that native code uses.
 */
package com.cyrovik.firewall;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.system.OsConstants;

import com.cyrovik.antivirus.lib.exception.CyroVikException;
import com.cyrovik.antivirus.lib.ui.toast.ToastReceiver;
import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.firewall.model.FWStat;
import com.cyrovik.firewall.model.FwUidLog;
import com.cyrovik.firewall.model.FwUidRule;
import com.cyrovik.firewall.model.FwUidRuleAdv;
import com.cyrovik.firewall.room.entries.FWAppUidEntry;
import com.cyrovik.firewall.room.entries.FWFullTrafficEntry;
import com.cyrovik.providers.StatisticManager;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ExploitReportTask;
import unnamed.NativeLoader;
import unnamed.DnsAddressMapper;
import unnamed.CollectionUtils;
import unnamed.TrafficRepository;
import unnamed.FilterManager;
import unnamed.FileUtils;
import unnamed.TrafficLogRepository;
import unnamed.DnsAddressFilter;
import unnamed.DebugLogger;
import unnamed.BackgroundExecutor;
import unnamed.AppEntryToRuleMapper;
import unnamed.RestartCounter;
import unnamed.UidRuleEntry;
import unnamed.DialogLayouts;
import unnamed.FirewallEngine;
import unnamed.UidRuleMapper;
import unnamed.AdvRuleEntry;
import unnamed.TrafficLogEntry;
import unnamed.TrafficLogMapper;
import unnamed.UidRuleAdvMapper;
import unnamed.ParentalConfig;
import unnamed.TimeUtils;
import unnamed.EnvironmentChecker;

/**
 * Every instance method except the constructor, decodePunycode and getDnsServers reads fields that
 * only startEngine sets and release clears, so those methods should be used between those two
 * calls.
 */
public class CyroVikFWEngine implements FirewallEngine, SharedPreferences.OnSharedPreferenceChangeListener {
    /** Last service object */
    public FWService service = null;
    /** Traffic storage */
    public TrafficRepository trafficRepository = null;
    /** Traffic log storage */
    public TrafficLogRepository ruleStorage = null;
    /** Current settings */
    public FirewallSettings settings = null;
    /** Current connection manager */
    public ConnectivityManager connectivityManager = null;

    /**
     * Caches the ConnectivityManager for getUidQ and loads the native library unless it is
     * disabled; if it is skipped, any native method call fails with UnsatisfiedLinkError.
     */
    public CyroVikFWEngine() {
        connectivityManager = (ConnectivityManager) MyContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (!EnvironmentChecker.isNativeLibraryDisabled()) {
            NativeLoader.loadLibrary("DRWEngineLib");
        }
    }

    /**
     * Returns 0 when a service is attached and its protect call accepts the descriptor. It returns
     * -1 and logs a warning otherwise, including after release has nulled the service.
     */
    private int excludeFromVPN(int fd){
        if(service != null && service.protect(fd)) {
            return 0;
        }
        DebugLogger.logWarning("CyroVik_280");
        return -1;
    }

    /**
     * Calculates time when current limits should be reset
     * @param trafficEntry - entry traffic limit
     * @return - limit reset time
     */
    private long getLimitResetTime(FWFullTrafficEntry trafficEntry) {
        // The entry's uid field holds the limit period in seconds. 86400 takes the next day start
        // from the current time, 604800 takes the next week start from setting 22, and 2592000
        // takes the next month start from setting 23. Any other value gives 0.
        long limitResetTime;
        switch (trafficEntry.uid) {
            case 24 * 60 * 60:
                limitResetTime = TimeUtils.getNextDayStart(TimeUtils.currentTime());
                break;
            case 7 * 24 * 60 * 60:
                limitResetTime = TimeUtils.getNextWeekStart(FilterManager.getInstance().getFirewallSettings().getStatusCode(22));
                break;
            case 30 * 24 * 60 * 60:
                limitResetTime = TimeUtils.getNextMonthStart(FilterManager.getInstance().getFirewallSettings().getStatusCode(23));
                break;
            default:
                limitResetTime = 0;
        }

        // Convert milliseconds to seconds
        limitResetTime /= 1000;

        return limitResetTime;
    }

    /**
     * Returns -1 when there is no ConnectivityManager, when the API level is below Q, or when any
     * exception is thrown. InetAddress.getByAddress rejects arrays that are not 4 or 16 bytes
     * long.
     */
    private int getUidQ(int protocol, byte[] localIp, int localPort, byte[] remoteIp, int remotePort) {
        try {
            int uid = -1;
            if (connectivityManager == null) {
                return uid;
            }
            InetSocketAddress from = new InetSocketAddress(InetAddress.getByAddress(localIp), localPort);
            InetSocketAddress to = new InetSocketAddress(InetAddress.getByAddress(remoteIp), remotePort);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (protocol == OsConstants.IPPROTO_UDP || protocol == OsConstants.IPPROTO_TCP) {
                    // Only TCP and UDP can be looked up this way; the platform answers INVALID_UID
                    // (-1) when it finds no owning socket.
                    uid = connectivityManager.getConnectionOwnerUid(protocol, from, to);
                } else {
                    uid = 0; // native code expects uid=0 for other protocols
                }
            }

            return uid;
        } catch (Exception e) {
            DebugLogger.logException(e);
            return -1;
        }
    }

    private int isHAl(String host, boolean reverseListType) {
        return 2;
    }

    /**
     * notification callback (incoming from native code)
     * @param notificationCode callback code selecting the notification to show (1 or 2)
     */
    private void notificationCallback(int notificationCode) {
        // Only codes 1 and 2 do anything; other codes are ignored. Code 1 reads the settings
        // field, so it depends on startEngine having run.
        switch (notificationCode) {
            case 2:
                FilterManager.getInstance().getNotifications().showFirewallNotification(MyContext.getContext());
                break;
            case 1:
                if (settings.getStatusCode(2) != 0) {
                    FilterManager.getInstance().getNotifications().showStatusNotification(MyContext.getContext());
                }
                break;
        }
    }

    /**
     * Passes the statistics straight to the repository and always reports success with 0.
     */
    private int saveToStorage(FWStat... data) {
        trafficRepository.saveStats(data);
        return 0;
    }

    /**
     * Maps each native log through TrafficLogMapper using the app settings, then stores every
     * mapped entry.
     */
    private int saveToStorage(FwUidLog... data) {
        FirewallSettings2 settingsInstance = FilterManager.getInstance().getAppSettings();
        TrafficLogEntry[] trafficEntries = CollectionUtils.map(
                Arrays.asList(data),
                new TrafficLogMapper(settingsInstance)
        ).toArray(new TrafficLogEntry[0]);

        for (TrafficLogEntry trafficEntry : trafficEntries) {
            // Status 7 entries also get an ExploitReportTask queued on the background executor, so
            // reporting runs off this thread; these entries are still saved with the rest.
            if (trafficEntry.getStatus() == 7) {
                BackgroundExecutor.execute(new ExploitReportTask(trafficEntry));
            }
        }

        ruleStorage.saveLogs(trafficEntries);
        return 0;
    }

    /**
     * Stores the totals first and then sends an empty message with what=0 to every registered
     * handler, so listeners reread data that is already saved.
     */
    private int saveToStorage(FWFullTrafficEntry data) {
        trafficRepository.saveFullTraffic(data);
        for (Handler handler : trafficHandlers) {
            handler.sendEmptyMessage(0);
        }
        return 0;
    }

    /** Handlers that hear of each traffic report of the engine (the old traffic overlay). */
    public static final List<Handler> trafficHandlers = new CopyOnWriteArrayList<>();

    /**
     * Duplicates are kept, so a handler added twice gets two messages for each report until it is
     * removed twice.
     */
    public static void RegisterForCurTrafficUpdate(Handler handler) {
        trafficHandlers.add(handler);
    }

    /**
     * Removing a handler that was never added does nothing.
     */
    public static void UnregisterForCurTrafficUpdate(Handler handler) {
        trafficHandlers.remove(handler);
    }

    /** A firewall setting (FirewallSettings.getStatusCode). */
    public static int GetSettings(int key) {
        // Reads through FilterManager rather than the settings field, so it works before
        // startEngine and after release.
        return FilterManager.getInstance().getFirewallSettings().getStatusCode(key);
    }

    @Override
    public String decodePunycode(String s) {
        // Only all-lowercase or all-uppercase prefixes trigger conversion; a mixed-case "Xn--"
        // label is returned unchanged.
        if (s != null && (s.contains("xn--") || s.contains("XN--")))
            s = convertFromPunycode(s);

        // A null result and the literal text "null" both become an empty string, so callers never
        // receive null.
        if (s == null || s.equals("null"))
            return "";

        return s;
    }

    /* JNI */
    public synchronized native int startNative(int tunFd, String prefixPath, int sdkVersion, int mtu);
    /**
     * startNative, stopNative and switchTunNative synchronize on this instance, so a tun switch
     * cannot overlap a start or a stop.
     */
    public synchronized native void stopNative();
    /* JNI */
    private native String convertFromPunycode(String ip);

    @Override
    public native FwUidLog[] getCurTrafficList();

    /* Data native  interface */
    @Override
    public native void setConnType(int connType);
    @Override
    public native int isFirewallRun();
    /**
     * Arguments are positional; updateFullTraffic fills them from FWFullTrafficEntry fields in
     * this exact order.
     */
    public native void initFullTraffic(long bytesOutUnlim,
                                       long bytesInUnlim,
                                       long packetsOutUnlim,
                                       int state,
                                       long remainingBytes,
                                       long remainingPackets,
                                       long limitOutBytes,
                                       long limitInBytes,
                                       long limitBlockForNoPrivat,
                                       long limitInPackets,
                                       boolean byLimit);
    /**
     * updateAppRules passes its computed connection mask in the third slot.
     */
    public native void setAppRules(FwUidRule[] rules, FwUidRuleAdv[] advRules, int userConfirmationTimeout, boolean dnsOverTcp);

    public native void setDnsAddresses(String[] rules);
    /* Data native  interface end*/

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Android calls this with a null key when the preferences are cleared, which is ignored
        // here.
        if (key == null)
            return;

        // Five keys rebuild and re-push the app rules, the IPv6 key asks the service to refresh,
        // and all other keys are ignored.
        switch (key) {
            case "FwNewAppNoInet":
            case "FwAllAppNoInet":
            case "FwNewAppNoInetMobile":
            case "FwNewAppNoInetWifi":
            case "FwDnsOverTcp":
                updateAppRules();
                break;
            case "FwIpv6Support":
                if (service != null) {
                    service.refreshRules();
                }
                break;
        }
    }

    @Override
    public void release() {
        // The native side is stopped before the repository is detached and the fields are nulled.
        // Rule and traffic updates then fail on null fields until startEngine runs again.
        stopNative();
        if(trafficRepository != null){
            trafficRepository.detach();
        }
        PreferenceManager.getDefaultSharedPreferences(MyContext.getContext()).unregisterOnSharedPreferenceChangeListener(this);

        service = null;
        trafficRepository = null;
        ruleStorage = null;
        settings = null;
    }

    @Override
    public void updateAppRules() {
        FirewallSettings2 settingsInstance = FilterManager.getInstance().getAppSettings();
        SharedPreferences prefs = RestartCounter.getPreferences(MyContext.getContext());
        // The list returned by getRules is extended and may be cleared in place, so it must be
        // mutable.
        List<UidRuleEntry> rulesEntries = trafficRepository.getRules();
        rulesEntries.addAll(CollectionUtils.map(
                settingsInstance.getAppEntries(true),
                new AppEntryToRuleMapper()
        ));

        boolean newAppNoPrivat = prefs.getBoolean("FwNewAppNoInet", false);
        boolean allAppNoInet = prefs.getBoolean("FwAllAppNoInet", false);
        boolean blockInetOnWifi = prefs.getBoolean("FwNewAppNoInetWifi", false);
        boolean blockInetOnMobile = prefs.getBoolean("FwNewAppNoInetMobile", false);
        boolean dnsOverTcp = prefs.getBoolean("FwDnsOverTcp", false);

        // The default mask is 11 (binary 1011). In restricted mode either flag gives 8. Otherwise
        // the wifi flag gives 10, the mobile flag clears value 2 for 9, and both together give 10
        // & ~2 = 8.
        int connectionMask = 11;
        if (ParentalConfig.isRestrictedMode()) {
            if (newAppNoPrivat || allAppNoInet) {
                connectionMask = 8;
            }

            if (allAppNoInet) {
                // With every app blocked, the per-app rule list is sent empty while the advanced
                // rules are still sent.
                rulesEntries.clear();
            }
        } else {
            if (newAppNoPrivat && blockInetOnWifi) {
                connectionMask = 10;
            }
            if (newAppNoPrivat && blockInetOnMobile) {
                connectionMask = connectionMask & (~2);
            }
        }

        setAppRules(
                CollectionUtils.map(rulesEntries,
                        new UidRuleMapper(settingsInstance)

                ).toArray(new FwUidRule[0]),
                CollectionUtils.map(trafficRepository.getAdvRules(),
                        new UidRuleAdvMapper(settingsInstance)
                ).toArray(new FwUidRuleAdv[0]),
                connectionMask,
                dnsOverTcp
        );
    }

    @Override
    public void updateDnsServers() {
        // Converts each address to text with DnsAddressMapper and replaces the native DNS list.
        setDnsAddresses(CollectionUtils.map(getDnsServers(), new DnsAddressMapper()).toArray(new String[0]));
    }

    @Override
    public void updateFullTraffic(boolean isLimitOnOut) {
        // When the repository has no value yet, nothing is sent to native code.
        FWFullTrafficEntry trafficEntry = trafficRepository.getFullTraffic().getValue();
        if (trafficEntry != null) {
            if (trafficEntry.uid > 0) {
                // if next limit reset time is already past
                if (trafficEntry.limitResetTime * 1000 < System.currentTimeMillis()) {
                    trafficEntry.limitResetTime = getLimitResetTime(trafficEntry);
                }
            }

            initFullTraffic(
                    trafficEntry.bytesOut,
                    trafficEntry.bytesIn,
                    trafficEntry.packetsOut,
                    trafficEntry.uid,
                    trafficEntry.remainingBytes,
                    trafficEntry.limitResetTime,
                    trafficEntry.limitOutBytes,
                    trafficEntry.limitInBytes,
                    trafficEntry.limitBlock,
                    trafficEntry.limitInPackets,
                    isLimitOnOut
            );
        }
    }

    @Override
    public int startEngine(FWService service, ParcelFileDescriptor tunnel) {
        // Rejects missing input before any field is set.
        if (tunnel == null || service == null) {
            return -1;
        }

        trafficRepository = FilterManager.getInstance().getTrafficRepository();
        ruleStorage = FilterManager.getInstance().getTrafficLogRepository();
        settings = FilterManager.getInstance().getFirewallSettings();

        this.service = service;

        // A failed path lookup is swallowed, so native code receives null as the prefix path.
        String xmlFilesPath = null;
        try {
            xmlFilesPath = FileUtils.getXmlFilesPath();
        } catch (CyroVikException ignored) {
        }

        // The MTU is fixed at 1500, and native code receives the raw descriptor number.
        int rv = startNative(tunnel.getFd(), xmlFilesPath, Build.VERSION.SDK_INT, 1500 /*MTU*/);
        // On failure the fields stay set, the descriptor is not detached and the listener is not
        // registered.
        if(rv != 0) {
            // Notify UI
            DebugLogger.logError("DRWEngineLib err init: " + rv);

            Context context = MyContext.getContext();
            ParentalConfig.showError(context, String.format(context.getString(
                    DialogLayouts.startErrorFormat),
                    context.getString(DialogLayouts.firewallName)));

            return -1;
        }

        // After native code accepts the descriptor, detaching it means closing the
        // ParcelFileDescriptor no longer closes the fd that native code now uses.
        tunnel.detachFd();
        // Limits, rules, connection type and DNS reach native code before the repository gets the
        // engine and before preference changes can trigger updates.
        updateFullTraffic(false);

        updateAppRules();

        setConnType(service.getNetworkType());
        updateDnsServers();

        trafficRepository.setEngine(this);

        // Registered only after a successful start; release unregisters it.
        PreferenceManager.getDefaultSharedPreferences(MyContext.getContext()).registerOnSharedPreferenceChangeListener(this);
        return 0;
    }

    @Override
    public boolean switchTun(ParcelFileDescriptor parcelFileDescriptor) {
        // Same ownership rule as startEngine: the descriptor is detached only when native code
        // returns 0, so on failure the caller still owns it.
        boolean switchSuccess = switchTunNative(parcelFileDescriptor.getFd()) == 0;
        if (switchSuccess) {
            parcelFileDescriptor.detachFd();
        }
        return switchSuccess;
    }

    /* Switch tun interface natively */
    public synchronized native int switchTunNative(int fd);

    /**
     * Get android grabbed DNS servers
     * @return - DNS list
     */
    public final List<InetAddress> getDnsServers() {
        // A LinkedList makes the front inserts for private DNS cheap.
        List<InetAddress> dnses = new LinkedList<>();

        try {

            ConnectivityManager connectivityManager = (ConnectivityManager) MyContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                dnses.add(InetAddress.getByName("8.8.8.8"));
                return dnses;
            }

            for (Network network : connectivityManager.getAllNetworks()) {
                LinkProperties lp = connectivityManager.getLinkProperties(network);

                NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(network);

                // Ignore our VPN
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // From R on, networks owned by this app's uid, such as its own VPN, are
                    // skipped.
                    int ownerUid = nc.getOwnerUid();

                    if (ownerUid == MyContext.getContext().getApplicationInfo().uid) {
                        continue;
                    }
                }

                // Interfaces whose names start with "tun" in any case are skipped.
                if (lp.getInterfaceName() != null && lp.getInterfaceName().toLowerCase().startsWith("tun")) {
                    // Ignore tunnels
                    continue;
                }

                dnses.addAll(lp.getDnsServers());

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { // If private DNS is enabled
                    if (lp.isPrivateDnsActive()) {
                        if (lp.getPrivateDnsServerName() != null) {
                            try {
                                // The resolved private DNS host goes to the front of the list; if
                                // resolution fails, only that host is lost and the scan continues.
                                dnses.add(0, InetAddress.getByName(lp.getPrivateDnsServerName()));
                                //  add on first place for exclude
                            } catch (Exception e) {
                                DebugLogger.logException(e);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any other exception ends the scan; addresses gathered so far are kept, and the
            // finally block still appends 8.8.8.8.
            DebugLogger.logException(e);
        } finally {
            try {
                dnses.add(InetAddress.getByName("8.8.8.8"));
            } catch (UnknownHostException e) {
                DebugLogger.logException(e);
            }
        }

        // The combined list, including the appended fallback, is returned through
        // DnsAddressFilter.
        return CollectionUtils.filter(dnses, new DnsAddressFilter());
    }

    /**
     * Creates a new rule entry
     * @param ruleSrc Source rule data
     * @return Created UidRuleEntry instance
     */
    public static UidRuleEntry newRuleEntry(final FWAppUidEntry ruleSrc) {
        // A new rule uses the same default mask of 11 as updateAppRules, and id -1.
        UidRuleEntry ruleEntry = new UidRuleEntry(ruleSrc.uid,
                11);
        ruleEntry.id = -1L;

        return ruleEntry;
    }

    public static TrafficLogEntry toTrafficEntry(FirewallSettings2 settings, FwUidLog src) {
        // Delegates to buildTrafficEntry.
        return buildTrafficEntry(settings, src);
    }

    public static FwUidRule toUidRule(FirewallSettings2 settings, UidRuleEntry entry) {
        // Pairs the stored rule with the rule app info for its uid.
        return new FwUidRule(entry,
                settings.getRuleAppInfo(entry.uid)
        );
    }

    public static UidRuleEntry createRuleEntry(FWAppUidEntry ruleSrc) {
        // Delegates to newRuleEntry.
        return newRuleEntry(ruleSrc);
    }

    public static FwUidRuleAdv toUidRuleAdv(FirewallSettings2 settings, AdvRuleEntry entry) {
        // Pairs the advanced rule with the rule app info for its uid.
        return new FwUidRuleAdv(entry,
                settings.getRuleAppInfo(entry.uid)
        );
    }

    public static FwUidRuleAdv convertToUidRuleAdv(FirewallSettings2 settings, AdvRuleEntry entry) {
        // Delegates to toUidRuleAdv.
        return toUidRuleAdv(settings, entry);
    }

    public static TrafficLogEntry buildTrafficEntry(FirewallSettings2 settings, FwUidLog src) {
        // Builds the entry from the log app info for the uid and sets its id to 0.
        TrafficLogEntry trafficEntry = src.toEntry(settings.getLogAppInfo(src.uid));
        trafficEntry.id = 0L;

        return trafficEntry;
    }

    public static FwUidRule toRule(FirewallSettings2 settings, UidRuleEntry src) {
        // Delegates to toUidRule.
        return toUidRule(settings, src);
    }

    public static void reportStagefright(TrafficLogEntry trafficLog) {
        // The host name is used as the threat label when present; otherwise the entry's address is
        // used.
        String threat = trafficLog.hostName == null ? trafficLog.getAddress() : trafficLog.hostName;
        ToastReceiver.sendThreatToast("Firewall.Exploit.Stagefright", true);
        StatisticManager.reportThreat(14, "Firewall.Exploit.Stagefright", threat,
                null, Integer.MIN_VALUE);
    }

    public static void reportExploit(TrafficLogEntry trafficLog) {
        // Every exploit reported here goes out under the Stagefright label.
        reportStagefright(trafficLog);
    }
}
