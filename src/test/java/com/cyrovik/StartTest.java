package com.cyrovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;


import com.cyrovik.antivirus.lib.activities.EmptyActivity;
import com.cyrovik.antivirus.lib.util.MyContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void launcherIntentReachesEmptyActivityWhichStartsTheMainScreen()
	{
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof BaseApplication);
		assertEquals(app, MyContext.getContext());

		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
		assertEquals(EmptyActivity.class.getName(), found.get(0).activityInfo.name);

		EmptyActivity activity = Robolectric.buildActivity(EmptyActivity.class, launcher.setClassName(app, EmptyActivity.class.getName())).setup().get();
		assertTrue(activity.isFinishing());
		Intent main = shadowOf(app).getNextStartedActivity();
		assertEquals(((BaseApplication) app).getMainActivityIntent().getComponent(), main.getComponent());
		assertTrue(main.getBooleanExtra("EmptyRootTask", false));
	}
}
