package unnamed;

import android.accessibilityservice.AccessibilityService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Patterns;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.cyrovik.accessibility_service.interfaces.IAccessibilityLifeCycleListener;
import com.cyrovik.cloudchecker.BrowserObserver;
import com.cyrovik.controlservice.AppLockService;
import com.cyrovik.controlservice.UrlCheckerService;
import com.cyrovik.controlservice.model.ClickToVariables;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

/**
 * The screen watcher's brain: the accessibility service hands it every event with the window's
 * root node. Each time another app comes to the front it tells the parental time count and asks
 * the lock service (AppLockService, message 3643) whether to lock it, again every RECHECK_MS
 * while it stays; in a browser it reads the address shown and sends it to the URL check
 * (UrlCheckerService, message 1354), whose cloud side runs while the watcher is attached. It
 * clicks what the lock service's replies name, and closes pages for the URL check.
 */
public class PackageScanManager implements IAccessibilityLifeCycleListener
{
	public static final long RECHECK_MS = 30000L;

	public AccessibilityService service;
	public Messenger lockService;
	public Messenger urlService;
	public Set<String> browsers = new HashSet<>();
	public String foregroundPackage;
	public String lastUrl;
	public final Handler handler = new Handler(Looper.getMainLooper());
	public final Messenger replies = new Messenger(new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == 321643)
				click(new ClickToVariables(msg.getData()));
		}
	});

	public final ServiceConnection lockConnection = new ServiceConnection()
	{
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder)
		{
			lockService = new Messenger(binder);
			runScan();
		}

		@Override
		public void onServiceDisconnected(ComponentName name)
		{
			lockService = null;
		}
	};

	public final ServiceConnection urlConnection = new ServiceConnection()
	{
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder)
		{
			urlService = new Messenger(binder);
			CheckerService.ensureStarted();
		}

		@Override
		public void onServiceDisconnected(ComponentName name)
		{
			urlService = null;
		}
	};

	public final Runnable recheck = new Runnable()
	{
		@Override
		public void run()
		{
			runScan();
		}
	};

	/** Called from onCreate, onServiceConnected and each event; a call while attached returns at once. */
	public void attachService(AccessibilityService service)
	{
		if (this.service == service)
			return;
		detachService();
		this.service = service;
		LockRequest.client = replies;
		browsers.clear();
		for (ResolveInfo info : service.getPackageManager().queryIntentActivities(
				new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), PackageManager.MATCH_ALL)) {
			browsers.add(info.activityInfo.packageName);
		}
		service.bindService(new Intent(service, AppLockService.class), lockConnection, Context.BIND_AUTO_CREATE);
		service.bindService(new Intent(service, UrlCheckerService.class), urlConnection, Context.BIND_AUTO_CREATE);
	}

	public void detachService()
	{
		if (service == null)
			return;
		handler.removeCallbacks(recheck);
		BrowserObserver observer = BrowserObserver.getInstance();
		if (observer != null)
			observer.stop();
		service.unbindService(lockConnection);
		service.unbindService(urlConnection);
		service = null;
		lockService = null;
		urlService = null;
	}

	@Override
	public void onLifeCycleEvent(LifeCycleEvent event)
	{
		// While the watcher is down nothing is known to be in front, so no time is counted.
		if (event == LifeCycleEvent.onInterrupt || event == LifeCycleEvent.onDestroy) {
			PackageMonitor.getInstance().onForeground(null);
			foregroundPackage = null;
		}
	}

	public void handleAccessibilityEvent(AccessibilityNodeInfo root, AccessibilityEvent event)
	{
		if (event.getPackageName() == null)
			return;
		String packageName = event.getPackageName().toString();
		if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED && !packageName.equals(foregroundPackage)) {
			foregroundPackage = packageName;
			lastUrl = null;
			PackageMonitor.getInstance().onForeground(packageName);
			runScan();
		}
		if (browsers.contains(packageName)) {
			String url = findUrl(root);
			if (url != null && !url.equals(lastUrl)) {
				lastUrl = url;
				send(urlService, 1354, UrlCheckRequest.toBundle(url, packageName));
			}
		}
	}

	/** Asks the lock service about the app in front again, as after an app was installed. */
	public void runScan()
	{
		handler.removeCallbacks(recheck);
		if (foregroundPackage == null)
			return;
		send(lockService, 3643, new LockRequest(LockRequest.FOREGROUND, foregroundPackage).toBundle());
		handler.postDelayed(recheck, RECHECK_MS);
	}

	/** The browser's address bar: the first node, top down, whose whole text is a web address. */
	public static String findUrl(AccessibilityNodeInfo root)
	{
		ArrayDeque<AccessibilityNodeInfo> nodes = new ArrayDeque<>();
		if (root != null)
			nodes.add(root);
		while (!nodes.isEmpty()) {
			AccessibilityNodeInfo node = nodes.poll();
			CharSequence text = node.getText();
			if (text != null && Patterns.WEB_URL.matcher(text.toString().trim()).matches())
				return text.toString().trim();
			for (int i = 0; i < node.getChildCount(); i++) {
				AccessibilityNodeInfo child = node.getChild(i);
				if (child != null)
					nodes.add(child);
			}
		}
		return null;
	}

	/** Leaves the blocked page in the browser in front. */
	public void closePage(String packageName)
	{
		if (service != null)
			service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
	}

	public final void click(ClickToVariables variables)
	{
		AccessibilityNodeInfo root = service != null ? service.getRootInActiveWindow() : null;
		if (root == null)
			return;
		for (ClickToVariables.ClickTo clickTo : variables.getClicks()) {
			for (AccessibilityNodeInfo node : root.findAccessibilityNodeInfosByViewId(clickTo.resIdName)) {
				if (clickTo.text == null || node.getText() != null && clickTo.text.contentEquals(node.getText()))
					node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
			}
		}
	}

	public final void send(Messenger target, int what, Bundle data)
	{
		if (target == null)
			return;
		Message message = Message.obtain(null, what);
		message.setData(data);
		message.replyTo = replies;
		try {
			target.send(message);
		} catch (RemoteException e) {
			DebugLogger.log(e);
		}
	}
}
