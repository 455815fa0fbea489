// Stand-in for the enterprise (ES) agent library: no agent or server; not activated unless a test sets it.
package com.cyrovik.es;

import android.os.Handler;

import com.cyrovik.antivirus.lib.util.CyroVikEngine;

/**
 * Stand-in for the enterprise (ES) agent library: the native agent that connects the device to a
 * company's management server, reports statistics and threats to it and receives its policies
 * and messages. No agent or server is here: the agent is not activated, started or connected
 * unless a test sets it (SetAgentActivated), reports go nowhere, no administrator message is
 * waiting, and with no policy every action is allowed. File digests are computed for real.
 */
public class CyroVikES
{
	/** A message from the company's administrator. */
	public static class AdminMessage
	{
		public String title = "";
		public String message = "";
		public String url = "";
		public int messageType;
	}

	private static int activated;
	private static Handler serviceHandler;

	public static int IsAgentActivated()
	{
		return activated;
	}

	public static void SetAgentActivated(int level)
	{
		activated = level;
	}

	public static boolean IsAgentStarted()
	{
		return false;
	}

	/** 1 when connected to the server; never, with no agent. */
	public static int IsAgentConnected()
	{
		return 0;
	}

	public static boolean isEsMode()
	{
		return activated != 0;
	}

	public static void RunStartAgent(boolean restart)
	{
	}

	public static void SetServiceHandler(Handler handler)
	{
		serviceHandler = handler;
	}

	public static void NotifyAgent(int event)
	{
	}

	public static void RecreateFirstRevision()
	{
	}

	public static void setKeepPresentLicenseMode(boolean keep)
	{
	}

	/** The station id that the server gave this device; none without an agent. */
	public static String GetID()
	{
		return "";
	}

	public static String GetIPAddress()
	{
		return "";
	}

	/** Checks a message signed by the administrator; nothing can be verified without the agent's keys. */
	public static boolean DRWCheckSignature(Object key, byte[] data, byte[] signature)
	{
		return false;
	}

	public static void InitAdminMessages()
	{
	}

	public static AdminMessage GetAdminMessage(long id)
	{
		return null;
	}

	public static void deleteAdminMessage(long id)
	{
	}

	// Reports to the server: dropped, as no agent is connected.

	public static void openSession(int component, long idHigh, long idLow, long id)
	{
	}

	public static void closeSession(int component)
	{
	}

	public static void AddBegin(int component)
	{
	}

	public static void AddEnd(int component)
	{
	}

	public static void AddCStart(int component, int initiator)
	{
	}

	public static void AddCEnd(int component)
	{
	}

	public static void AddStatistics(int component, int checkedOrThreats, int threats, int cured, int deleted, int moved, int detected, long bytes, int filesOrTime)
	{
	}

	public static void AddVirus(int source, String path, String name, int mask)
	{
	}

	// The administrator's policy: with none, everything is allowed.

	public static boolean isUpdateAllowed()
	{
		return true;
	}

	public static boolean isFileMonitoringEnabled()
	{
		return true;
	}

	public static boolean isSpiderAllowed()
	{
		return true;
	}

	public static boolean isSettingChangeAllowed()
	{
		return true;
	}

	public static boolean isSysMonAllowed()
	{
		return true;
	}

	public static boolean isUserControlAllowed()
	{
		return true;
	}

	public static boolean hasStopAgentRight()
	{
		return true;
	}

	public static boolean hasGeneralConfigRight()
	{
		return true;
	}

	/** The MD5 of a file as hex, or "" if it cannot be read. */
	public static String CalcFileDigestString(String path)
	{
		return CyroVikEngine.getFileMd5(path);
	}
}
