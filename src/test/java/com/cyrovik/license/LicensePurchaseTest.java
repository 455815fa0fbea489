package com.cyrovik.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.leanback.app.GuidedStepSupportFragment;

import com.android.vending.billing.InAppBillingService;
import com.cyrovik.ui.tv.license.LicenseTvActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppComponent;

/** Buying the subscription on the licence screen: unpaid leaves the licence off, paid turns it on. */
@RunWith(RobolectricTestRunner.class)
public class LicensePurchaseTest
{
	private static GuidedStepSupportFragment buy()
	{
		LicenseTvActivity activity = Robolectric.buildActivity(LicenseTvActivity.class).setup().get();
		GuidedStepSupportFragment screen = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(activity.getSupportFragmentManager());
		screen.onGuidedActionClicked(screen.findActionById(3));
		return screen;
	}

	@Test
	public void anUnpaidPurchaseLeavesTheProgramUnlicensed()
	{
		Application app = RuntimeEnvironment.getApplication();
		GuidedStepSupportFragment screen = buy();
		assertEquals(app.getString(unnamed.StringIds.purchase_not_paid), screen.getGuidanceStylist().getDescriptionView().getText().toString());
		assertFalse(AppComponent.getInstance().getLicense().isActive());
	}

	@Test
	public void aPaidPurchaseLicensesTheProgram()
	{
		Application app = RuntimeEnvironment.getApplication();
		InAppBillingService.setPaid(app);
		GuidedStepSupportFragment screen = buy();
		License license = AppComponent.getInstance().getLicense();
		assertTrue(license.isActive() && license.isSubscription());
		assertEquals(license.getStatusText(app), screen.getGuidanceStylist().getDescriptionView().getText().toString());
		assertNull(screen.findActionById(3));
	}
}
