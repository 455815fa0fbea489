package com.cyrovik.antivirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;

import com.cyrovik.antivirus.lib.ui.scanner.scanning.ScanFragmentPresenter;
import com.cyrovik.antivirus.lib.ui.statistics.QuarantineDetailsActivity;
import com.cyrovik.providers.StatisticManager;
import com.cyrovik.threat.ThreatInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import unnamed.AnalyticsContract;
import unnamed.AppComponent;
import unnamed.ErrorDialog;
import unnamed.QuarantineManager;
import unnamed.R;
import unnamed.RestartCounter;
import unnamed.Scanner;

@RunWith(RobolectricTestRunner.class)
public class ScanRulesTest
{
	private final Application app = RuntimeEnvironment.getApplication();
	private final File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
	private final Scanner scanner = AppComponent.getInstance().getScanner();

	private List<ThreatInfo> threats()
	{
		return AppComponent.getThreatStoreComponent().getThreatStore().getThreats();
	}

	@Test
	public void switchedOffCategoryIsNotReportedAndAThreatFoundTwiceIsListedOnce() throws Exception
	{
		RestartCounter.getPrefs(app).edit().putBoolean("scan_adware", false).commit();
		Files.write(new File(downloads, "ads.bin"), "xx CYROVIK-ADWARE-TEST-SIGNATURE xx");
		Files.write(new File(downloads, "eicar.com"), Files.EICAR);
		for (int i = 0; i < 2; i++)
		{
			scanner.startScan(StatisticManager.ScanType.FAST, 0);
			Files.awaitScan();
		}
		assertEquals(1, threats().size());
		assertEquals("EICAR.Test.File", threats().get(0).threatName);
	}

	@Test
	public void stoppedScanIsRecordedAsStopped() throws Exception
	{
		Files.write(new File(downloads, "eicar.com"), Files.EICAR);
		scanner.startScan(StatisticManager.ScanType.FAST, 0);
		scanner.cancel();
		Files.awaitScan();
		assertEquals(ScanFragmentPresenter.State.CANCELLED, scanner.getPresenter().getScanState().state);
		try (Cursor c = app.getContentResolver().query(AnalyticsContract.getContentUri(), new String[] { "info1", "info2" }, "info3=9", null, null))
		{
			assertTrue(c.moveToFirst());
			assertEquals(3, c.getInt(0));
			assertEquals(5, c.getInt(1));
		}
	}

	@Test
	public void restoreOntoAFileThatCameBackKeepsTheQuarantinedOne() throws Exception
	{
		File eicar = Files.write(new File(downloads, "eicar.com"), Files.EICAR);
		QuarantineManager.moveToQuarantine(new ThreatInfo("EICAR.Test.File", eicar.getPath(), null, 1));
		Files.write(eicar, "a new file under the old name");

		Intent details = new Intent(app, QuarantineDetailsActivity.class).putExtra("QrPos", 0);
		QuarantineDetailsActivity screen = Robolectric.buildActivity(QuarantineDetailsActivity.class, details).setup().get();
		screen.findViewById(R.id.btn_quarantine_detailed_open).performClick();

		assertEquals("a new file under the old name", new String(java.nio.file.Files.readAllBytes(eicar.toPath())));
		assertEquals(1, QuarantineManager.getItems().size());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.getSupportFragmentManager().findFragmentByTag("error_dialog") instanceof ErrorDialog);
	}
}
