/*
 * On creation, closes at once if the "SimDialog" flag reports the dialog as already shown,
 * otherwise shows the dialog from createDialog with the current SIM card info under that same key.
 */
package com.cyrovik.ui.antitheft;

import android.os.Bundle;

import unnamed.BaseActivity;
import unnamed.PreferenceHelper;
import unnamed.SimCardUtils;

public class AddSimDialogActivity extends BaseActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (PreferenceHelper.isDialogShown("SimDialog"))
		{
			finish();
		}
		else
		{
			PreferenceHelper.showDialog(SimCardUtils.getSimCardInfo(), createDialog(), "SimDialog");
		}
	}
}
