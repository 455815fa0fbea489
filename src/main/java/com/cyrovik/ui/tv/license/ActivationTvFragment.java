package com.cyrovik.ui.tv.license;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import com.cyrovik.license.KeyDownloadManager;

import java.util.List;

import unnamed.StringIds;

/**
 * Activation by serial number: the licence server is asked for the key of the serial entered.
 * Back stops the reports of a request still under way.
 */
public class ActivationTvFragment extends LicenseServerFragment implements LicenseActivationTvActivity.BackPressListener
{
	private static final long SERIAL = 1;
	private static final long ACTIVATE = 2;

	public static ActivationTvFragment newInstance()
	{
		return new ActivationTvFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		((LicenseActivationTvActivity) requireActivity()).setBackPressListener(this);
	}

	@Override
	public void onBack()
	{
		manager.detach();
	}

	@NonNull
	@Override
	public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState)
	{
		return new GuidanceStylist.Guidance(getString(StringIds.license_activate), getString(StringIds.license_activate_text), null, null);
	}

	@Override
	public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState)
	{
		actions.add(new GuidedAction.Builder(getContext()).id(SERIAL).title(StringIds.license_serial).editTitle("").editable(true).build());
		actions.add(new GuidedAction.Builder(getContext()).id(ACTIVATE).title(StringIds.license_activate_button).build());
	}

	@Override
	public void onGuidedActionClicked(GuidedAction action)
	{
		if (action.getId() == ACTIVATE)
		{
			manager.requestWithState(findActionById(SERIAL).getEditTitle().toString().trim(), requireContext().getPackageName(), null,
					KeyDownloadManager.KeyDownloadState.LICENSE_SERIAL_GET);
		}
	}
}
