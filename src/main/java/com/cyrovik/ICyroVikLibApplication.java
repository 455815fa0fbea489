package com.cyrovik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * What the library screens ask of the application: the intents of the main, library and licence
 * screens, and the kind of build.
 */
public interface ICyroVikLibApplication
{
	enum CyroVikApplicationType
	{
		NO_LICENSE, GOOGLE_LIFE_LICENSE, GOOGLE_SUBSCRIPTION, KEY_LICENSE
	}

	Intent getMainActivityIntent();

	Intent createLicenseIntent(Context context);

	Intent getLibraryIntent(Activity activity);

	Intent getLicenseActivityIntent(Activity activity);
}
