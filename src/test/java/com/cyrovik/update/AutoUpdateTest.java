package com.cyrovik.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import androidx.leanback.app.GuidedStepSupportFragment;

import com.cyrovik.antivirus.lib.receivers.NetworkConnectionReceiver;
import com.cyrovik.antivirus.lib.services.autoupdate.AutoUpdateJobService;
import com.cyrovik.antivirus.lib.services.autoupdate.AutoUpdateService;
import com.cyrovik.antivirus.lib.util.VirusBasesManager;
import com.cyrovik.ui.settings.ProUpdateFragment;
import com.cyrovik.ui.tv.dialog.UpdateVirusBaseActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.Date;

import unnamed.AppComponent;
import unnamed.R;
import updateserver.UpdateServer;

/** Updates of the virus bases from the update-server stand-in, started by a network connect. */
@RunWith(RobolectricTestRunner.class)
public class AutoUpdateTest
{
	private static final String NEW_BASE = "@date 1767225600\n"
			+ "Test.One MALWARE 0 4f4e45\nTest.Two MALWARE 0 54574f\nTest.Three ADWARE 0 5448524545\nTest.Four MALWARE 1 464f5552\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Application app = RuntimeEnvironment.getApplication();
	private UpdateServer server;

	@After
	public void stopServer()
	{
		if (server != null)
			server.close();
	}

	/** The bundled bases are loaded; then the network connects and the update service runs to its end. */
	private VirusBasesManager connect() throws Exception
	{
		VirusBasesManager bases = AppComponent.getRoot().getVirusBasesManager();
		bases.reloadDatabases(false);
		assertEquals(3, bases.getDatabaseRecordCount());
		server = new UpdateServer(folder.getRoot(), 0);
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("update_server", server.getAddress()).commit();

		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		new NetworkConnectionReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
		Intent start = shadowOf(app).getNextStartedService();
		assertTrue(start.getBooleanExtra("fromBroadcast", false));
		AutoUpdateService service = Robolectric.buildService(AutoUpdateService.class, start).create().startCommand(0, 1).get();
		for (int i = 0; i < 1000 && !shadowOf(service).isStoppedBySelf(); i++)
			Thread.sleep(10);
		assertTrue(shadowOf(service).isStoppedBySelf());
		return bases;
	}

	@Test
	public void aConnectUpdatesTheBasesFromTheServerSchedulesTheDailyJobAndTheUpdateScreenShowsTheNewRecordCount() throws Exception
	{
		Files.write(new File(folder.getRoot(), "virusbase.vdb").toPath(), NEW_BASE.getBytes(StandardCharsets.UTF_8));
		VirusBasesManager bases = connect();

		assertEquals(4, bases.getDatabaseRecordCount());
		JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
		assertEquals(AutoUpdateJobService.class.getName(), jobs.getAllPendingJobs().get(0).getService().getClassName());
		UpdateVirusBaseActivity screen = Robolectric.buildActivity(UpdateVirusBaseActivity.class).setup().get();
		String shown = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(screen.getSupportFragmentManager())
				.getGuidanceStylist().getDescriptionView().getText().toString();
		assertTrue(shown, shown.endsWith(app.getString(R.string.bases_info, DateFormat.getDateInstance().format(new Date(1767225600000L)), 4)));
	}

	@Test
	public void theBasesTheServerListsReplaceTheBundledOne() throws Exception
	{
		Files.write(new File(folder.getRoot(), "alpha.vdb").toPath(), "A.One MALWARE 0 4f4e45\nA.Two MALWARE 0 54574f\n".getBytes(StandardCharsets.UTF_8));
		Files.write(new File(folder.getRoot(), "beta.vdb").toPath(), "B.One MALWARE 0 4f4e45\nB.Two MALWARE 0 54574f\nB.Three ADWARE 0 5448524545\n".getBytes(StandardCharsets.UTF_8));
		assertEquals(5, connect().getDatabaseRecordCount());
	}

	@Test
	public void aFailedDownloadKeepsTheOldBases() throws Exception
	{
		Files.write(new File(folder.getRoot(), "virusbase.vdb").toPath(), NEW_BASE.getBytes(StandardCharsets.UTF_8));
		Files.createSymbolicLink(new File(folder.getRoot(), "xbroken.vdb").toPath(), new File(folder.getRoot(), "gone").toPath());
		VirusBasesManager bases = connect();

		assertEquals(3, bases.getDatabaseRecordCount());
		assertTrue(new String(Files.readAllBytes(new File(app.getFilesDir(), "virusbase.vdb").toPath()), StandardCharsets.UTF_8).contains("EICAR.Test.File"));
	}

	@Test
	public void theSettingsPageUpdatesByHandOnTheUpdateScreenWhichShowsTheBases()
	{
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ProUpdateFragment page = new ProUpdateFragment();
		host.getFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
		page.findPreference("update_now").performClick(page.getPreferenceScreen());
		Intent open = shadowOf(host).getNextStartedActivity();
		assertEquals(UpdateVirusBaseActivity.class.getName(), open.getComponent().getClassName());

		UpdateVirusBaseActivity screen = Robolectric.buildActivity(UpdateVirusBaseActivity.class, open).setup().get();
		assertEquals(AutoUpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		String shown = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(screen.getSupportFragmentManager())
				.getGuidanceStylist().getDescriptionView().getText().toString();
		assertTrue(shown, shown.endsWith(app.getString(R.string.bases_info, DateFormat.getDateInstance().format(new Date(1735689600000L)), 3)));
	}
}
