package com.cyrovik.antivirus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.cyrovik.threat.ThreatInfo;
import com.cyrovik.ui.tv.scaner.CustomScanTvActivity;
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

@RunWith(RobolectricTestRunner.class)
public class CustomScanTest
{
	@Test
	public void customScanTakesOnlyTheTickedFolder() throws Exception
	{
		File root = new File(Environment.getExternalStorageDirectory(), "pick");
		File eicar = Files.write(new File(root, "a/eicar.com"), Files.EICAR);
		Files.write(new File(root, "a/readme.txt"), "clean");
		Files.write(new File(root, "b/eicar.com"), Files.EICAR);

		AppComponent.getInstance().prepareCustomScan();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomScanTvActivity.class).putExtra("fpath", root.getPath());
		CustomScanTvActivity screen = Robolectric.buildActivity(CustomScanTvActivity.class, intent).setup().get();
		ListView list = screen.findViewById(R.id.custom_scan_list);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		screen.findViewById(R.id.custom_scan_start).performClick();
		Files.awaitScan();

		List<ThreatInfo> threats = AppComponent.getThreatStoreComponent().getThreatStore().getThreats();
		assertEquals(1, threats.size());
		assertEquals(eicar.getPath(), threats.get(0).path);
		assertEquals("EICAR.Test.File", threats.get(0).threatName);
		assertEquals(2, AppComponent.getInstance().getMonitorStatistics().getFilesChecked());
		assertEquals(ScanTvActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
