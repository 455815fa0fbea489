package com.cyrovik.parentalcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.parentalcontrol.room.ParentalControlRoomDatabase;
import com.cyrovik.parentalcontrol.room.entries.GroupEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import unnamed.AppRuleDao;

@RunWith(RobolectricTestRunner.class)
public class ParentalDatabaseTest
{
	@Test
	public void anAppMovesToTheNewGroupAndDeletingAGroupDropsItsApps()
	{
		AppRuleDao dao = ParentalControlRoomDatabase.getInstance(MyContext.getContext()).getAppRuleDao();
		GroupEntry first = new GroupEntry();
		first.name = "A";
		GroupEntry second = new GroupEntry();
		second.name = "B";
		long a = dao.insertGroup(first), b = dao.insertGroup(second);
		dao.setApps(a, Arrays.asList("com.example.video"));
		dao.setApps(b, Arrays.asList("com.example.video"));
		assertEquals(0, dao.getApps(a).size());
		assertEquals(1, dao.getApps(b).size());

		dao.deleteGroup(b);
		assertNull(dao.getGroup(b));
		assertNull(dao.getApp("com.example.video"));
	}
}
