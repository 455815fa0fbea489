package unnamed;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * A settings page of the real-time monitor: tells the page the monitor's state when it is shown
 * (onStateChanged) and after the user switches it, and starts a recheck of the device when the
 * page's question is confirmed.
 */
public abstract class BaseSettingsFragment extends PreferenceFragment implements ConfirmDialog.Listener
{
	/** The monitor's switches, kept with the settings. */
	public static class SpiderMonitor
	{
		public boolean isRunning()
		{
			return AppSettings.getInstance().isRealtimeEnabled();
		}

		public void setRunning(boolean running)
		{
			RestartCounter.getPrefs(com.cyrovik.antivirus.lib.util.MyContext.getContext()).edit().putBoolean("realtime_enabled", running).apply();
		}

		public boolean isRecheckPending()
		{
			return MonitorState.getInstance().isUpdateRequested();
		}
	}

	public SpiderMonitor spiderMonitor = new SpiderMonitor();

	public abstract void onStateChanged(boolean enabled, boolean locked, boolean reallyEnabled, boolean explicitly);

	public void onRecheckRequired(boolean pending)
	{
	}

	@Override
	public void onResume()
	{
		super.onResume();
		notifyState(false);
	}

	/** After the user switched the monitor. */
	public void onSpiderToggled()
	{
		AppSettings.getInstance().setMonitoringEnabled(!AppSettings.getInstance().isMonitoringEnabled());
		notifyState(true);
	}

	private void notifyState(boolean explicitly)
	{
		boolean enabled = AppSettings.getInstance().isMonitoringEnabled();
		onStateChanged(enabled, ParentalConfig.isParentalLocked(), enabled && spiderMonitor.isRunning(), explicitly);
	}

	/** The recheck question: yes asks the monitor to check the device again. */
	@Override
	public void onDialogResult(boolean confirmed)
	{
		if (confirmed)
		{
			MonitorState.getInstance().setUpdateRequested(true);
			onRecheckRequired(true);
		}
	}

	public FragmentManager getSupportFragmentManager()
	{
		return ((FragmentActivity) getActivity()).getSupportFragmentManager();
	}
}
