package com.cyrovik.notifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.service.notification.StatusBarNotification;

import com.cyrovik.parentalcontrol.room.ParentalControlRoomDatabase;
import com.cyrovik.parentalcontrol.room.entries.ContactEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephony;

/**
 * The SMS app's notifications are hidden after a blocked SMS and when they match an SMS rule.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest
{
	static final String SMS_APP = "com.example.sms";

	NotificationService service;

	@Before
	public void setUp()
	{
		ShadowTelephony.ShadowSms.setDefaultSmsPackage(SMS_APP);
		ContactEntry rule = new ContactEntry();
		rule.keyword = "casino";
		rule.blockSms = true;
		ParentalControlRoomDatabase db = ParentalControlRoomDatabase.getInstance(RuntimeEnvironment.getApplication());
		db.getContactDao().insert(rule);
		db.close();
		service = Robolectric.setupService(NotificationService.class);
	}

	/** The SMS app posts a message notification; how many of its notifications are left. */
	int post(int id, String title, String text)
	{
		Notification notification = new Notification.Builder(service, "sms")
				.setContentTitle(title).setContentText(text).build();
		String key = shadowOf(service).addActiveNotification(SMS_APP, id, notification);
		for (StatusBarNotification posted : service.getActiveNotifications()) {
			if (posted.getKey().equals(key))
				service.onNotificationPosted(posted);
		}
		return service.getActiveNotifications().length;
	}

	@Test
	public void aMessageWithABlockedKeywordIsHiddenAndOthersStay()
	{
		assertEquals(1, post(1, "Shop", "Hello there"));
		assertEquals(1, post(2, "Shop", "Win big at the Casino tonight"));
	}

	@Test
	public void afterABlockedSmsTheNextNotificationIsHiddenOnce()
	{
		NotificationService.scheduleTextBlock(10000L);
		assertEquals(0, post(1, "Bank", "Your code"));
		assertEquals(1, post(2, "Bank", "Your code"));
	}
}
