package com.cyrovik;

/**
 * The build's fixed configuration: which kind of licensing this build uses.
 */
public class AppConfig
{
	private static final AppConfig INSTANCE = new AppConfig();

	public static AppConfig getInstance()
	{
		return INSTANCE;
	}

	/** This build is licensed by key (key file, serial or demo key), so it shows the licence screens. */
	public ICyroVikLibApplication.CyroVikApplicationType getApplicationType()
	{
		return ICyroVikLibApplication.CyroVikApplicationType.KEY_LICENSE;
	}

	/** A debuggable build logs more. */
	public boolean isDebugEnabled()
	{
		return (com.cyrovik.antivirus.lib.util.MyContext.getContext().getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
