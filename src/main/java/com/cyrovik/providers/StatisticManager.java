/*
 * Keeps scan counters for a scanner, monitor or updater instance and writes them through the
 * content resolver into the general and analytics tables served by the statistics provider.
 * addProgress turns the per-instance totals into deltas since the previous call. Monitor instances
 * write those deltas at once; other instances batch them in static pending counters that
 * flushPending drains. When the feature is enabled and the ES agent is active, progress, threat
 * reports and monitor totals are also sent to that agent. The static counters are shared by all
 * instances and are changed under the class lock.
 */
package com.cyrovik.providers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cyrovik.antivirus.lib.es.CyroVikES;
import com.cyrovik.antivirus.lib.util.MyContext;

import java.util.Date;

import unnamed.AnalyticsContract;
import unnamed.AppComponent;
import unnamed.DebugLogger;
import unnamed.GeneralContract;
import unnamed.ParentalConfig;
import unnamed.Features;

public class StatisticManager {
	
	public enum ScanType {
		FAST, FULL, CUSTOM, MONITOR, DEFAULT
	}
	
	/**
	 * Chosen at construction and decides whether addProgress writes to the general table at once
	 * or batches; it is separate from scanType, which beginScan sets.
	 */
	public boolean isMonitor = false;
	public int threatsFound;
	public int detectedCount;
	public int filesChecked;
	public int lastElapsed;
	public long bytesScanned;
	public ScanType scanType;
	/**
	 * Totals already written at the last addProgress call, used to compute deltas; beginScan
	 * zeroes them.
	 */
	private int storedFilesChecked;
	private int storedThreatsFound;
	/**
	 * Shared batch of files not yet written by non-monitor instances, with the elapsed sum that
	 * triggers the write.
	 */
	public static int pendingFileCount;
	public static int pendingTime;
	
	/**
	 * Static accumulators for monitor-type scans, sent to the ES agent in one call and then
	 * zeroed.
	 */
	public static int monitorFileCount;
	public static long monitorBytes;
	public static int monitorThreatCount;
	public static int monitorDetectedCount;

	public StatisticManager(boolean isMonitor){
		this.isMonitor = isMonitor;
	}
	
	/**
	 * Reads the current counters from the first row of the general table and writes back the sums;
	 * with a null selection the update applies to every row of that table. An empty table makes
	 * getInt throw, which is only logged. Example: stored 1000 files and 2 threats plus deltas 50
	 * and 1 give 1050 and 3.
	 */
	public static void updateStatistics(int filesChecked, int threatFound){
		Context context = MyContext.getContext();

		String columns[] = new String[] { "FilesChecked", "ThreatFound" };
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(GeneralContract.getContentUri(), columns, null, null, null);
			cursor.moveToFirst();

			int currentFilesChecked = cursor.getInt(0);
			int currentThreatFound = cursor.getInt(1);

			ContentValues values = new ContentValues();
			values.put("FilesChecked", currentFilesChecked + filesChecked);
			values.put("ThreatFound", currentThreatFound + threatFound);

			MyContext.getContext().getContentResolver().update(GeneralContract.getContentUri(), values, null, null);
		} catch (Exception e) {
			DebugLogger.log(e.getMessage());
		} finally {
			if(cursor != null)
				cursor.close();
		}
	}
	
	/**
	 * Adds one analytics row stamped with the current time in epoch milliseconds; insert failures,
	 * including the provider's SQLException, are logged and swallowed.
	 */
	public static void insertStatistic(int info1, int info2, int info3, String text1, String text2, String path){
		try {
			long time = new Date().getTime();
			
			ContentValues newValues = new ContentValues();
			newValues.put("info1", info1);
			newValues.put("info2", info2);
			newValues.put("info3", info3);
			newValues.put("date", time);
			newValues.put("text1", text1);
			newValues.put("text2", text2);
			newValues.put("path", path);
			MyContext.getContext().getContentResolver().insert(AnalyticsContract.getContentUri(), newValues);
		} catch (Exception e) {
			DebugLogger.log("CyroVik_43 " + e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes any batched file count to the general table and clears the batch. With the agent
	 * active, it then sends and clears the monitor accumulators only when monitorThreatCount is
	 * non-zero. Shares the class lock with addProgress.
	 */
	public static synchronized void flushPending() {
		if (pendingFileCount != 0) {
			updateStatistics(pendingFileCount, 0);
			pendingFileCount = 0;
			pendingTime = 0;
		}
		
		if (Features.isEnabled() && CyroVikES.IsAgentActivated() != 0) {
			if (monitorThreatCount != 0) {
				CyroVikES.AddStatistics(4, monitorThreatCount, 0, 0, 0, 0, monitorDetectedCount,
						monitorBytes, monitorFileCount);
				monitorFileCount = 0;
				monitorBytes = 0;
				monitorThreatCount = 0;
				monitorDetectedCount = 0;
			}
		}
	}
	
	/**
	 * Add info to statistic table and increment threat healed
	 * if needed.
	 * @param eventType - Type of event
	 * @param threatName - threat name
	 * @param threatPath - threat path
	 * @param info - Info
	 * @param flags - Flags
	 */
	public static void reportThreat(int eventType, String threatName, String threatPath, String info, int flags) {		
		try {
			// Update events are stored with info1 8, all others with 0; the event type goes to
			// info3.
			int type = ParentalConfig.isUpdateEvent(flags) ? 8 : 0;
			insertStatistic(type, 0, eventType, threatName, info, threatPath);
			
			// Event types 0 and 1 do not count as healed; any other type adds one to ThreatHealed,
			// e.g. stored 4 becomes 5.
			if(eventType != 1 
			&& eventType != 0){
				int threatHealed = 0;
				Context context = MyContext.getContext();

				String column = "ThreatHealed";
				Cursor cursor = context.getContentResolver().query(GeneralContract.getContentUri(), new String[] { column }, null, null, null);
				cursor.moveToFirst();
				threatHealed = cursor.getInt(0);
				cursor.close();
				
				ContentValues values = new ContentValues();
				values.put("ThreatHealed", ++threatHealed);
				try {
					MyContext.getContext().getContentResolver().update(GeneralContract.getContentUri(), values, null, null);
				} catch (Exception e) {
					DebugLogger.log(e.getMessage());
				}
			}
			
			// Forwarded to the agent after the local writes; an exception above skips it.
			reportVirus(eventType, threatName, threatPath, flags);
		} catch (Exception e) {
			DebugLogger.log("CyroVik_35");
			e.printStackTrace();
		}
	}
	
	public static void reportVirus(int eventType, String threatName, String threatPath, int flags) {
	    // Does nothing unless the feature is enabled and the agent reports activation.
	    if (!Features.isEnabled() || CyroVikES.IsAgentActivated() == 0) {
	        return;
	    }
	
	    // transform type of event
	    int eventMask;
	    // Example: event 4 gives 1025, while types not listed, such as 0 or 1, give 2049.
	    switch (eventType) {
	        case 2:
	        case 3:
	        case 14:
	            eventMask = 513;
	            break;
	        case 4:
				eventMask = 1025;
	            break;
	        case 15:
	            eventMask = 9;
	            break;
	        default:
	            eventMask = 2049;
	    }
	    
	    // report the event to the ES agent
	    int virusSource = (flags & 0x80000000) != 0 ? 4 : 3;
	    // Source is 4 when the sign bit of flags is set, as with any negative flags value,
	    // otherwise 3.
	    CyroVikES.AddVirus(virusSource, threatPath, threatName, eventMask);
	    // Only the three listed masks add a statistics entry, with a 1 in the position matching
	    // the mask, so event 4 sends 1 as the fifth argument.
	    if (eventMask != 2049)
	    {
	        CyroVikES.AddStatistics(
	            virusSource,
	            0,
	            0,
	            (eventMask == 513) ? 1 : 0,
	            (eventMask == 1025) ? 1 : 0,
	            (eventMask == 9) ? 1 : 0,
	            0,
	            0,
	            0);	                
	    }
	}

	/**
	 * Clears every analytics row, then zeroes the three general counters; if the delete throws,
	 * the counters are left as they were.
	 */
	public static void resetStatistics() {
		ContentResolver contentResolver = MyContext.getContext().getContentResolver();
		try {
			contentResolver.delete(AnalyticsContract.getContentUri(), null, null);
			ContentValues values = new ContentValues();
			values.put("FilesChecked", 0);
			values.put("ThreatFound", 0);
			values.put("ThreatHealed", 0);
			contentResolver.update(GeneralContract.getContentUri(), values, null, null);
		} catch (Exception e) {
			DebugLogger.log(e.getMessage());
		}
	}
	
	public static StatisticManager getMonitorInstance() {
		return AppComponent.getInstance().getMonitorStatistics();
	}
	
	/**
	 * 0, 1 and 2 select the monitor, scanner and updater instances held by the app component, and
	 * other values give null; 0 returns the same object as getMonitorInstance.
	 */
	public static StatisticManager getInstance(int scanType){
		switch(scanType){
		case 0:
			return AppComponent.getInstance().getMonitorStatistics();
		case 1:
			return AppComponent.getInstance().getScannerStatistics();
		case 2:
			return AppComponent.getInstance().getUpdaterStatistics();
		default:
			return null;
		}
	}
	
	/**
	 * Zeroes the stored snapshots too, so the first addProgress after this counts all new totals
	 * as deltas from zero.
	 */
	public void beginScan(ScanType scanType){
		this.scanType = scanType;
		filesChecked = 0;
		bytesScanned = 0;
		threatsFound = 0;
		detectedCount = 0;
		lastElapsed = 0;
		storedFilesChecked = 0;
		storedThreatsFound = 0;
	}
	
	public void incrementFilesChecked(){
		filesChecked++;
	}
	
	public void incrementDetectedCount(){
		detectedCount++;
	}
	
	/**
	 * Example of the batching path: with 200 files stored and 250 checked, newFiles is 50. Elapsed
	 * values of 40, 40 and 40 raise pendingTime to 120, so the third call writes the batch. A
	 * non-zero threat delta writes at once, so threat deltas never wait in the batch.
	 */
	public void addProgress(int elapsed) {
		lastElapsed = elapsed;
		// Locks the class because the pending and monitor counters are static and shared with
		// flushPending and other instances.
		synchronized (StatisticManager.class) {
			int newFiles = filesChecked - storedFilesChecked;
			int newThreats = threatsFound - storedThreatsFound;
			storedFilesChecked = filesChecked;
			storedThreatsFound = threatsFound;
			if (isMonitor) {
				updateStatistics(newFiles, newThreats);
			} else {
				pendingFileCount += newFiles;
				pendingTime += elapsed;
				if (pendingTime > 100 || newThreats != 0) {
					updateStatistics(pendingFileCount, newThreats);
					pendingFileCount = 0;
					pendingTime = 0;
				}
			}
			
			// send statistics to the ES agent
			if (Features.isEnabled() && CyroVikES.IsAgentActivated() != 0) {
			    // Before beginScan, scanType is null and takes the else branch. Monitor scans
			    // accumulate into the static totals and send them once monitorFileCount reaches
			    // 10000 or a threat has been found. Other scans send their running totals with
			    // source 3 on every call.
			    if (scanType == ScanType.MONITOR) {
			        monitorFileCount += elapsed;
			        monitorBytes += bytesScanned;
			        monitorThreatCount += filesChecked;
			        monitorDetectedCount += detectedCount;
			        if (monitorFileCount >= 10000 || threatsFound != 0) {
			            CyroVikES.AddStatistics(4, monitorThreatCount, threatsFound, 0, 0, 0,
			                    monitorDetectedCount, monitorBytes, monitorFileCount);
			            monitorFileCount = 0;
			            monitorBytes = 0;
			            monitorThreatCount = 0;
			            monitorDetectedCount = 0;
			        }
			    } else {
			        CyroVikES.AddStatistics(3, filesChecked, threatsFound, 0, 0, 0, detectedCount,
			                bytesScanned, lastElapsed);
			    }
			}
		}
	}
	
	public int getFilesChecked() {
		return filesChecked;
	}
	
	public void addBytes(long size){
		bytesScanned += size;
	}
	
	public void incrementThreatsFound(){
		threatsFound++;				
	}

	/** Writes an event of the monitor (event type, detail) into the statistics log. */
	public void reportStatistics(int event, int info) {
		// Stores event as info1 and info as info2, with info3 0 and empty text and path.
		insertStatistic(event, info, 0, "", "", "");
	}
}
