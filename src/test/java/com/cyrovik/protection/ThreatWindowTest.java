package com.cyrovik.protection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyrovik.antivirus.lib.threats.ThreatWindowService;
import com.cyrovik.antivirus.lib.ui.threats.ThreatsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import unnamed.R;

/** The warning strip over other apps while a dangerous app is being removed. */
@RunWith(RobolectricTestRunner.class)
public class ThreatWindowTest
{
	@Test
	public void theStripIsAnApplicationOverlayWithTheWarning()
	{
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.evil";
		shadowOf(app.getPackageManager()).installPackage(info);
		ShadowSettings.setCanDrawOverlays(true);

		Intent intent = new Intent(app, ThreatWindowService.class).putExtra("packageName", "com.example.evil").putExtra("parent", ThreatsActivity.class);
		Robolectric.buildService(ThreatWindowService.class, intent).create().startCommand(0, 1);

		List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
		assertEquals(1, views.size());
		assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ((WindowManager.LayoutParams) views.get(0).getLayoutParams()).type);
		assertEquals(app.getString(R.string.threat_window_message), ((TextView) views.get(0).findViewById(R.id.threat_window_text)).getText().toString());
	}
}
