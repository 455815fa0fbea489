package com.cyrovik.helper;

import java.io.File;

/**
 * Root access of the device.
 */
public final class Root
{
	/** True on a rooted device, where the program could ask for root (an su binary is there). */
	public static boolean ensureRoot()
	{
		for (String dir : new String[] { "/system/bin", "/system/xbin", "/sbin", "/su/bin" })
			if (new File(dir, "su").exists())
				return true;
		return false;
	}
}
