package com.cyrovik.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.leanback.app.GuidedStepSupportFragment;

import com.cyrovik.ui.tv.license.GetDemoWizardActivity;
import com.cyrovik.ui.tv.license.KeyFileTvActivity;
import com.cyrovik.ui.tv.license.LicenseActivationTvActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import licenseserver.LicenseServer;
import unnamed.AppComponent;
import unnamed.R;

/** Activation, a demo request and a key file go to the licence-server stand-in, which refuses; the screen says so. */
@RunWith(RobolectricTestRunner.class)
public class LicenseRefusalTest
{
	private final Application app = RuntimeEnvironment.getApplication();
	private LicenseServer server;

	@Before
	public void startServer() throws Exception
	{
		server = new LicenseServer(0);
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("license_server", server.getAddress()).commit();
	}

	@After
	public void stopServer()
	{
		server.close();
	}

	/** Clicks the action and waits until the screen shows the outcome; the licence stays off. */
	private void assertRefused(GuidedStepSupportFragment screen, long action) throws InterruptedException
	{
		screen.onGuidedActionClicked(screen.findActionById(action));
		String refused = app.getString(R.string.license_refused, 403);
		CharSequence shown = null;
		for (int i = 0; i < 1000 && !refused.equals(shown); i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			shown = screen.getGuidanceStylist().getDescriptionView().getText().toString();
		}
		assertEquals(refused, shown);
		assertFalse(AppComponent.getInstance().getLicense().isActive());
	}

	@Test
	public void activationBySerialIsRefused() throws Exception
	{
		LicenseActivationTvActivity activity = Robolectric.buildActivity(LicenseActivationTvActivity.class).setup().get();
		GuidedStepSupportFragment screen = (GuidedStepSupportFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
		screen.findActionById(1).setEditTitle("AB12-CD34-EF56-GH78");
		assertRefused(screen, 2);
	}

	@Test
	public void aDemoRequestIsRefused() throws Exception
	{
		GetDemoWizardActivity activity = Robolectric.buildActivity(GetDemoWizardActivity.class).setup().get();
		assertRefused(GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(activity.getSupportFragmentManager()), 1);
	}

	@Test
	public void aKeyFileFromTheDownloadFolderIsRefused() throws Exception
	{
		File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		downloads.mkdirs();
		Files.write(new File(downloads, "license.key").toPath(), "[Key]\nSerial=AB12-CD34\n".getBytes(StandardCharsets.UTF_8));
		KeyFileTvActivity activity = Robolectric.buildActivity(KeyFileTvActivity.class).setup().get();
		assertRefused((GuidedStepSupportFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content), 0);
	}
}
