package unnamed;

import android.app.Activity;
import android.os.Bundle;

import androidx.core.app.ActivityOptionsCompat;

/**
 * The options that open the settings screen with the scene transition from the main screen.
 */
public class SettingsHelper
{
	private final ActivityOptionsCompat options;

	private SettingsHelper(ActivityOptionsCompat options)
	{
		this.options = options;
	}

	public static SettingsHelper create(Activity activity)
	{
		return new SettingsHelper(ActivityOptionsCompat.makeSceneTransitionAnimation(activity));
	}

	public Bundle toBundle()
	{
		return options.toBundle();
	}
}
