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
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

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

	@Before
	@After
	public void reset()
	{
		Antispam.reset();
		NotificationService.setTextBlockActive(false);
	}

	/** Sends the SMS as the system does (an ordered broadcast); returns whether the messaging app got it. */
	private boolean receive(String number, String... parts)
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
		Object[] pdus = new Object[parts.length];
		for (int i = 0; i < parts.length; i++)
			pdus[i] = Antispam.pdu(number, parts[i]);
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", pdus).putExtra("format", "3gpp");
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

	@Test
	public void aKeywordInALaterPartAndAThreatSignatureAreStopped()
	{
		Antispam.buyLicence();
		ContactInfo keyword = new ContactInfo();
		keyword.phoneNumber = "prize";
		keyword.blockType = ContactInfo.ContactBlockingType.BLOCK_SMS;
		Antispam.blackList().listContacts.add(keyword);

		assertFalse(receive("16505550111", "You have won a ", "PRIZE, call us"));
		assertEquals("You have won a PRIZE, call us", AntispamStats.getInstance().getEntries(AntispamStats.SMS).get(0).body);

		// the bundled bases, as a fresh program loads them (other tests may have loaded others)
		ReflectionHelpers.setField(AppComponent.getRoot(), "virusBasesManager", null);
		AppComponent.getRoot().getVirusBasesManager().reloadDatabases(false);
		// the EICAR test string, in two parts so that this source holds no signature
		assertFalse(receive("16505550122", "X5O!P%@AP[4\\PZX54(P^)7CC)7}$", "EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*"));
		assertEquals("+16505550122", AntispamStats.getInstance().getEntries(AntispamStats.SMS).get(0).number);
	}
}
