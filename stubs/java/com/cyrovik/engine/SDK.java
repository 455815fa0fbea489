// Stand-in for the scan engine's Java facade (outside code that can't be had). The work is done by
// the native stand-in library "DRWEngineLib" (stubs/native/drwengine.c): it loads the *.vdb virus
// bases of the folder given to initialize, and scans a file for their byte signatures.
package com.cyrovik.engine;

import android.content.Context;

import java.text.DateFormat;
import java.util.Date;

import unnamed.NativeLoader;

public class SDK
{
	private static String databaseDir;
	private static ScanOptions scanOptions = new ScanOptions();
	private static volatile boolean interrupted;
	private static volatile ScanCallback scanCallback;
	private static volatile ThreatCallback threatCallback;

	/** Hears each object scanned: its name, and whether it lies in an archive (the stand-in scans whole files). */
	public interface ScanCallback
	{
		void onScanned(String fileName, Boolean isInArchive);
	}

	/** Hears each threat found. */
	public interface ThreatCallback
	{
		void onThreat(ThreatInfo threat);
	}

	static
	{
		NativeLoader.loadLibrary("DRWEngineLib");
	}

	private static native int loadBases(String dir);
	private static native void unloadBases();
	private static native long[] basesInfo();
	private static native int scan(String path);
	private static native String[] record(int index);
	private static native int cure(String path);

	public static void initialize(Context context, String filesDir)
	{
		databaseDir = filesDir;
	}

	/** Loads every *.vdb file of the initialized folder; returns the record count, -1 on failure. */
	public static int loadDatabase()
	{
		return loadBases(databaseDir);
	}

	/** Loads every *.vdb file of this folder instead. */
	public static int loadDatabase(String dbPath)
	{
		databaseDir = dbPath;
		return loadBases(dbPath);
	}

	public static void unloadDatabase()
	{
		unloadBases();
	}

	/** One summary of all loaded bases, or null when none is loaded. */
	public static DatabaseInfo[] getDatabaseInfo()
	{
		long[] info = basesInfo();
		return info == null ? null : new DatabaseInfo[] { new DatabaseInfo((int) info[1], info[2]) };
	}

	/** "" when no base is loaded. */
	public static String getDatabaseInfoString()
	{
		long[] info = basesInfo();
		if (info == null)
			return "";
		return info[0] + " bases, " + info[1] + " records, " + DateFormat.getDateInstance().format(new Date(info[2] * 1000));
	}

	public static String getVersion()
	{
		return "engine stand-in 1.0";
	}

	public static ScanOptions getScanOptions()
	{
		return scanOptions;
	}

	public static void setScanOptions(ScanOptions options)
	{
		scanOptions = options;
	}

	public static void setScanCallback(ScanCallback callback)
	{
		scanCallback = callback;
	}

	public static void setThreatCallback(ThreatCallback callback)
	{
		threatCallback = callback;
	}

	/** Ends an interruption: scans run again. */
	public static void prepareScan()
	{
		interrupted = false;
	}

	/** Scans until the next prepareScan end in an error at once. */
	public static void interruptScan()
	{
		interrupted = true;
	}

	public static ScanResult scanFile(String path)
	{
		if (interrupted)
			return new ScanResult(ScanResult.ScanStatus.ERROR);
		if (scanCallback != null)
			scanCallback.onScanned(path, false);
		ScanResult result = toResult(scan(path));
		if (threatCallback != null)
			for (ThreatInfo threat : result.threats)
				threatCallback.onThreat(threat);
		return result;
	}

	private static ScanResult toResult(int found)
	{
		if (found == -1)
			return new ScanResult(ScanResult.ScanStatus.CLEAN);
		if (found < 0)
			return new ScanResult(ScanResult.ScanStatus.ERROR);
		String[] rec = record(found);
		ScanResult result = new ScanResult(ScanResult.ScanStatus.THREAT);
		result.threats = new ThreatInfo[] { new ThreatInfo(rec[0], ThreatInfo.Category.valueOf(rec[1])) };
		result.canCure = "1".equals(rec[2]);
		return result;
	}

	/** Cuts the signatures of a curable threat out of the file; the result is CLEAN once it is cured. */
	public static ScanResult cureFile(String path)
	{
		int cured = cure(path);
		return cured == 0 ? new ScanResult(ScanResult.ScanStatus.CLEAN) : scanFile(path);
	}
}
