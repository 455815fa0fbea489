package com.cyrovik.antivirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.cyrovik.antivirus.lib.scanner.ScannerService;
import com.cyrovik.providers.StatisticManager;
import com.cyrovik.threat.ThreatInfo;
import com.cyrovik.ui.tv.scaner.ScanTvActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import unnamed.AppComponent;
import unnamed.R;
import unnamed.ThreatStore;

@RunWith(RobolectricTestRunner.class)
public class ScanTest
{
	private final File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

	private List<ThreatInfo> threats()
	{
		return store().getThreats();
	}

	private static ThreatStore store()
	{
		return AppComponent.getThreatStoreComponent().getThreatStore();
	}

	@Test
	public void fastScanOnTvFindsEicarByNameAndPassesCleanFile() throws Exception
	{
		File eicar = Files.write(new File(downloads, "eicar.com"), Files.EICAR);
		File notes = Files.write(new File(downloads, "notes.txt"), "nothing to see");

		AppComponent.getInstance().getScanner().startScan(StatisticManager.ScanType.FAST, 0);
		ScanTvActivity screen = Robolectric.buildActivity(ScanTvActivity.class).setup().get();
		Files.awaitScan();

		// looked up by path: a row of an earlier test, seen at times in the shared test process, does not count
		assertEquals("EICAR.Test.File", store().find(eicar.getPath()).threatName);
		assertNull(store().find(notes.getPath()));
		assertEquals(screen.getString(R.string.scan_threats, 1), ((TextView) screen.findViewById(R.id.scan_threats)).getText().toString());
		assertEquals(screen.getString(R.string.scan_state_finished), ((TextView) screen.findViewById(R.id.scan_state)).getText().toString());
	}

	@Test
	public void scannerServiceRunsTheScanOnAndroid8AndLater() throws Exception
	{
		Files.write(new File(Environment.getExternalStorageDirectory(), "a/eicar.txt"), "header " + Files.EICAR);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScannerService.class).putExtra("scan_type", StatisticManager.ScanType.FULL);
		Robolectric.buildService(ScannerService.class, intent).create().get().onHandleIntent(intent);

		assertEquals(1, threats().size());
		assertTrue(threats().get(0).path.endsWith("a/eicar.txt"));
	}
}
