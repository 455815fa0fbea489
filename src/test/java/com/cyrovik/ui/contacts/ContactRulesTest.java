package com.cyrovik.ui.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cyrovik.parentalcontrol.room.ParentalControlRoomDatabase;
import com.cyrovik.parentalcontrol.room.entries.ContactEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import unnamed.ContactListFragments;

/**
 * The contacts screen's rules, set in the rule sheet: a keyword, and a number picked from the
 * contacts.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactRulesTest
{
	static ContactDtlsBtmDialog openSheet(ContactListActivity activity)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return (ContactDtlsBtmDialog) activity.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof ContactDtlsBtmDialog).findFirst().get();
	}

	static List<ContactEntry> rules()
	{
		ParentalControlRoomDatabase db = ParentalControlRoomDatabase.getInstance(RuntimeEnvironment.getApplication());
		List<ContactEntry> all = db.getContactDao().getAll();
		db.close();
		return all;
	}

	@Test
	public void aKeywordRuleIsSavedOnlyWithAKeywordAndSomethingToBlock()
	{
		ContactListActivity activity = Robolectric.buildActivity(ContactListActivity.class).setup().get();
		ContactListFragments list = (ContactListFragments) activity.getFragment();
		list.header.performClick();
		ContactDtlsBtmDialog sheet = openSheet(activity);

		sheet.keywordEdit.setText("casino");
		assertFalse(sheet.saveButton.isEnabled());
		sheet.blockSmsCheck.setChecked(true);
		assertTrue(sheet.saveButton.isEnabled());
		sheet.saveButton.performClick();

		ContactEntry rule = rules().get(0);
		assertEquals("casino", rule.keyword);
		assertTrue(rule.blockSms);
		assertFalse(rule.blockCalls);
		assertEquals(1, list.adapter.getCount());
	}

	@Test
	public void aPickedContactsNumberOpensTheSheetForItsRule()
	{
		ActivityController<ContactListActivity> controller = Robolectric.buildActivity(ContactListActivity.class).setup();
		ContactListFragments list = (ContactListFragments) controller.get().getFragment();
		list.addButton.performClick();
		Intent pick = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
		assertEquals(ContactPhoneListActivity.class.getName(), pick.getComponent().getClassName());
		assertTrue(pick.getBooleanExtra("s_ch", false));

		list.onActivityResult(ContactListFragments.PICK, Activity.RESULT_OK,
				new Intent().putExtra("name", "Ann").putExtra("phone", "+12025550123"));
		ContactDtlsBtmDialog sheet = openSheet(controller.get());
		assertEquals("+12025550123", sheet.keywordEdit.getText().toString());
		sheet.blockCallCheck.setChecked(true);
		sheet.saveButton.performClick();
		assertEquals("Ann", rules().get(0).phoneNumber);
		assertTrue(rules().get(0).blockCalls);
	}
}
