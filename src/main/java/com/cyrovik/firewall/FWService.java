/*
 * Runs the firewall as an Android VPN service. launchService starts it with an extra saying
 * whether the user asked, onStartCommand registers a connectivity receiver and hands a start task
 * to the shared workExecutor, and buildVpnInterface creates the tunnel descriptor that
 * startFirewall and reconfigureFirewall pass to the firewall. The static instanceRef, set in
 * onCreate and cleared in onDestroy, lets static helpers such as stopFirewall and
 * refreshRunningService reach the running instance. Network type changes reach the firewall
 * through the receiver, and which apps the VPN covers comes from the flag bits of the rule
 * entries.
 */
package com.cyrovik.firewall;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.VpnService;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.system.OsConstants;
import android.widget.Toast;

import com.cyrovik.IComponent;
import com.cyrovik.antivirus.lib.util.MyContext;

import java.lang.ref.WeakReference;
import java.util.concurrent.ThreadPoolExecutor;

import unnamed.AppRules;
import unnamed.BackgroundExecutor;
import unnamed.DebugLogger;
import unnamed.Firewall;
import unnamed.FilterManager;
import unnamed.FirewallStartTask;
import unnamed.FirewallStopTask;
import unnamed.RefreshRulesTask;
import unnamed.RestartCounter;
import unnamed.ScanQueue;
import unnamed.StringIds;
import unnamed.UidResolver;
import unnamed.UidRuleEntry;
import unnamed.VpnFailTask;

/** Class to run firewall service main processing */
public class FWService extends VpnService {
	
	/** Holder for currently running service instance*/
	public static WeakReference<FWService> instanceRef;
	
	/** Executor for background tasks of firewall */
	public static final ThreadPoolExecutor workExecutor = BackgroundExecutor.create("fwServ");
	
	/** Receiver to listen to network changes */
	public BroadcastReceiver connectivityReceiver = null;
	
	/** Access to application rules */
	public final AppRules appRules = FilterManager.getCore().getAppRules();
	
	/** Maps rule uids to the uids known to the package manager */
	public final UidResolver uidResolver = FilterManager.getCore().getUidResolver();
	
	/** Controller of firewall operation */
	public final ScanQueue controller = FilterManager.getControl().getController();
	
	/** Firewall instance*/
	public final Firewall firewall = FilterManager.getFirewallModule().getFirewall();
	
	/** Asks the system to prepare the VPN; null when nothing is needed or on failure */
	public static Intent prepareVpn(Context context) {
		Intent result;
		try {
			// VpnService.prepare gives an Intent while user consent is still needed and null once
			// it is granted; any exception is swallowed and also yields null.
			Intent toResult = VpnService.prepare(context);
			result = toResult;
		} catch (Exception e) {
			result = null;
		}

		return result;
	}

	/**
	 * These static triggers let callers that hold a service reference reach its private instance
	 * methods.
	 */
	public static void triggerShowToast(FWService serviceRef) {
		serviceRef.showToast();
	}

	public static void triggerStartFirewall(FWService serviceRef, boolean manual) {
		serviceRef.startFirewall(manual);
	}

	public static void triggerReconfigure(FWService serviceRef) {
		serviceRef.reconfigureFirewall();
	}

	public static void enableFirewall() {
		DebugLogger.log("CyroVik_283");
		// The control source is set to SYSTEM before the firewall module is enabled.
		FilterManager.getControl().getController().setControlSource(IComponent.ComponentControlSource.SYSTEM);
		FilterManager.getFirewallModule().getFirewall().enable();
	}

	public static void enableFirewallDefault() {
		enableFirewall();
	}

	public static void refreshRunningService() {
		// The reference is null before onCreate and after onDestroy, and its referent can already
		// be collected, so both checks are needed.
		if (instanceRef != null && instanceRef.get() != null) {
			instanceRef.get().refreshRules();
		}
	}

	private void showToast() {
		try {
			Toast t = Toast.makeText(getApplicationContext(),StringIds.toastMessage, Toast.LENGTH_LONG);
			t.show();
		} catch (Exception e) {
			// Toast failures are only logged, never propagated.
			DebugLogger.logException(e);
		}
	}

	public static Firewall getFirewall(FWService serviceRef) {
		return serviceRef.firewall;
	}


	private void startFirewall(boolean manual) {
		// Start runs only when isFirewallRun reports 0; a nonzero result from start counts as
		// failure and records USER as control source for a manual start, otherwise ERROR.
		if (firewall.isFirewallRun() == 0) {
			if (firewall.start(this, buildVpnInterface()) != 0) {
				controller.setControlSource(manual ? IComponent.ComponentControlSource.USER : IComponent.ComponentControlSource.ERROR);
			}
		}
	}

	/** Start firewall service */
	public static void launchService(boolean byUser) {
		Intent intent = new Intent(MyContext.getContext(), FWService.class);
		// onStartCommand reads this extra back, defaulting to false.
		intent.putExtra("st_us", byUser);
		MyContext.getContext().startService(intent);
	}

    /** Stop background service of firewall */
	public static void stopFirewall(boolean byUser) {
		if (instanceRef != null && instanceRef.get() != null) {
			// The receiver is removed first so no network-change refresh runs during shutdown;
			// stopSelf is called only for a user stop, and the stop task is submitted even when no
			// instance is running.
			instanceRef.get().unregisterConnectivityReceiver();
			if (byUser)
				instanceRef.get().stopSelf();
		}
		workExecutor.submit(new FirewallStopTask());
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// A weak reference keeps the static holder from holding a destroyed service alive.
		instanceRef = new WeakReference<>(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Passing false avoids calling stopSelf on a service that is already being destroyed.
		FWService.stopFirewall(false);
		instanceRef = null;
	}

	@Override
	public void onRevoke() {
		super.onRevoke();
		DebugLogger.log("CyroVik_282");
		// onRevoke runs when the system withdraws the VPN; the firewall-enabled setting is then
		// switched off with USER as control source.
		controller.setControlSource(IComponent.ComponentControlSource.USER);
		FilterManager.getCore().getService().setFirewallEnabled(MyContext.getContext(), false);
	}

	private void reconfigureFirewall() {
		DebugLogger.log("CyroVik_973");
		if (firewall != null) {
			// The new descriptor is null when establish failed, and it is handed on as is.
			ParcelFileDescriptor vpnFD = buildVpnInterface();
			firewall.reconfigure(vpnFD);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The system delivers a null intent when it restarts a sticky service; nothing is started
		// then, but START_STICKY is still returned.
		if (intent == null)
			return START_STICKY;

		boolean byUser = intent.getBooleanExtra("st_us", false);
		DebugLogger.log("CyroVik_281");//Start firewall

		// Registration is skipped if a receiver already exists, so repeated start commands do not
		// stack receivers.
		registerConnectivityReceiver();
		// Starting runs on workExecutor, off the main thread.
		FWService.workExecutor.submit(new FirewallStartTask(FWService.this, byUser));
		return START_STICKY;
	}

	/** Construct virtual interface for vpn */
	public final ParcelFileDescriptor buildVpnInterface() {
		Builder builder = new Builder();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			builder.allowFamily(OsConstants.AF_INET);

		// A zero-length prefix sends all IPv4 traffic into the tunnel, which gets a single-host
		// address and six DNS servers.
		builder.addRoute("0.0.0.0", 0);
		builder.addAddress("10.2.3.5", 32);
		builder.addDnsServer("10.2.3.10");
		builder.addDnsServer("10.2.3.11");
		builder.addDnsServer("10.2.3.12");
		builder.addDnsServer("10.2.3.13");
		builder.addDnsServer("10.2.3.14");
		builder.addDnsServer("10.2.3.15");

		// Add IPv6 interface and route if set and supported
		SharedPreferences prefs = RestartCounter.getPrefs(MyContext.getContext());
		boolean ipv6 = prefs.getBoolean("FwIpv6Support", false);
		// IPv6 is routed only when the FwIpv6Support preference is true and the platform has
		// allowFamily, again with a zero-length route.
		if (ipv6 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			builder.addRoute("::", 0);
			builder.addAddress("FC00:2:3::5", 128);
			builder.addDnsServer("FC00:2:3::10");
			builder.addDnsServer("FC00:2:3::11");
			builder.addDnsServer("FC00:2:3::12");
			builder.allowFamily(OsConstants.AF_INET6);
		}

		String name = getString(StringIds.sessionName);
		builder.setSession(name);

		// MTU
		int mtu = 1500;
		builder.setMtu(mtu);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			// From Android Q a VPN counts as metered unless told otherwise, so this keeps the
			// underlying network's metering.
			builder.setMetered(false);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// A non-blocking descriptor is requested, and per-app inclusion is added only here
			// because addAllowedApplication needs Lollipop; with no allowed apps added, every app
			// uses the VPN.
			builder.setBlocking(false);
			addPackagesToBuilder(builder);
		}

		ParcelFileDescriptor descriptor = null;
		try {
			// establish returns null when the app is not prepared for VPN use; exceptions are
			// logged and leave the descriptor null.
			descriptor = builder.establish();
		} catch (Exception establishEx) {
			DebugLogger.log("CyroVik_943" + establishEx.getMessage());
		}

		if (descriptor == null) {
			DebugLogger.log("CyroVik_286");// Error building VPN interface
			// Failure is reported through a background VpnFailTask and null is returned to the
			// caller.
			BackgroundExecutor.execute(new VpnFailTask(this));

			return null;
		}

		return descriptor;
	}

	/** Disable network changes watching */
	public final void unregisterConnectivityReceiver() {
		if (connectivityReceiver == null)
			return;
		MyContext.getContext().unregisterReceiver(connectivityReceiver);
		// Clearing the field lets registerConnectivityReceiver create a new receiver later.
		connectivityReceiver = null;
	}

	/** @return 0 without network, 1 for non-mobile, 2 for mobile, 3 for mobile in roaming */
	public int getNetworkType() {
		int result;
		ConnectivityManager cm =
			(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
		if (activeNetwork != null) {
			// Mobile on roaming gives 3 and mobile otherwise 2; any other type, such as Wi-Fi,
			// gives 1.
			boolean isMobile = activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE;
			if (isMobile)
				result = activeNetwork.isRoaming() ? 3 : 2;
			else
				result = 1;
		} else
			result = 0;
		return result;
	}

	/** Refreshes firewall rules in the background */
	public void refreshRules() {
		FWService.workExecutor.submit(new RefreshRulesTask(this));
	}

	/** Register listener for network changes */
	public final void registerConnectivityReceiver() {
		if (connectivityReceiver != null)
			return;
		IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		connectivityReceiver = new BroadcastReceiver() {
			// Seeded at registration so a broadcast that reports the same type as before is
			// ignored.
			public int lastNetworkType = getNetworkType();
			
			@Override
            public void onReceive(Context ctx, Intent intent) {
				int nt = getNetworkType();
				// Only a change of the 0 to 3 type counts; moving between two Wi-Fi networks stays
				// 1 and does nothing.
				if (lastNetworkType == nt)
					return;
				lastNetworkType = nt;
				DebugLogger.log("CyroVik_686 " + nt);//Network type changed
				if (getFirewall(FWService.this) != null) {
					getFirewall(FWService.this).setConnType(nt);
					getFirewall(FWService.this).refresh();
				}
			}
		};
		MyContext.getContext().registerReceiver(connectivityReceiver, intentFilter);
	}

	/** Adds packages of rule entries to the VPN; all of them when the upper 16 flag bits are set */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public final void addPackagesToBuilder(Builder builder) {
		PackageManager packageMgr = MyContext.getContext().getPackageManager();

		for(UidRuleEntry entry : appRules.getUidEntries()) {
			// Flags whose upper 16 bits are all set, such as 0xFFFF0000, include every package of
			// the uid with no limit of 16.
			boolean launched = (entry.flags & 0xFFFF0000) == 0xFFFF0000;
			// The rule uid is mapped to the uid the package manager knows before the package
			// lookup.
			int uid = uidResolver.resolveUid(entry.uid);

			String packageNames[] = packageMgr.getPackagesForUid(uid);
            if (packageNames == null)
                continue;
            // Index 0 tests bit 31, index 1 bit 30, down to index 15 and bit 16; flags 0xA0000000
            // with three packages add indexes 0 and 2 and skip index 1.
            int flag = 0x80000000;

            for (int index = 0; index < packageNames.length && (launched || index < 16); index++) {

                if (launched || (entry.flags & flag) != 0) {
                    try {
                        builder.addAllowedApplication(packageNames[index]);
                    } catch (Exception e) {
                        DebugLogger.log("CyroVik_726 " + e);
                    }
                }
                // Unsigned shift, so that each index tests only its own bit.
                flag >>>=1;
            }

		}

	}

}
