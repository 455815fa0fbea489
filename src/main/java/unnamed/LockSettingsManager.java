package unnamed;

import android.content.Context;

import com.cyrovik.antispam.ProfileInfo;
import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.settings.HiddenSettings;
import com.cyrovik.settings.LockAppInfo;
import com.cyrovik.settings.SettingsStore;

import java.util.List;

/**
 * The lock screen's and app lock's view of the antitheft settings (SettingsStore): block state,
 * password, texts, friends, locked apps, and the address of the antitheft server.
 */
public class LockSettingsManager
{
	private static final LockSettingsManager INSTANCE = new LockSettingsManager();

	public static LockSettingsManager getInstance()
	{
		return INSTANCE;
	}

	private static HiddenSettings settings()
	{
		return SettingsStore.getInstance().getSettings();
	}

	private static void save()
	{
		SettingsStore.getInstance().save();
	}

	public HiddenSettings.BlockType getBlockType()
	{
		return settings().blockState;
	}

	public void setBlockType(HiddenSettings.BlockType type)
	{
		settings().blockState = type;
		save();
	}

	/** The SIM card waits for its PIN or PUK, so it can't be read or trusted yet. */
	public boolean isSimLocked()
	{
		int state = ((android.telephony.TelephonyManager) MyContext.getContext().getSystemService(Context.TELEPHONY_SERVICE)).getSimState();
		return state == android.telephony.TelephonyManager.SIM_STATE_PIN_REQUIRED || state == android.telephony.TelephonyManager.SIM_STATE_PUK_REQUIRED;
	}

	public boolean isAntiTheftEnabled()
	{
		return settings().isAntiTheftOn;
	}

	public void setAntiTheftEnabled(boolean enabled)
	{
		settings().isAntiTheftOn = enabled;
		save();
	}

	public boolean isLockEnabled()
	{
		return settings().isAntiTheftOn;
	}

	public boolean isMonitoringEnabled()
	{
		return settings().isAntiTheftOn && settings().blockIfSimChanged;
	}

	public boolean isAppLockEnabled()
	{
		return settings().isAppLockerOn;
	}

	public boolean isParentalControlEnabled()
	{
		return ParentalConfig.isEnabled();
	}

	public boolean isWipeAllowed()
	{
		return settings().wipeAfterWrongPassword;
	}

	public boolean isPasswordEnabled()
	{
		return settings().password != null && !settings().password.isEmpty();
	}

	public boolean checkPassword(Context context, String password)
	{
		return isPasswordEnabled() && settings().password.equals(password);
	}

	public void setPassword(String password)
	{
		settings().password = password;
		save();
	}

	public void setFingerprintDisabled(boolean disabled)
	{
		RestartCounter.getPrefs(MyContext.getContext()).edit().putBoolean("fingerprint_disabled", disabled).apply();
	}

	public boolean isFingerprintDisabled()
	{
		return RestartCounter.getPrefs(MyContext.getContext()).getBoolean("fingerprint_disabled", false);
	}

	public boolean isExitNotificationEnabled()
	{
		return RestartCounter.getPrefs(MyContext.getContext()).getBoolean("exit_notification", true);
	}

	public String getBlockTitle()
	{
		return settings().blockText;
	}

	public String getPushText()
	{
		return settings().pushBlockText;
	}

	public String getEmail()
	{
		return settings().email;
	}

	public void setEmail(String email)
	{
		SettingsStore.getInstance().setEmail(email);
	}

	/** The e-mail of the account that may unlock the device through the server. */
	public String getUnlockEmail()
	{
		return settings().email;
	}

	public String getAccountName()
	{
		return settings().emailId != null ? settings().emailId : settings().email;
	}

	public ProfileInfo getProfile()
	{
		return settings().friendsList;
	}

	public boolean hasFriends()
	{
		return !settings().friendsList.listContacts.isEmpty();
	}

	/** The apps that the company's administrator (ES) locked. */
	public List<LockAppInfo> getLockedApps()
	{
		return settings().listBlockAppFromES;
	}

	/** The antitheft server's address (setting "antitheft_server"), or null until loaded. */
	public String getServerAddress()
	{
		return RestartCounter.getPrefs(MyContext.getContext()).getString("antitheft_server", null);
	}

	/** Sets the server's address to the program's default, this machine. */
	public void loadServerAddress()
	{
		Context context = MyContext.getContext();
		RestartCounter.getPrefs(context).edit().putString("antitheft_server", context.getString(StringIds.antitheft_server_default)).apply();
	}
}
