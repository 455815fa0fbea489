package com.cyrovik.ui.tv.license;

import android.os.Bundle;

import androidx.leanback.app.GuidedStepSupportFragment;

import com.cyrovik.license.KeyDownloadManager;

import unnamed.DownloadDialogCallbacks;
import unnamed.StringIds;

/**
 * A licence screen that asks the licence server through a KeyDownloadManager and shows in its
 * guidance how that went: the server's refusal, a missing connection, or the server's answer.
 */
public abstract class LicenseServerFragment extends GuidedStepSupportFragment implements DownloadDialogCallbacks
{
	protected final KeyDownloadManager manager = new KeyDownloadManager();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		manager.setListener(this);
	}

	@Override
	public void onDestroy()
	{
		manager.detach();
		super.onDestroy();
	}

	protected void show(String text)
	{
		getGuidanceStylist().getDescriptionView().setText(text);
	}

	@Override
	public void onPreExecute()
	{
		show(getString(StringIds.license_server_asking));
	}

	@Override
	public void updateMessage(String message)
	{
		show(message);
	}

	@Override
	public void onTaskResult(String result)
	{
		show(result);
	}

	@Override
	public void onTaskCompleted(String message, int errorCode)
	{
		show(message);
	}

	@Override
	public void onDismiss()
	{
	}
}
