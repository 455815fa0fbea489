package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyrovik.settings.HiddenSettings;
import com.cyrovik.settings.ImsiInfo;
import com.cyrovik.settings.SettingsStore;

/**
 * The antitheft's rules that start from the system: the lock after a restart, the SIM check
 * (an untrusted SIM locks the device and tells the friends when the settings ask for it), the
 * SMS block of the active antispam profile, and the state the set-up wizard leaves.
 */
public class SmsRuleManager
{
	/** At boot: locks the device when the settings ask for a lock after each restart. */
	public static void init(Context context)
	{
		HiddenSettings settings = SettingsStore.getInstance().getSettings();
		if (settings.isAntiTheftOn && settings.blockAfterRestart)
			lock(context, HiddenSettings.BlockType.UI);
	}

	/**
	 * The SIM check: the first SIM card becomes trusted; an untrusted one locks the device when
	 * "block if SIM changed" is on. True when the friends are to get the SIM-change SMS.
	 */
	public static boolean shouldRunCheck(Context context)
	{
		HiddenSettings settings = SettingsStore.getInstance().getSettings();
		ImsiInfo sim = SimCardUtils.getCurrentSim(context);
		if (!settings.isAntiTheftOn || sim == null)
			return false;
		if (SimCardUtils.getTrustedSims().isEmpty())
			SimCardUtils.addTrusted(sim);
		if (SimCardUtils.isTrusted(sim))
			return false;
		DebugLogger.log("SmsRuleManager: untrusted SIM card");
		if (settings.blockIfSimChanged)
			lock(context, HiddenSettings.BlockType.SIM_CHANGE);
		return settings.friendsIfSimChanged;
	}

	public static void lock(Context context, HiddenSettings.BlockType type)
	{
		LockSettingsManager.getInstance().setBlockType(type);
		context.startActivity(new Intent().setClassName(context, "com.cyrovik.ui.antitheft.BlockActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/**
	 * The antispam's SMS rule: the contact filter turns the sender or the text away (the enabled
	 * profiles of the filter mode; call-only entries don't count). A blocked message goes into
	 * the antispam's SMS log.
	 */
	public static boolean shouldBlock(String body, String address, long time)
	{
		if (!FilterManager.getController().getContactFilter().isBlocked(address, body != null ? body : ""))
			return false;
		AntispamStats.getInstance().add(AntispamStats.SMS, address, time, body);
		return true;
	}

	/** The wizard's outcome: antitheft on or off; the wizard closes. */
	public static void applyState(boolean enabled, Activity activity)
	{
		LockSettingsManager.getInstance().setAntiTheftEnabled(enabled);
		activity.finish();
	}
}
