package unnamed;

import android.Manifest;

/** The runtime permissions that a part of the program asks for on its screens. */
public final class PermissionIds
{
	/** The antispam: incoming SMS, and the phone book for its contacts-only profile and the names in its lists. */
	public static final String[] ANTISPAM = { Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_CONTACTS };

	private PermissionIds()
	{
	}
}
