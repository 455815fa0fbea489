package com.cyrovik.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;
import com.cyrovik.license.billing.IabException;
import com.cyrovik.license.billing.LicensePurchase;
import com.cyrovik.ui.tv.MainTvActivity;
import com.cyrovik.ui.tv.MainTvFragment;
import com.cyrovik.ui.tv.license.LicenseTvActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppSettings;
import unnamed.CheckableAction;
import unnamed.ListRow;
import unnamed.RowData;
import unnamed.ScanLayoutIds;

/** The home screen's licence gate: closed after an unpaid purchase, open once the purchase is paid. */
@RunWith(RobolectricTestRunner.class)
public class LicenseGateTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	private static ListRow row(MainTvActivity activity, String header)
	{
		MainTvFragment home = (MainTvFragment) activity.getSupportFragmentManager().findFragmentById(ScanLayoutIds.fragmentContainer);
		for (int i = 0; ; i++)
		{
			ListRow row = (ListRow) home.rowsAdapter.get(i);
			if (row.getHeaderItem().getName().equals(header))
			{
				return row;
			}
		}
	}

	/** Clicks the helper card of the home screen and tells which screen that opened. */
	private String clickHelper(MainTvActivity activity)
	{
		while (shadowOf(app).getNextStartedActivity() != null)
		{
		}
		ListRow helper = row(activity, "Helper");
		((MainTvFragment) activity.getSupportFragmentManager().findFragmentById(ScanLayoutIds.fragmentContainer))
				.onItemClicked(null, helper.getAdapter().get(0), null, (RowData) helper);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void theGateHoldsUntilAPurchaseIsPaid() throws Exception
	{
		AppSettings.getInstance().setTermsAccepted(true);
		ActivityController<MainTvActivity> home = Robolectric.buildActivity(MainTvActivity.class, new Intent(app, MainTvActivity.class)).setup();
		shadowOf(Looper.getMainLooper()).idle();

		assertThrows(IabException.class, () -> LicensePurchase.buySubscription(app));
		home.pause().resume();
		assertEquals(LicenseTvActivity.class.getName(), clickHelper(home.get()));

		InAppBillingService.setPaid(app);
		LicensePurchase.buySubscription(app);
		home.pause().resume();
		assertFalse(LicenseTvActivity.class.getName().equals(clickHelper(home.get())));
		assertTrue(((CheckableAction) row(home.get(), "Scanner").getAdapter().get(0)).isEnabled());
	}
}
