package com.cyrovik.protection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyrovik.engine.ScanResult;
import com.cyrovik.engine.SdkService;
import com.cyrovik.service.ISdkService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.nio.file.Files;

import rootshell.RootShell;

/**
 * The SDK service in its own process (here the root shell's stand-in runs it on a thread), reached
 * over its socket. Its own native libraries, whose names the code hides, are not built: Robolectric
 * stands in for their loading (robolectric.properties instruments the service package, and gives
 * the local sockets of ShadowLocalSocketImpl).
 */
@RunWith(RobolectricTestRunner.class)
public class SdkServiceTest
{
	@Test(timeout = 60000)
	public void theServiceScansAFileOverItsSocket() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		File bases = new File(app.getCacheDir(), "bases");
		bases.mkdirs();
		try (InputStream in = app.getAssets().open("virusbase.vdb"))
		{
			Files.copy(in, new File(bases, "virusbase.vdb").toPath());
		}
		File file = new File(app.getCacheDir(), "sample.bin");
		try (FileWriter out = new FileWriter(file))
		{
			out.write("X5O!P%@AP[4\\PZX54(P^)7CC)7}$" + "EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*");
		}

		ISdkService sdk = SdkService.asRoot(app, new RootShell());
		assertEquals(0, sdk.initialize(1));
		assertTrue(sdk.loadDatabase(bases.getPath()) > 0);
		ScanResult result = sdk.scanFile(file.getPath());
		sdk.stopService();

		assertEquals(ScanResult.ScanStatus.THREAT, result.status);
		assertEquals("EICAR.Test.File", result.threats[0].name);
	}
}
