package unnamed;

import android.app.Activity;
import android.os.Bundle;

/** The arguments of a dialog screen's page: the extras that the screen was started with. */
public final class ArgsBuilder
{
	private final Bundle args = new Bundle();

	private ArgsBuilder(Activity activity)
	{
		if (activity.getIntent().getExtras() != null)
		{
			args.putAll(activity.getIntent().getExtras());
		}
	}

	public static ArgsBuilder from(Activity activity)
	{
		return new ArgsBuilder(activity);
	}

	public Bundle build()
	{
		return args;
	}
}
