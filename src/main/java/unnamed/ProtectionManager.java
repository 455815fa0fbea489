package unnamed;

import android.content.Context;
import android.content.Intent;

import com.cyrovik.antivirus.lib.util.MyContext;

/**
 * The protection's guard: the company's restrictions, and the check that brings the lock screen
 * back while the device is blocked. getChecker() is a view of the same object.
 */
public class ProtectionManager
{
	private static final ProtectionManager INSTANCE = new ProtectionManager();

	private final FeatureRestrictions restrictions = new FeatureRestrictions();

	public static ProtectionManager getInstance()
	{
		return INSTANCE;
	}

	public FeatureRestrictions getRestrictions()
	{
		return restrictions;
	}

	public ProtectionManager getChecker()
	{
		return this;
	}

	public boolean isDisabled(ServiceFeature feature)
	{
		return restrictions.isRestricted(feature);
	}

	/** While the device is blocked, each other app that comes up is checked. */
	public boolean isCheckRequired()
	{
		return AppSettings.getInstance().isBlocked();
	}

	/** Brings the lock screen back over the other app. */
	public void runCheck()
	{
		Context context = MyContext.getContext();
		context.startActivity(new Intent().setClassName(context, "com.cyrovik.ui.antitheft.BlockActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/** The protection is switched on in the settings. */
	public boolean isActive()
	{
		return AppSettings.getInstance().isProtectionEnabled();
	}
}
