// Stand-in for Google Play's in-app billing service: every purchase answers unpaid unless a test sets it paid.
package com.android.vending.billing;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for Google Play's in-app billing service (the Play Store app, which is not on this
 * machine). There is no store and no payment: every purchase answers unpaid (the user cancelled).
 * Only a test's own call to setPaid(context) makes it answer paid, for that test's application
 * alone; a purchase then comes back with a purchase record as Play gives it.
 */
public final class InAppBillingService
{
	public static final int RESULT_OK = 0;
	public static final int RESULT_USER_CANCELED = 1;

	private static Context paidFor;

	private InAppBillingService()
	{
	}

	/** For tests only: the purchases of this application are paid. */
	public static void setPaid(Context context)
	{
		paidFor = context.getApplicationContext();
	}

	/** Buys productId of the given type ("inapp" or "subs"): RESPONSE_CODE and, when paid, INAPP_PURCHASE_DATA. */
	public static Bundle buy(Context context, String productId, String type)
	{
		Bundle result = new Bundle();
		if (paidFor != context.getApplicationContext())
		{
			result.putInt("RESPONSE_CODE", RESULT_USER_CANCELED);
			return result;
		}
		try
		{
			JSONObject purchase = new JSONObject().put("orderId", "GPA." + UUID.randomUUID()).put("packageName", context.getPackageName())
					.put("productId", productId).put("type", type).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
					.put("purchaseToken", UUID.randomUUID().toString());
			result.putInt("RESPONSE_CODE", RESULT_OK);
			result.putString("INAPP_PURCHASE_DATA", purchase.toString());
		}
		catch (JSONException e)
		{
			throw new IllegalStateException(e);
		}
		return result;
	}
}
