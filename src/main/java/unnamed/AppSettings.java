package unnamed;

import android.content.SharedPreferences;

import com.cyrovik.IComponent;
import com.cyrovik.antivirus.lib.util.MyContext;

/**
 * The program's settings, kept in its preferences (RestartCounter.getPrefs): scanner categories,
 * monitor, ES agent, control-service state and the main screen's flags. getControl() and
 * getWizard() are views of the same settings.
 */
public class AppSettings
{
	private static final AppSettings INSTANCE = new AppSettings();

	public static AppSettings getInstance()
	{
		return INSTANCE;
	}

	/** Tells the parts that listen to the preferences (ControlService) which setting the user changed. */
	public static void onPreferenceChanged(String key)
	{
		INSTANCE.put("changed_setting", key);
	}

	private SharedPreferences prefs()
	{
		return RestartCounter.getPrefs(MyContext.getContext());
	}

	private boolean get(String key, boolean def)
	{
		return prefs().getBoolean(key, def);
	}

	private void put(String key, boolean value)
	{
		prefs().edit().putBoolean(key, value).apply();
	}

	private void put(String key, String value)
	{
		prefs().edit().putString(key, value).apply();
	}

	private void put(String key, int value)
	{
		prefs().edit().putInt(key, value).apply();
	}

	private void put(String key, long value)
	{
		prefs().edit().putLong(key, value).apply();
	}

	public AppSettings getControl()
	{
		return this;
	}

	public AppSettings getWizard()
	{
		return this;
	}

	// Scanner: which kinds of threats are reported; the defaults apply when the user has set none.

	public boolean isUnknownDefault() { return true; }
	public boolean isAdwareDefault() { return true; }
	public boolean isDialerDefault() { return true; }
	public boolean isJokeDefault() { return false; }
	public boolean isProgramDefault() { return false; }
	public boolean isToolDefault() { return false; }
	public boolean isUnsafeDefault() { return true; }

	public boolean isUnknownEnabled() { return get("scan_unknown", isUnknownDefault()); }
	public boolean isAdwareEnabled() { return get("scan_adware", isAdwareDefault()); }
	public boolean isDialerEnabled() { return get("scan_dialer", isDialerDefault()); }
	public boolean isJokeEnabled() { return get("scan_joke", isJokeDefault()); }
	public boolean isProgramEnabled() { return get("scan_program", isProgramDefault()); }
	public boolean isToolEnabled() { return get("scan_tool", isToolDefault()); }
	public boolean isUnsafeEnabled() { return get("scan_unsafe", isUnsafeDefault()); }

	public boolean isFirmwareIgnored() { return get("ignore_firmware", false); }

	// Updates.

	public boolean isWifiOnly() { return get("update_wifi_only", false); }
	public void setLastUpdate(long time) { put("last_update", time); }
	/** The bases that the last update installed, one name a line; empty before any update. */
	public String getInstalledBases() { return prefs().getString("installed_bases", ""); }
	public void setInstalledBases(String names) { put("installed_bases", names); }
	/** The licence server's address (the licence-server stand-in on this machine by default). */
	public String getLicenseServer() { return prefs().getString("license_server", MyContext.getContext().getString(StringIds.license_server_default)); }
	/** The update server's address (the update-server stand-in on this machine by default). */
	public String getUpdateServer() { return prefs().getString("update_server", MyContext.getContext().getString(StringIds.update_server_default)); }
	public void setAutoUpdate(boolean enabled) { put("auto_update", enabled); }

	// Real-time monitor and system monitor.

	public boolean isMonitoringEnabled() { return get("monitor_enabled", true); }
	public void setMonitoringEnabled(boolean enabled) { put("monitor_enabled", enabled); }
	/** The phone monitor page's name for the stored state of the running monitor (setSysMonActive). */
	public void setMonitorEnabled(boolean enabled) { setSysMonActive(enabled); }
	public boolean isRealtimeEnabled() { return get("realtime_enabled", false); }
	public boolean isSysMonActive() { return get("sysmon_active", false); }
	public void setSysMonActive(boolean active) { put("sysmon_active", active); }
	public boolean isReinstallNeeded() { return get("sysmon_reinstall", false); }
	public boolean isRecheckAvailable() { return isSysMonActive(); }
	public int getSpiderFlag() { return prefs().getInt("spider_flag", 0); }
	public void setSpiderFlag(int flag) { put("spider_flag", flag); }
	public boolean isForegroundMode() { return get("foreground_mode", true); }
	public void setForegroundMode(boolean foreground) { put("foreground_mode", foreground); }
	public boolean isAutoStart() { return get("auto_start", true); }
	public boolean isRestartAllowed() { return RestartCounter.canRestart(); }
	public boolean isStatsEnabled() { return get("stats_enabled", true); }
	public boolean isProtectionEnabled() { return get("protection_enabled", true); }
	public boolean isIntegrityCheckEnabled() { return get("integrity_check", true); }
	public void setIntegrityValid(boolean valid) { put("integrity_valid", valid); }
	public String getFolderHash() { return prefs().getString("folder_hash", ""); }
	public void setFolderHash(String hash) { put("folder_hash", hash); }
	public String getFileHash() { return prefs().getString("file_hash", ""); }
	public void setFileHash(String hash) { put("file_hash", hash); }
	public int getSavedChangeCount() { return prefs().getInt("saved_change_count", 0); }
	public void setSavedChangeCount(int count) { put("saved_change_count", count); }

	// Enterprise agent.

	public boolean isEsEnabled() { return get("es_enabled", false); }
	public void setAgentModeEnabled(boolean enabled) { put("es_enabled", enabled); }
	public boolean shouldRunAgent() { return isEsEnabled(); }
	public boolean shouldActivateAgent() { return isEsEnabled() && get("es_activation_pending", false); }

	// Control service.

	public boolean isSimCheckRequired() { return get("sim_check_pending", false); }
	public void setSimCheckPending(boolean pending) { put("sim_check_pending", pending); }
	/** After a boot the SIM check that was pending gives way to the boot's own check. */
	public void setCheckEnabled(boolean enabled) { setSimCheckPending(enabled); }
	/** A request of the enterprise agent waits for the control service. */
	public boolean isRequestPending() { return get("agent_request_pending", false); }
	public void setRequestPending(boolean pending) { put("agent_request_pending", pending); }
	public int getSavedStartFlags() { return prefs().getInt("start_flags", -1); }
	public void setStartFlags(int flags) { put("start_flags", flags); }
	public int getRetryCount() { return prefs().getInt("retry_count", 0); }
	public void setRetryCount(int count) { put("retry_count", count); }
	public long getLastRetryTime() { return prefs().getLong("retry_time", 0); }
	public void setLastRetryTime(long time) { put("retry_time", time); }

	// Antitheft.

	public boolean isAntitheftAvailable() { return get("antitheft_available", true); }
	public boolean isBlocked() { return get("device_blocked", false); }

	// Main screen.

	/** Who last switched the protection: the user, or the program (SYSTEM) when the user declined a start-up dialog. */
	public void setControlSource(IComponent.ComponentControlSource source) { put("control_source", source.name()); }
	public void setCompleted(boolean completed) { put("wizard_completed", completed); }
	public void setHintShown(boolean shown) { put("hint_shown", shown); }
	public boolean isTermsAccepted() { return get("terms_accepted", false); }
	public void setTermsAccepted(boolean accepted) { put("terms_accepted", accepted); }
}
