package com.cyrovik.cloudchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.android.vending.billing.InAppBillingService;
import com.cyrovik.controlservice.ControlAccessibilityService;
import com.cyrovik.controlservice.UrlCheckerService;
import com.cyrovik.license.billing.IabException;
import com.cyrovik.license.billing.LicensePurchase;
import com.cyrovik.parentalcontrol.room.ParentalControlRoomDatabase;
import com.cyrovik.parentalcontrol.room.entries.LogEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import unnamed.ListStore;
import unnamed.WebsiteDao;

/**
 * The URL check: a browser's address, seen by the screen watcher, through UrlCheckerService's
 * licence gate, the lists and the cloud stand-in to the page being closed.
 */
@RunWith(RobolectricTestRunner.class)
public class UrlCheckTest
{
	static final String BROWSER = "com.example.browser";

	Application app;
	ServiceController<ControlAccessibilityService> watcher;
	UrlCheckerService urlService;

	@Before
	public void setUp() throws IOException
	{
		app = RuntimeEnvironment.getApplication();
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = BROWSER;
		browser.activityInfo.name = BROWSER + ".Main";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), browser);
		urlService = Robolectric.setupService(UrlCheckerService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, UrlCheckerService.class),
				new ComponentName(app, UrlCheckerService.class), urlService.onBind(null));
		try (FileWriter list = new FileWriter(app.getCacheDir() + "/cloud_categories.txt")) {
			list.write("# host category\nevil.example.com 5\n");
		}
		ParentalControlRoomDatabase db = ParentalControlRoomDatabase.getInstance(app);
		db.getWebsiteDao().insert(WebsiteDao.BLACK_TABLE, "bad.example.com");
		db.getWebsiteDao().insert(WebsiteDao.WHITE_TABLE, "good.example.com");
		db.close();
		ListStore.getInstance().reload();
		watcher = Robolectric.buildService(ControlAccessibilityService.class).create();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown()
	{
		watcher.destroy();
	}

	/** The browser shows the address in its address bar, as the system reports the window. */
	void show(String address)
	{
		AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
		AccessibilityNodeInfo bar = AccessibilityNodeInfo.obtain();
		bar.setText(address);
		shadowOf(root).addChild(bar);
		shadowOf(watcher.get()).setRootInActiveWindow(root);
		AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
		event.setPackageName(BROWSER);
		watcher.get().onAccessibilityEvent(event);
		settle();
	}

	/** What the watcher did to the browser once the address was shown. */
	List<Integer> check(String address)
	{
		show(address);
		return shadowOf(watcher.get()).getGlobalActionsPerformed();
	}

	void settle()
	{
		shadowOf(urlService.looper).idle();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(BrowserObserver.getInstance().scanner.handler.getLooper()).idle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void withoutALicenceTheWatchedAddressIsNotChecked()
	{
		assertNotNull(watcher.get().eventHandler.urlService);
		show("https://www.bad.example.com/page");
		assertNull(urlService.lastBrowser);
		assertEquals(0, shadowOf(watcher.get()).getGlobalActionsPerformed().size());
	}

	@Test
	public void aBlackListedSiteIsClosedAndAWhiteListedOnePasses() throws IabException
	{
		InAppBillingService.setPaid(app);
		LicensePurchase.buySubscription(app);
		assertTrue(BrowserObserver.getInstance().started);
		// The system interrupts the feedback once; the watcher goes on checking.
		watcher.get().onInterrupt();
		assertEquals(0, check("https://good.example.com/start").size());
		List<Integer> actions = check("https://www.bad.example.com/page");
		assertEquals(1, actions.size());
		assertEquals(AccessibilityService.GLOBAL_ACTION_BACK, (int) actions.get(0));

		ParentalControlRoomDatabase db = ParentalControlRoomDatabase.getInstance(app);
		LogEntry logged = db.getLogDao().getAll().get(0);
		db.close();
		assertEquals(LogEntry.SITE, logged.type);
		assertEquals("https://www.bad.example.com/page", logged.name);
	}

	@Test
	public void theCloudStandInsVerdictClosesAListedHost() throws IabException
	{
		InAppBillingService.setPaid(app);
		LicensePurchase.buySubscription(app);
		assertEquals(0, check("http://fine.example.net/").size());
		assertEquals(1, check("http://shop.evil.example.com/offer").size());
	}

	@Test
	public void aSearchThatIsNotSafeGoesBackToTheBrowserRewritten() throws IabException
	{
		InAppBillingService.setPaid(app);
		LicensePurchase.buySubscription(app);
		String search = "https://www.google.com/search?q=cats&safe=off";
		check(search);
		Intent sent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sent.getAction());
		assertEquals(BROWSER, sent.getPackage());
		String rewritten = sent.getData().toString();
		assertNotEquals(search, rewritten);
		assertEquals(rewritten, SafeSearch.rewriteSearchUrl(rewritten));
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
