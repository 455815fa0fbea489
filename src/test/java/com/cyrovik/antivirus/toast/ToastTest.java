package com.cyrovik.antivirus.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyrovik.antivirus.lib.ui.toast.ToastActivity;
import com.cyrovik.antivirus.lib.ui.toast.ToastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.ActivityTracker;
import unnamed.R;

/** A threat toast from the background, shown through the toast screen while the program is in front. */
@RunWith(RobolectricTestRunner.class)
public class ToastTest
{
	@Test
	public void aThreatToastInFrontGoesThroughTheToastScreen()
	{
		Application app = RuntimeEnvironment.getApplication();
		ActivityTracker.getInstance().activityCreated();
		try
		{
			ToastReceiver.sendThreatToast("EICAR", true);
			shadowOf(Looper.getMainLooper()).idle();
			Intent started = shadowOf(app).getNextStartedActivity();
			assertEquals(ToastActivity.class.getName(), started.getComponent().getClassName());

			ToastActivity screen = Robolectric.buildActivity(ToastActivity.class, started).setup().get();
			assertEquals(app.getString(R.string.threat_toast_blocked, "EICAR"), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
			assertTrue(screen.isFinishing());
		}
		finally
		{
			ActivityTracker.getInstance().activityPaused();
		}
	}
}
