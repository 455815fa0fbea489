package com.cyrovik.antivirus;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import unnamed.AppComponent;

/** Test files, and waiting for the scanner. */
public final class Files
{
	/** The EICAR test string, put together here so that this source holds no signature. */
	static final String EICAR = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$" + "EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";

	static File write(File file, String text) throws IOException
	{
		file.getParentFile().mkdirs();
		try (FileWriter out = new FileWriter(file))
		{
			out.write(text);
		}
		return file;
	}

	/** Runs what the background threads hand to the main thread until the condition holds (at most 5 s). */
	public static void await(BooleanSupplier condition) throws InterruptedException
	{
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Waits until the scanner is done, then runs what it handed to the main thread. */
	static void awaitScan() throws InterruptedException
	{
		await(() -> !AppComponent.getInstance().getScanner().isScanning());
		shadowOf(Looper.getMainLooper()).idle();
	}
}
