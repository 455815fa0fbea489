package com.cyrovik.license.billing;

import android.content.Context;
import android.os.Bundle;

import com.android.vending.billing.InAppBillingService;
import com.cyrovik.license.License;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringIds;

/**
 * Buys the yearly subscription from Google Play. A paid purchase becomes the licence: the order is
 * stored in the "license" preferences as a subscription key that runs for a year from the purchase,
 * which is what AppComponent's licence reads.
 */
public final class LicensePurchase
{
	public static final String SUBSCRIPTION = "subscription.year";
	private static final long YEAR = 365L * 24 * 60 * 60 * 1000;

	private LicensePurchase()
	{
	}

	public static void buySubscription(Context context) throws IabException
	{
		Bundle result = InAppBillingService.buy(context, SUBSCRIPTION, "subs");
		int response = result.getInt("RESPONSE_CODE");
		if (response != InAppBillingService.RESULT_OK)
		{
			throw new IabException(response, context.getString(StringIds.purchase_not_paid));
		}
		try
		{
			JSONObject purchase = new JSONObject(result.getString("INAPP_PURCHASE_DATA"));
			context.getApplicationContext().getSharedPreferences("license", Context.MODE_PRIVATE).edit()
					.putInt("state", License.CyroVikLicenseState.LICENSE_SUBS_KEY.ordinal())
					.putString("serial", purchase.getString("orderId"))
					.putLong("expiry", purchase.getLong("purchaseTime") + YEAR)
					.commit();
		}
		catch (JSONException e)
		{
			throw new IabException(response, context.getString(StringIds.purchase_not_paid), e);
		}
	}
}
