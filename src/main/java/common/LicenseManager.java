package common;

import com.cyrovik.license.License;

import unnamed.AppComponent;

/**
 * The program's licence (the one AppComponent hands out) for the parts that reach it through
 * LicenseManager.Holder.get().
 */
public final class LicenseManager
{
	private LicenseManager()
	{
	}

	public static final class Holder
	{
		private Holder()
		{
		}

		public static License get()
		{
			return AppComponent.getInstance().getLicense();
		}
	}
}
