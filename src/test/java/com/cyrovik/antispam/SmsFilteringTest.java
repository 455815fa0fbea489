package com.cyrovik.antispam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;

import com.cyrovik.notifications.NotificationService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import unnamed.AntispamStats;
import unnamed.AppComponent;
import unnamed.SmsDisabledHandler;

/**
 * Incoming SMS through the manifest's receiver: licensed, a message that the black list blocks
 * doesn't reach the messaging app (a receiver after it), is logged and hides the next messaging
 * notification; unlicensed, nothing is filtered.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsFilteringTest
{
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<String> delivered = new ArrayList<>();

	@After
	public void tearDown()
	{
		Antispam.reset();
		NotificationService.setTextBlockActive(false);
	}

	/** Sends the SMS as the system does (an ordered broadcast); returns whether the messaging app got it. */
	private boolean receive(String number, String text)
	{
		delivered.clear();
		IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		filter.setPriority(0);
		app.registerReceiver(new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				delivered.add(number);
			}
		}, filter);
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] { Antispam.pdu(number, text) }).putExtra("format", "3gpp");
		app.sendOrderedBroadcast(sms, null);
		ShadowLooper.idleMainLooper();
		return !delivered.isEmpty();
	}

	@Test
	public void licensedABlackListedSenderIsStoppedLoggedAndReportedAnotherPasses()
	{
		Antispam.buyLicence();
		assertTrue(AppComponent.getPrefs().getLicense().isLicensed());
		Antispam.blackList("16505550100");
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("parent_number", "5550199").commit();
		shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);

		assertFalse(receive("16505550100", "Win a prize"));
		assertEquals("Win a prize", AntispamStats.getInstance().getEntries(AntispamStats.SMS).get(0).body);
		assertTrue(NotificationService.textBlockActive);
		assertEquals("5550199", shadowOf(app.getSystemService(android.telephony.SmsManager.class)).getLastSentTextMessageParams().getDestinationAddress());

		assertTrue(receive("16505550199", "See you at six"));
		assertEquals(1, AntispamStats.getInstance().getEntries(AntispamStats.SMS).size());
	}

	@Test
	public void unlicensedNothingIsFilteredAndTheUserIsTold()
	{
		Antispam.blackList("16505550100");

		assertTrue(receive("16505550100", "Win a prize"));
		assertTrue(AntispamStats.getInstance().getEntries(AntispamStats.SMS).isEmpty());
		assertFalse(NotificationService.textBlockActive);
		NotificationManager notifications = app.getSystemService(NotificationManager.class);
		assertNotNull(shadowOf(notifications).getNotification(SmsDisabledHandler.NOTIFICATION_ID));
	}
}
