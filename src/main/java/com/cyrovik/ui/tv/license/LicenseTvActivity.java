package com.cyrovik.ui.tv.license;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import com.cyrovik.license.License;
import com.cyrovik.license.billing.IabException;
import com.cyrovik.license.billing.LicensePurchase;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppComponent;
import unnamed.BaseActivity2;
import unnamed.StringIds;

/**
 * The licence screen: the licence's state, serial and expiry, and the ways to get a key
 * (activation by serial, a key file, a demo key), each on its own screen.
 */
public class LicenseTvActivity extends BaseActivity2
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null)
		{
			GuidedStepSupportFragment.addAsRoot(this, new LicenseFragment(), android.R.id.content);
		}
	}

	public static class LicenseFragment extends GuidedStepSupportFragment
	{
		private static final String[] SCREENS = {"LicenseActivationTvActivity", "KeyFileTvActivity", "GetDemoWizardActivity"};

		@NonNull
		@Override
		public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState)
		{
			License license = AppComponent.getInstance().getLicense();
			return new GuidanceStylist.Guidance(getString(StringIds.license), license.getStatusText(requireContext()),
					license.getDisplayName(requireContext()), null);
		}

		@Override
		public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState)
		{
			License license = AppComponent.getInstance().getLicense();
			if (license.isRegistered())
			{
				actions.add(new GuidedAction.Builder(getContext()).id(10).title(license.getLicenseText(requireContext()))
						.description(license.getOwner()).focusable(false).build());
			}
			actions.add(new GuidedAction.Builder(getContext()).id(0).title(StringIds.license_activate).build());
			actions.add(new GuidedAction.Builder(getContext()).id(1).title(StringIds.license_key_file).build());
			if (!license.isRegistered())
			{
				actions.add(new GuidedAction.Builder(getContext()).id(2).title(StringIds.license_demo).build());
			}
			if (!license.isLicensed())
			{
				actions.add(new GuidedAction.Builder(getContext()).id(3).title(StringIds.license_buy).build());
			}
		}

		@Override
		public void onGuidedActionClicked(GuidedAction action)
		{
			if (action.getId() == 3)
			{
				buySubscription();
			}
			else if (action.getId() < SCREENS.length)
			{
				startActivity(new Intent().setClassName(requireContext(), LicenseTvActivity.class.getPackage().getName() + "." + SCREENS[(int) action.getId()]));
			}
		}

		/** Buys the subscription; the guidance then shows the new licence state or why the purchase failed. */
		private void buySubscription()
		{
			String text;
			try
			{
				LicensePurchase.buySubscription(requireContext());
				text = AppComponent.getInstance().getLicense().getStatusText(requireContext());
				List<GuidedAction> actions = new ArrayList<>();
				onCreateActions(actions, null);
				setActions(actions);
			}
			catch (IabException e)
			{
				text = e.getResult().message;
			}
			getGuidanceStylist().getDescriptionView().setText(text);
		}
	}
}
