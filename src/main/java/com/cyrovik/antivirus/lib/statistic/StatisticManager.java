/*
 * Holds scan counters in a process-wide singleton and wraps reads and writes to content-provider
 * tables for statistics, scan records, preferences, events and status. The static helpers each run
 * a query, insert, update or delete through the content resolver obtained from MyContext and log
 * failures through Logger rather than throwing them. Stored statistics counters are changed by
 * reading the current value first and writing back the sum.
 */
package com.cyrovik.antivirus.lib.statistic;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.cyrovik.antivirus.lib.util.MyContext;

import java.util.Date;

import common.EventsTable;
import common.Logger;
import common.PreferencesTable;
import common.RecordsTable;
import common.StatisticsTable;
import common.StatusTable;

public class StatisticManager{
	
	public enum ScanType{
		 FAST
		,FULL
		,CUSTOM
		,MONITOR
		,DEFAULT
	}
	
	/**
	 * Per-scan totals that updateScanCounters adds onto the stored statistics; progress is kept
	 * only in memory.
	 */
	public int filesChecked;
	public int threatFound;
	public int threatsHealed;
	public int progress;
	public long lastUpdate;
	public ScanType scanType;
	
	/**
	 * Volatile so the double-checked locking in getInstance hands other threads a fully built
	 * instance.
	 */
	private static volatile StatisticManager instance;
	StatisticManager(){
	}
	
	public static StatisticManager getInstance(){
		if(instance==null){
			synchronized(StatisticManager.class){
				if(instance==null)
					instance=new StatisticManager();
			}
		}
		return instance;
	}
	
	/**
	 * очистка таблицы статистики
	 */
	public static void clearEvents() {
		try {
			// A null selection deletes every row of the statistics table.
			MyContext.getContext().getContentResolver().delete(
					StatisticsTable.getContentUri(),
					null, null);
		} catch (Exception e) {
			Logger.error(e.getMessage());
		}
	}

	/**
	 * Stores one row in the records table with the current time in milliseconds; the three ints go
	 * to info1..info3 and the strings to text1 and text2.
	 */
	public static void addRecord(int infection, int ver, int recTypeInfo, String path, String additionInfo) {
		try {
			ContentValues values = new ContentValues();
			values.put("info1", infection);
			values.put("info2", ver);
			values.put("info3", recTypeInfo);
			Date date = new Date();
			values.put("date", date.getTime());
			values.put("text1", path);
			values.put("text2", additionInfo);
			
			try {
				MyContext.getContext().getContentResolver()
						.insert(RecordsTable.getContentUri(), values);
			} catch (Exception e) {
				Logger.error(e.getMessage());
			}
			// Only when infection is 0 and recTypeInfo is neither 0 nor 1 is ThreatHealed raised
			// by one; it is read from the first row and written to all rows, since the update has
			// no selection.
			if (infection == 0) {
				Cursor cursor;
				if (recTypeInfo == 1 || recTypeInfo == 0)
					;
				else {
					cursor = MyContext.getContext()
							.getContentResolver()
							.query(StatisticsTable.getContentUri(),
									new String[] { "ThreatHealed" },
									null, null, null);
					// A null cursor or an empty table throws here and is caught by the outer
					// handler, leaving the counter unchanged.
					cursor.moveToFirst();
					int cur_value = cursor.getInt(0);
					cursor.close();
					ContentValues tvalues = new ContentValues();
					tvalues.put("ThreatHealed",	cur_value + 1);
					try {
						MyContext.getContext().getContentResolver().update(StatisticsTable.getContentUri(),
								tvalues, null, null);
					} catch (Exception e) {
						Logger.error(e.getMessage());
					}
				}
				MyContext.getContext();
			}
		} catch (Exception e) {
			Logger.error("CyroVik_43 " + e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Adds filesChecked and threatFound to the stored totals, e.g. stored 100 plus filesChecked 7
	 * writes 107; the fields are not reset, so another call adds them again.
	 */
	public final void updateScanCounters(int progress){
		this.progress = progress;
		Cursor cursor = null;
		try {
			ContentValues values;
			cursor = MyContext.getContext().getContentResolver().query(StatisticsTable.getContentUri(),
					new String[] { "FilesChecked", "ThreatFound" }, null, null, null);
			cursor.moveToFirst();
			int qFiles = cursor.getInt(0);
			int mThreats = cursor.getInt(1);
			values = new ContentValues();
			values.put("FilesChecked", qFiles + this.filesChecked);
			values.put("ThreatFound", mThreats + this.threatFound);
			MyContext.getContext().getContentResolver()
					.update(StatisticsTable.getContentUri(), values, null,
							null);
		} catch (Exception e) {
			Logger.error(e.getMessage());
		} finally {
			if (cursor != null)
				cursor.close();
		}
		MyContext.getContext();
	}
	
	public static void setBooleanPreference(String name, boolean value){
		// true is stored as 1 and false as 0.
		setIntPreference(name, value ? 1 : 0);
    }
	/**
	 * Read mode from preference table
	 * @param name name of state
	 * @return integer state value
	 */
	public static int getIntPreference(String name) {

		// 0 is returned when the cursor is null, no row matches or the query throws.
		int mode = 0;
		Cursor cursor = null;
		try {
			cursor = MyContext.getContext().getContentResolver().query(PreferencesTable.getContentUri(), new String[] { "preference_value" },
					"preference_name=?", new String[] { name }, null);
			if (cursor != null) {
				if (cursor.moveToFirst() == false) {
					cursor.close();
					return mode;
				}
				mode = cursor.getInt(0);
				cursor.close();
				// Nulled after closing so the finally block does not close it again.
				cursor = null;
			}
		} catch (Exception e) {
			Logger.error(e.getMessage());
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return mode;
	}
	/**
	 * Update preference value
	 * @param name name of state
	 * @param value value of state
	 */
	public static void setIntPreference(String  name, int value){
				ContentValues args = new ContentValues();
				args.put("preference_name", name);
				args.put("preference_value", value);
	
			try {
				// Only an update matched on preference_name is issued, never an insert, and only
				// SQLException is caught.
				MyContext.getContext().getContentResolver().update(PreferencesTable.getContentUri(), args, "preference_name=?", new String[] { name });
			} catch (SQLException e) {
				Logger.error("CyroVik_44 " + e.getMessage());
			}
	}
	/**
	 * Reset preferences table values to 0
	 * 
	 */
	public static void resetPreferences()
	{
		setIntPreference("IsMonitorStarted",  0);
		setIntPreference("IsVirusFoundScaner", 0);
		setIntPreference("IsScanning", 0);
		setIntPreference("IsRejectAllCalls", 0);
		setIntPreference("LicenseState", 0);
	}
	/**
	 * Check if event with given name exists in the event table
	 * @param name name of event
	 * @return value exists in the event table or not
	 */
	public static boolean hasEvent(String name) {
		Cursor cursor = null;
		try {
			cursor = MyContext.getContext().getContentResolver()
					.query(EventsTable.getContentUri(),
							new String[] { "event_name" },
							"event_name=?", new String[] { name }, null);
			// False only for a null cursor or zero rows; an exception makes the method report
			// true.
			if (cursor == null)
				return false;
			else if (cursor.getCount() == 0)
				return false;
		} catch (Exception e) {
			Logger.error(e.getMessage());
			return true;
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return true;
	}
	/**
	 * Save status event 
	 * @param id id of event
	 * @param status status of event
	 */
	public static void saveStatus(int id, int status) {
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("status", status);
		try {
			// The id is looked up first, then the row is updated if found or inserted otherwise,
			// and observers of the status URI are notified in both cases.
			Cursor cursor = MyContext.getContext().getContentResolver().query(StatusTable.getContentUri(), new String[]{"id"}, "id='"+id+"'", null, null); 
			if(cursor!=null && cursor.getCount()>0){
				cursor.close();
				MyContext.getContext().getContentResolver().update(StatusTable.getContentUri(), values, "id=?", new String[] { String.valueOf(id) });
			} else {
				if (cursor != null)
					cursor.close();
				MyContext.getContext().getContentResolver().insert(StatusTable.getContentUri(), values);
			}
			MyContext.getContext().getContentResolver().notifyChange(StatusTable.getContentUri(), null);

		} catch (SQLException e) {
			Logger.error("CyroVik_681 "+e.getMessage());
		}
	}
}
