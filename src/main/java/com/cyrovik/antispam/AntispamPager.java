package com.cyrovik.antispam;

import unnamed.AppComponent;
import unnamed.PermissionIds;

/**
 * The state of the antispam screens: they are available once the antispam's permissions are
 * granted (refresh after the permission screen), and titleHidden leaves the log without a title.
 */
public class AntispamPager
{
	public static boolean titleHidden;

	private boolean available = AppComponent.getInstance().getPermissions().hasPermission(PermissionIds.ANTISPAM);

	public boolean isAvailable()
	{
		return available;
	}

	public void refresh()
	{
		available = AppComponent.getInstance().getPermissions().hasPermission(PermissionIds.ANTISPAM);
	}
}
