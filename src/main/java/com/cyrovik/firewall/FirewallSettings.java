/*
 * Keeps firewall settings in two stores: the user start flag in the preferences from
 * RestartCounter, and numeric setting entries in the Room database reached through databaseHolder.
 * The constructor moves a legacy key 1 entry to key 5 first, and getStatusCode falls back to fixed
 * defaults when a setting has no stored entry.
 */
package com.cyrovik.firewall;

import android.content.SharedPreferences;

import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.firewall.room.FirewallRoomDatabase;

import unnamed.FilterManager;
import unnamed.Holder;
import unnamed.RestartCounter;
import unnamed.RoomDatabaseHolder;
import unnamed.SettingEntry;

/** Keeps settings for firewall*/
public class FirewallSettings {
	/**
	 * Equals 0, the ordinal of WEEK.
	 */
	public static final int weekOrdinal = Period.WEEK.ordinal();
	public enum Period { WEEK, MONTH, YEAR }
	
	/** Connection to firewall data base */
	public final Holder<FirewallRoomDatabase> databaseHolder = new RoomDatabaseHolder();

	public static FirewallRoomDatabase getDatabase() {
		return obtainDatabase();
	}
	
	public static FirewallRoomDatabase obtainDatabase() {
		return FilterManager.getFirewallModule().getDatabase();
	}
	
	public FirewallSettings() {
		migrateLegacyEntry();
	}

	/** Save user flag to start firewall */
	public void saveStartFirewall(boolean flag) {
		SharedPreferences prefs = RestartCounter.getPrefs(MyContext.getContext());
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("StartFirewall", flag);
		// commit writes synchronously, so the flag is stored when this returns.
		editor.commit();
	}

	/** Find status code in setting e.g. period */
	public int getStatusCode(int settingType) {
		int code = -1;
		SettingEntry entry = databaseHolder.get().getSettingsDao().findEntry(settingType);

		// A stored entry always wins over the defaults below.
		if (entry != null)
			return entry.value;

		// Defaults for settings with no entry: type 20 gives weekOrdinal, which is 0, type 22
		// gives 2, and any unlisted type keeps -1.
		switch (settingType) {
			case 19:
				code = 0;
				break;
			case 20:
                code = FirewallSettings.weekOrdinal;
                break;
			case 4:
                code = 0;
                break;
			case 5:
                code = 5;
                break;
			case 6:
            case 7:
                code = 0;
                break;
            case 22:
                code = 2;
                break;
			case 2:
			case 3:
                code = 1;
                break;
			default:

			break;
		}
		
		return code;
	}

	/**
	 * Moves a value stored under key 1 to key 5 and deletes the old entry
	 */
	public final void migrateLegacyEntry() {
		SettingEntry entry = databaseHolder.get().getSettingsDao().findEntry(1);
		if (entry != null) {
			// Integer division truncates, so a stored 43690 gives 2 and anything below 21845 gives
			// 0.
			int monthsCount = entry.value / 21845;
			addEntryIfAbsent(5, monthsCount);
			// The old entry is deleted whether or not key 5 got a new row.
			databaseHolder.get().getSettingsDao().deleteById(1);
		}
	}

	/** @return True if user started firewall */
	public boolean isFirewallStarted() {
		SharedPreferences prefs = RestartCounter.getPrefs(MyContext.getContext());
		return prefs.getBoolean("StartFirewall", false);
	}

	/** Ensure record is persisted */
	public void addEntryIfAbsent(int key, int value) {
		// Matching is on key and value, so an entry with the same key but another value does not
		// count and a second row is inserted.
		int count = databaseHolder.get().getSettingsDao().countEntries(key, value);
		if (count <= 0) {
			SettingEntry entry = new SettingEntry(key, value);
			databaseHolder.get().getSettingsDao().insert(entry);
		}
	}

}
