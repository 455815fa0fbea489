package com.cyrovik.antivirus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.cyrovik.antivirus.lib.activities.VirusSendToCyroVikActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import labserver.LabServer;
import unnamed.R;
import unnamed.RestartCounter;

@RunWith(RobolectricTestRunner.class)
public class LabTest
{
	@Test
	public void suspiciousFileIsUploadedToTheLabServer() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		LabServer lab = new LabServer(0, new File(app.getCacheDir(), "lab"));
		try
		{
			RestartCounter.getPrefs(app).edit().putString("lab_server", lab.getUrl()).commit();
			File sample = Files.write(new File(app.getFilesDir(), "sample.apk"), "suspicious bytes");
			Intent intent = new Intent(app, VirusSendToCyroVikActivity.class).putExtra("FileName", sample.getPath()).putExtra("VirusName", "Android.Test");
			Robolectric.buildActivity(VirusSendToCyroVikActivity.class, intent).setup();
			Files.await(() -> app.getString(R.string.lab_send_completed).equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(app.getString(R.string.lab_send_completed), ShadowToast.getTextOfLatestToast());
			assertEquals(1, lab.getReceived().length);
			assertArrayEquals(java.nio.file.Files.readAllBytes(sample.toPath()), java.nio.file.Files.readAllBytes(lab.getReceived()[0].toPath()));
		}
		finally
		{
			lab.stop();
		}
	}
}
