package com.cyrovik.antivirus.lib.ui.download;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import unnamed.DownloadDialogCallbacks;
import unnamed.DownloadTask;

/**
 * A screen that is only a DownloadDialog over a server task: the subclass makes the task and the
 * dialog's texts and hears how the task ended; the screen closes with the dialog.
 */
public abstract class DownloadDialogActivity extends FragmentActivity
{
	/** The error code of a task that could not read what it was to send. */
	public static final int SCAN_ERROR = 2;

	private TaskHost host;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		host = (TaskHost) getSupportFragmentManager().findFragmentByTag("download_host");
		if (host == null)
		{
			host = new TaskHost();
			getSupportFragmentManager().beginTransaction().add(host, "download_host").commitNow();
		}
	}

	public abstract DownloadTask createDownloadTask();

	public abstract DownloadDialog.DialogData createDialogData();

	/** Whether a failed task may be run again from the dialog. */
	public boolean isRetryAllowed()
	{
		return true;
	}

	public void onSendCompleted()
	{
	}

	public void onSendFailed(String error)
	{
	}

	public void onScanError(String error)
	{
	}

	/** What the task reports, for the dialog and for this screen. */
	public DownloadDialogCallbacks getCallbacks()
	{
		return new DownloadDialogCallbacks()
		{
			@Override
			public void onPreExecute()
			{
				DownloadDialog dialog = host.getDialog();
				if (dialog != null)
					dialog.onPreExecute();
			}

			@Override
			public void updateMessage(String message)
			{
				DownloadDialog dialog = host.getDialog();
				if (dialog != null)
					dialog.updateMessage(message);
			}

			@Override
			public void onTaskResult(String result)
			{
				DownloadDialog dialog = host.getDialog();
				if (dialog != null)
					dialog.onTaskResult(result);
				onSendCompleted();
			}

			@Override
			public void onTaskCompleted(String message, int errorCode)
			{
				DownloadDialog dialog = host.getDialog();
				if (dialog != null)
					dialog.onTaskCompleted(message, errorCode);
				if (errorCode == SCAN_ERROR)
					onScanError(message);
				else
					onSendFailed(message);
			}

			@Override
			public void onDismiss()
			{
				DownloadDialog dialog = host.getDialog();
				if (dialog != null)
					dialog.onDismiss();
			}
		};
	}

	/** Holds the dialog (as its child) and hands it the task; the screen ends when the dialog is gone. */
	public static class TaskHost extends Fragment implements DownloadDialog.DownloadTaskProvider
	{
		@Override
		public void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks()
			{
				@Override
				public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f)
				{
					if (f instanceof DownloadDialog && !requireActivity().isChangingConfigurations())
						requireActivity().finish();
				}
			}, false);
			if (savedInstanceState == null)
			{
				DownloadDialogActivity activity = (DownloadDialogActivity) requireActivity();
				DownloadDialog.DialogData data = activity.createDialogData();
				DownloadDialog dialog = DownloadDialog.newInstance(data, data, data, data);
				dialog.setRestart(activity.isRetryAllowed());
				dialog.show(getChildFragmentManager(), "download");
			}
		}

		DownloadDialog getDialog()
		{
			return isAdded() ? (DownloadDialog) getChildFragmentManager().findFragmentByTag("download") : null;
		}

		/** Starts the screen's task for the dialog. */
		@Override
		public DownloadTask getDownloadTask()
		{
			DownloadTask task = ((DownloadDialogActivity) requireActivity()).createDownloadTask();
			task.startTask();
			return task;
		}

		/** The task is over; the screen stays until the dialog that shows the outcome is closed. */
		@Override
		public void onDismiss()
		{
		}
	}
}
