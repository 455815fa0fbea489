package com.cyrovik.antispam;

/**
 * Whether this build blocks SMS (by hiding the messaging app's notice of a blocked message), so
 * that reject profiles may also cover SMS.
 */
public final class SmsBlockConfig
{
	public static boolean smsBlockEnabled = true;

	private SmsBlockConfig()
	{
	}
}
