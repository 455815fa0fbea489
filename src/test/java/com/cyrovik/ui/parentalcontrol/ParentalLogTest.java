package com.cyrovik.ui.parentalcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.cyrovik.parentalcontrol.room.ParentalControlRoomDatabase;
import com.cyrovik.parentalcontrol.room.entries.LogEntry;
import com.cyrovik.ui.parentalcontrol.log.filter.activity.ParentalLogFilterActivity;
import com.cyrovik.ui.parentalcontrol.log.main.activity.ParentalLogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

import unnamed.ParentalLogFragment;
import unnamed.R;

/** The parental log: its menu opens the filter, and a kind unticked there is gone from the log on return. */
@RunWith(RobolectricTestRunner.class)
public class ParentalLogTest
{
	@Test
	public void theMenuOpensTheFilterAndAnUntickedKindLeavesTheLog()
	{
		ActivityController<ParentalLogActivity> controller = Robolectric.buildActivity(ParentalLogActivity.class).setup();
		ParentalLogActivity log = controller.get();
		ParentalControlRoomDatabase db = ParentalControlRoomDatabase.getInstance(log);
		for (int type : new int[] {LogEntry.APP, LogEntry.SITE})
		{
			LogEntry entry = new LogEntry();
			entry.type = type;
			entry.name = "example" + type;
			db.getLogDao().insert(entry);
		}
		db.close();
		ParentalLogFragment list = (ParentalLogFragment) log.getFragment();
		list.reload();
		assertEquals(2, list.adapter.getCount());

		Menu menu = new RoboMenu(log);
		log.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		assertEquals(log.getString(R.string.pc_log_filter), menu.getItem(0).getTitle().toString());
		log.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(0));
		Intent opened = shadowOf(log).getNextStartedActivity();
		assertEquals(ParentalLogFilterActivity.class.getName(), opened.getComponent().getClassName());

		controller.pause();
		ParentalLogFilterActivity filter = Robolectric.buildActivity(ParentalLogFilterActivity.class, opened).setup().get();
		((CheckBox) ((LinearLayout) filter.getFragment().getView()).getChildAt(LogEntry.SITE)).setChecked(false);
		filter.finish();
		controller.resume();
		assertEquals(1, list.adapter.getCount());
		assertTrue(list.adapter.getItem(0).endsWith("example" + LogEntry.APP));
	}
}
