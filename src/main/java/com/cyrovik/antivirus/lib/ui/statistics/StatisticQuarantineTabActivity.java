/*
 * Statistics and quarantine shown as two pager tabs, with overflow actions that change with the
 * current tab. Each destructive action goes through a ConfirmDialog whose listener does the work.
 * Listeners are not saved with a dialog, so after recreation they are found again by tag and
 * reattached. Log collection runs as an AsyncTask and reports the written files in a dialog.
 * Clearing statistics or emptying quarantine starts EmptyActivity in a new task.
 */
package com.cyrovik.antivirus.lib.ui.statistics;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StatFs;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyrovik.antivirus.lib.activities.EmptyActivity;
import com.cyrovik.antivirus.lib.exception.CyroVikException;
import com.cyrovik.antivirus.lib.exception.CyroVikNoSDCardException;
import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.providers.StatisticManager;

import java.io.FileNotFoundException;

import unnamed.DialogHelper;
import unnamed.BaseTabActivity;
import unnamed.FileUtils;
import unnamed.MessageHelper;
import unnamed.DebugLogger;
import unnamed.R;
import unnamed.ConfirmDialogFactory;
import unnamed.ConfirmDialog;
import unnamed.QuarantineFragment;
import unnamed.StatisticFragment;
import unnamed.ParentalConfig;
import unnamed.PagerAdapterBase;
import unnamed.QuarantineManager;

public class StatisticQuarantineTabActivity extends BaseTabActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setEnabled(true);
		// Only on recreation can a confirm dialog already exist; the tags here must match those
		// used in onOptionsItemSelected, or a restored dialog would confirm with no listener.
		if (savedInstanceState != null)
		{
			Fragment confirmStatistics = getSupportFragmentManager().findFragmentByTag("statistic_clear");
			if(confirmStatistics instanceof ConfirmDialog)
			{
				((ConfirmDialog)confirmStatistics).setListener(new ClearStatisticsListener());
			}

			Fragment confirmQuarantine = getSupportFragmentManager().findFragmentByTag("remove_all_quarantine");
			if (confirmQuarantine instanceof ConfirmDialog)
			{
				((ConfirmDialog) confirmQuarantine).setListener(new RemoveAllQuarantineListener());
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Both menu resources inflate into the same menu; onPrepareOptionsMenu then hides items
		// per tab.
		getMenuInflater().inflate(R.menu.force_overlflow_popupmenu, menu);
		getMenuInflater().inflate(R.menu.actionbar_overflow_statistic_quarantine, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		super.onOptionsItemSelected(item);

		if (item.getItemId() == R.id.overflow_action_statistic_scannedfiles)
		{
			DialogHelper.show(ConfirmDialogFactory.create(R.string.statistic_scannedfiles_title, buildStorageInfo()), getSupportFragmentManager(), "confirm_dialog_statistic");
		}
		else if (item.getItemId() == R.id.overflow_action_statistic_clear)
		{
			ConfirmDialog dialog = ConfirmDialog.newInstance(R.string.statistic_clear_title, R.string.statistic_clear_msg);
			dialog.setListener(new ClearStatisticsListener());
			DialogHelper.show(dialog, getSupportFragmentManager(), "statistic_clear");
		}
		else if (item.getItemId() == R.id.overflow_action_statistic_collect_logs)
		{
			((com.cyrovik.BaseApplication) MyContext.getContext()).prepareLogs();
			new CollectLogFilesTask().execute();
		}
		else if (item.getItemId() == R.id.overflow_action_remove_all)
		{
			ConfirmDialog dialog = ConfirmDialog.newInstance(R.string.quarantine_warning_title, R.string.quarantine_warning_mgs);
			dialog.setListener(new RemoveAllQuarantineListener());
			DialogHelper.show(dialog, getSupportFragmentManager(), "remove_all_quarantine");
		}
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Tab 0 (statistics) shows clear and collect-logs. The other tab shows storage info, and
		// remove-all only while quarantine holds items.
		menu.findItem(R.id.overflow_action_statistic_clear).setVisible(viewPager.getCurrentItem() == 0);
		menu.findItem(R.id.overflow_action_statistic_collect_logs).setVisible(viewPager.getCurrentItem() == 0);
		menu.findItem(R.id.overflow_action_statistic_scannedfiles).setVisible(viewPager.getCurrentItem() != 0);
		menu.findItem(R.id.overflow_action_remove_all).setVisible(viewPager.getCurrentItem() != 0 && !QuarantineManager.isEmpty());
		return super.onPrepareOptionsMenu(menu);
	}

	public final String buildStorageInfo()
	{
		String totalStr = ParentalConfig.formatSize(QuarantineManager.getSize());
		long free = 0;
		try
		{
			StatFs stat = new StatFs(android.os.Environment.getExternalStorageDirectory().getPath());
			// The cast makes the product a long: 4096-byte blocks times 1,000,000 free blocks is
			// 4,096,000,000, past the int maximum of 2,147,483,647. If StatFs throws, free stays 0
			// and is shown as such.
			free = stat.getBlockSize() * (long) stat.getAvailableBlocks();
		}
		catch (Exception e)
		{
		}

		String freeStr = ParentalConfig.formatSize(free);
		// The format takes free space first, then the quarantine total.
		return String.format(getString(R.string.dialog_storage), freeStr, totalStr);
	}

	@Override
	public PagerAdapterBase createPagerAdapter()
	{
		return new QuarantinePagerAdapter(getSupportFragmentManager());
	}

	public class QuarantinePagerAdapter extends PagerAdapterBase
	{
		public QuarantinePagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public Fragment getItem(int position)
		{
			switch (position)
			{
				case 0:
					return new StatisticFragment();
				case 1:
					return new QuarantineFragment();
			}

			// Not reached for positions 0 and 1, the only ones getCount allows.
			return null;
		}

		@Override
		public int getCount()
		{
			return 2;
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			switch (position)
			{
				case 0:
					return getString(R.string.statistic_title);
				case 1:
					return getString(R.string.quarantine_title);
			}

			return null;
		}
	}

	private class ClearStatisticsListener implements ConfirmDialog.ConfirmListener
	{
		@Override
		public void onConfirmed(ConfirmDialog dialog, boolean confirmed)
		{
			if (confirmed)
			{
				StatisticManager.resetStatistics();
				Intent activityIntent = new Intent(StatisticQuarantineTabActivity.this, EmptyActivity.class);
				activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(activityIntent);
				MessageHelper.Companion.show(StatisticQuarantineTabActivity.this, R.string.statistic_clear_complete);
			}
		}
	}

	private class CollectLogFilesTask extends AsyncTask<Void, Void, String>
	{
		@Override
		public String doInBackground(Void... params)
		{
			String message = null;
			String files = "";
			// The log directory is passed to collectLogs, which returns a bitmask of the files it
			// wrote.
			String path = FileUtils.LOG_DIRECTORY;
			try
			{
				// Bit flags tell which log files were written
				int logFlags = DebugLogger.collectLogs(StatisticQuarantineTabActivity.this, path);

				// Each bit adds one file name line; for example logFlags 5 (bits 1 and 4) lists
				// the crash and error files only.
				if ((logFlags & 1) != 0)
				{
					files += "\tCyroVik_Crash.txt\n";
				}
				if ((logFlags & 2) != 0)
				{
					files += "\tCyroVik_Log.txt\n";
				}
				if ((logFlags & 4) != 0)
				{
					files += "\tCyroVik_Err.txt\n";
				}
				if ((logFlags & 8) != 0)
				{
					files += "\tfw.pcap\n";
				}

				String dir = path;
				// Up to Q the message shows a fixed relative path instead of the log directory
				// path.
				if(android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.Q)
				{
					dir = "Android/data/com.cyrovik/files/";
				}
				if (ParentalConfig.hasExternalStorage())
				{
					// With external storage present, the directory is set on a line of its own in
					// the message.
					dir = "\n" + dir + "\n";
				}

				message = getString(R.string.statistic_log_notify, dir, files);
			}
			catch (FileNotFoundException e)
			{
				// This case leaves message null, so onPostExecute shows no dialog.
				DebugLogger.log("CyroVik_16 " + e.getMessage());
			}
			catch (CyroVikNoSDCardException e)
			{
				message = e.getMessage();
			}
			catch (CyroVikException e)
			{
				message = e.getMessage();
			}
			return message;
		}

		@Override
		public void onPostExecute(String message)
		{
			// The task can finish after the activity is gone, and showing a dialog then would use
			// a dead fragment manager.
			if (isDestroyed())
			{
				return;
			}
			if (message != null)
			{
				DialogHelper.show(ConfirmDialogFactory.create(R.string.statistic_log_notify_title, message), getSupportFragmentManager(), "confirm_dialog_statistic");
			}
		}
	}

	private class RemoveAllQuarantineListener implements ConfirmDialog.ConfirmListener
	{
		@Override
		public void onConfirmed(ConfirmDialog dialog, boolean confirmed)
		{
			if (confirmed)
			{
				try
				{
					QuarantineManager.removeAll();
				}
				catch (CyroVikException e)
				{
					// A failed removal shows its message, but the menu refresh and restart below
					// still run.
					Toast.makeText(MyContext.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
				}
				// Recomputes remove-all visibility, which depends on QuarantineManager.isEmpty().
				invalidateOptionsMenu();
				Intent activityIntent = new Intent(StatisticQuarantineTabActivity.this, EmptyActivity.class);
				activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(activityIntent);
			}
		}
	}
}
