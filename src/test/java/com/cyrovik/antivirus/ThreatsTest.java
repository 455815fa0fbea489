package com.cyrovik.antivirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.cyrovik.antivirus.lib.ui.statistics.QuarantineDetailsActivity;
import com.cyrovik.antivirus.lib.ui.threats.ThreatsActivity;
import com.cyrovik.providers.StatisticManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import unnamed.AppComponent;
import unnamed.QuarantineManager;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class ThreatsTest
{
	private final NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

	@Test
	public void threatIsAnnouncedMovedToQuarantineAndRestored() throws Exception
	{
		File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		File eicar = Files.write(new File(folder, "eicar.com"), Files.EICAR);
		AppComponent.getInstance().getScanner().startScan(StatisticManager.ScanType.FAST, 0);
		Files.awaitScan();
		assertEquals("EICAR.Test.File", shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.text"));

		ThreatsActivity threats = Robolectric.buildActivity(ThreatsActivity.class).setup().get();
		ListView list = threats.findViewById(R.id.threats_list);
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
		Files.await(() -> list.getAdapter().getCount() == 0);

		assertFalse(eicar.exists());
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(1, QuarantineManager.getItems().size());
		assertEquals(0, shadowOf(notifications).size());

		Intent details = new Intent(threats, QuarantineDetailsActivity.class).putExtra("QrPos", 0);
		QuarantineDetailsActivity screen = Robolectric.buildActivity(QuarantineDetailsActivity.class, details).setup().get();
		screen.findViewById(R.id.btn_quarantine_detailed_open).performClick();

		assertTrue(eicar.exists());
		assertEquals(Files.EICAR, new String(java.nio.file.Files.readAllBytes(eicar.toPath())));
		assertTrue(QuarantineManager.isEmpty());
		assertTrue(screen.isFinishing());
	}
}
