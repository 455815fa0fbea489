package com.cyrovik.settings;

import android.content.Context;

import com.cyrovik.antispam.ProfileInfo;
import com.cyrovik.antivirus.lib.util.MyContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import unnamed.AppComponent;
import unnamed.AppSettings;
import unnamed.DebugLogger;
import unnamed.RestartCounter;

/**
 * The antitheft's settings (HiddenSettings, kept serialized in the file "hidden_settings") and the
 * licence as the antitheft sees it. Each change is saved at once.
 */
public class SettingsStore
{
	private static final String FILE = "hidden_settings";
	private static SettingsStore instance;

	private final HiddenSettings settings;

	private SettingsStore(HiddenSettings settings)
	{
		this.settings = settings;
	}

	public static synchronized SettingsStore getInstance()
	{
		if (instance == null)
		{
			instance = new SettingsStore(load(MyContext.getContext()));
		}
		return instance;
	}

	private static HiddenSettings load(Context context)
	{
		File file = new File(context.getFilesDir(), FILE);
		if (file.isFile())
		{
			try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file)))
			{
				return (HiddenSettings) in.readObject();
			}
			catch (IOException | ClassNotFoundException | ClassCastException e)
			{
				DebugLogger.log(e);
			}
		}
		return new HiddenSettings();
	}

	/** Writes the settings after a change. */
	public synchronized void save()
	{
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(MyContext.getContext().getFilesDir(), FILE))))
		{
			out.writeObject(settings);
		}
		catch (IOException e)
		{
			DebugLogger.log(e);
		}
	}

	public HiddenSettings getSettings()
	{
		return settings;
	}

	// The licence.

	public boolean isActivated()
	{
		return AppComponent.getInstance().getLicense().isRegistered();
	}

	public boolean isExpired()
	{
		return AppComponent.getInstance().getLicense().isExpired();
	}

	public boolean isLicensed()
	{
		return AppComponent.getInstance().getLicense().isActive();
	}

	/** After an update of the program: the protection restarts and the licence is checked again. */
	public void setRestartRequired(boolean required)
	{
		RestartCounter.getPrefs(MyContext.getContext()).edit().putBoolean("restart_required", required).apply();
	}

	public void setRelicensePending(boolean pending)
	{
		RestartCounter.getPrefs(MyContext.getContext()).edit().putBoolean("relicense_pending", pending).apply();
	}

	// The antitheft.

	public boolean isProtectionEnabled()
	{
		return settings.isAntiTheftOn;
	}

	public boolean isAgentEnabled()
	{
		return AppSettings.getInstance().shouldRunAgent();
	}

	public boolean isHideActivitiesEnabled()
	{
		return RestartCounter.getPrefs(MyContext.getContext()).getBoolean("hide_activities", false);
	}

	/** The user has an antitheft account (registered with an e-mail). */
	public boolean isLoggedIn()
	{
		return settings.email != null && !settings.email.isEmpty();
	}

	public String getEmail()
	{
		return settings.email;
	}

	public synchronized void setEmail(String email)
	{
		settings.email = email;
		save();
	}

	public boolean isBlockAfterRestart()
	{
		return settings.blockAfterRestart;
	}

	public synchronized void setBlockAfterRestart(boolean value)
	{
		settings.blockAfterRestart = value;
		save();
	}

	public boolean isBlockIfSimChanged()
	{
		return settings.blockIfSimChanged;
	}

	public synchronized void setBlockIfSimChanged(boolean value)
	{
		settings.blockIfSimChanged = value;
		save();
	}

	public boolean isFriendsIfSimChanged()
	{
		return settings.friendsIfSimChanged;
	}

	public synchronized void setFriendsIfSimChanged(boolean value)
	{
		settings.friendsIfSimChanged = value;
		save();
	}

	public boolean isWipeAfterWrongPassword()
	{
		return settings.wipeAfterWrongPassword;
	}

	public synchronized void setWipeAfterWrongPassword(boolean value)
	{
		settings.wipeAfterWrongPassword = value;
		save();
	}

	/** The friends (contacts) that may send commands and get the SIM-change message. */
	public ProfileInfo getProfileInfo()
	{
		return settings.friendsList;
	}

	public ProfileInfo getContactList()
	{
		return settings.friendsList;
	}

	/** The antitheft's state for the log. */
	public String getStateInfo()
	{
		return "antitheft=" + settings.isAntiTheftOn + " block=" + settings.blockState + " simChange=" + settings.blockIfSimChanged
				+ " friends=" + settings.friendsList.listContacts.size() + " sims=" + (settings.listIMSI != null ? settings.listIMSI.size() : 0);
	}
}
