/*
 * Declares what a license object answers: its kind and state, serial, owner, expiry and day
 * counts, display texts that need an Android Context, and a setter for a notified flag.
 */
package com.cyrovik.license;

import android.content.Context;

public interface License
{
	/**
	 * Subscription keys have their own licensed, checking and expired states beside those for
	 * plain keys.
	 */
	public enum CyroVikLicenseState
	{
		NO_KEY,
		DEMO_KEY,
		LICENSE_KEY,
		EXPIRED_KEY,
		LICENSE_SUBS_KEY,
		LICENSE_CHECK_SUBS_KEY,
		EXPIRED_SUBS_KEY
	}

	String getDisplayName(Context context);
	String getLicenseText(Context context);
	String getStatusText(Context context);
	boolean isDemo();
	boolean isExpired();
	boolean isLicensed();
	boolean isActive();
	boolean isRegistered();
	boolean isSubscription();
	CyroVikLicenseState getLicenseState();
	String getSerial();
	String getOwner();
	int getDaysLeft();
	int getTrialDays(Context context);
	String getExpiryDate(Context context);
	void setNotified(boolean value);
	String getVersion();
	int getLicenseCount(Context context);
}
