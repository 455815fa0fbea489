package com.cyrovik.license;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.cyrovik.antivirus.lib.util.MyContext;

import java.text.DateFormat;
import java.util.Date;

import unnamed.StringIds;

/**
 * The licence that the installed key gives, as stored in the "license" preferences: the key's
 * state, serial, owner, expiry and number of devices. With no key stored the state is NO_KEY and
 * the licence is not active. A key past its expiry reads as expired.
 */
public class KeyLicense implements License
{
	private static final long DAY = 24L * 60 * 60 * 1000;

	private SharedPreferences prefs()
	{
		return MyContext.getContext().getSharedPreferences("license", Context.MODE_PRIVATE);
	}

	private long getExpiryTime()
	{
		return prefs().getLong("expiry", 0);
	}

	@Override
	public CyroVikLicenseState getLicenseState()
	{
		CyroVikLicenseState state = CyroVikLicenseState.values()[prefs().getInt("state", 0)];
		boolean expired = getExpiryTime() > 0 && System.currentTimeMillis() > getExpiryTime();
		switch (state)
		{
			case DEMO_KEY:
			case LICENSE_KEY:
				return expired ? CyroVikLicenseState.EXPIRED_KEY : state;
			case LICENSE_SUBS_KEY:
			case LICENSE_CHECK_SUBS_KEY:
				return expired ? CyroVikLicenseState.EXPIRED_SUBS_KEY : state;
			default:
				return state;
		}
	}

	@Override
	public boolean isDemo()
	{
		return getLicenseState() == CyroVikLicenseState.DEMO_KEY;
	}

	@Override
	public boolean isExpired()
	{
		CyroVikLicenseState state = getLicenseState();
		return state == CyroVikLicenseState.EXPIRED_KEY || state == CyroVikLicenseState.EXPIRED_SUBS_KEY;
	}

	@Override
	public boolean isLicensed()
	{
		CyroVikLicenseState state = getLicenseState();
		return state == CyroVikLicenseState.LICENSE_KEY || state == CyroVikLicenseState.LICENSE_SUBS_KEY || state == CyroVikLicenseState.LICENSE_CHECK_SUBS_KEY;
	}

	@Override
	public boolean isActive()
	{
		return isLicensed() || isDemo();
	}

	@Override
	public boolean isRegistered()
	{
		return getLicenseState() != CyroVikLicenseState.NO_KEY;
	}

	@Override
	public boolean isSubscription()
	{
		CyroVikLicenseState state = getLicenseState();
		return state == CyroVikLicenseState.LICENSE_SUBS_KEY || state == CyroVikLicenseState.LICENSE_CHECK_SUBS_KEY || state == CyroVikLicenseState.EXPIRED_SUBS_KEY;
	}

	@Override
	public String getSerial()
	{
		return prefs().getString("serial", "");
	}

	@Override
	public String getOwner()
	{
		return prefs().getString("owner", "");
	}

	@Override
	public int getDaysLeft()
	{
		long left = getExpiryTime() - System.currentTimeMillis();
		return getExpiryTime() == 0 || left <= 0 ? 0 : (int) ((left + DAY - 1) / DAY);
	}

	@Override
	public int getTrialDays(Context context)
	{
		return isDemo() ? getDaysLeft() : 0;
	}

	@Override
	public String getExpiryDate(Context context)
	{
		return getExpiryTime() == 0 ? "" : DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(getExpiryTime()));
	}

	@Override
	public int getLicenseCount(Context context)
	{
		return prefs().getInt("devices", 1);
	}

	@Override
	public void setNotified(boolean value)
	{
		prefs().edit().putBoolean("notified", value).apply();
	}

	@Override
	public String getVersion()
	{
		try
		{
			Context context = MyContext.getContext();
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return "";
		}
	}

	@Override
	public String getDisplayName(Context context)
	{
		return context.getString(StringIds.app_name);
	}

	@Override
	public String getLicenseText(Context context)
	{
		return isRegistered() ? context.getString(StringIds.license_serial_format, getSerial(), getExpiryDate(context)) : context.getString(StringIds.license_state_no_key);
	}

	@Override
	public String getStatusText(Context context)
	{
		switch (getLicenseState())
		{
			case DEMO_KEY:
				return context.getString(StringIds.license_state_demo, getDaysLeft());
			case LICENSE_KEY:
			case LICENSE_SUBS_KEY:
			case LICENSE_CHECK_SUBS_KEY:
				return context.getString(StringIds.license_state_active, getDaysLeft());
			case EXPIRED_KEY:
			case EXPIRED_SUBS_KEY:
				return context.getString(StringIds.license_state_expired);
			default:
				return context.getString(StringIds.license_state_no_key);
		}
	}
}
