package com.cyrovik.antivirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrovik.antivirus.lib.ui.scanner.scanning.ScanActivity;
import com.cyrovik.antivirus.lib.ui.scanner.type.TypeScanActivity;
import com.cyrovik.antivirus.lib.ui.statistics.StatisticQuarantineTabActivity;
import com.cyrovik.antivirus.lib.ui.threats.ThreatsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest
{
	@Test
	public void phoneScanShowsItsThreatsAndTheStatisticsCountIt() throws Exception
	{
		File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		Files.write(new File(folder, "eicar.com"), Files.EICAR);
		Files.write(new File(folder, "clean.txt"), "clean");

		TypeScanActivity type = Robolectric.buildActivity(TypeScanActivity.class).setup().get();
		type.findViewById(R.id.type_scan_fast).performClick();
		Intent next = shadowOf(type).getNextStartedActivity();
		assertEquals(ScanActivity.class.getName(), next.getComponent().getClassName());
		ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, next).setup().get();
		Files.awaitScan();
		scan.findViewById(R.id.scan_show_threats).performClick();
		assertEquals(ThreatsActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
		int checked = unnamed.AppComponent.getInstance().getStatistics().getFilesChecked();
		assertTrue(checked >= 2);

		Intent stats = new Intent(RuntimeEnvironment.getApplication(), StatisticQuarantineTabActivity.class).putExtra("tab", 0);
		StatisticQuarantineTabActivity screen = Robolectric.buildActivity(StatisticQuarantineTabActivity.class, stats).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(screen.getString(R.string.statistic_totals, checked, 1, 0), ((TextView) screen.findViewById(R.id.statistic_totals)).getText().toString());
		String latest = (String) ((ListView) screen.findViewById(R.id.statistic_events)).getAdapter().getItem(0);
		assertTrue(latest, latest.endsWith(screen.getString(R.string.statistic_scan_finished, screen.getString(R.string.scan_type_fast), String.valueOf(checked))));
	}
}
