package com.cyrovik.ui.main;

import android.content.Context;
import android.content.pm.PackageManager;

import com.cyrovik.antivirus.lib.util.MyContext;

import java.lang.ref.WeakReference;

import unnamed.AppComponent;
import unnamed.LicenseState;
import unnamed.Refreshable;
import unnamed.StringIds;

/**
 * The main screen's state: the licence, and an installed package that must be removed before
 * this edition runs (another edition of the program, listed in the conflicting_packages array).
 * The attached screen is refreshed when the state is loaded or the licence changes.
 */
public class MainActivityProPresenter
{
	private WeakReference<Refreshable> view = new WeakReference<>(null);
	private String conflictingPackage;
	private boolean licensed;

	public void attachView(Refreshable view)
	{
		this.view = new WeakReference<>(view);
	}

	public void loadState()
	{
		Context context = MyContext.getContext();
		conflictingPackage = null;
		for (String pkg : context.getResources().getStringArray(StringIds.conflicting_packages))
		{
			try
			{
				context.getPackageManager().getPackageInfo(pkg, 0);
				conflictingPackage = pkg;
				break;
			}
			catch (PackageManager.NameNotFoundException ignored)
			{
			}
		}
		licensed = LicenseState.isActive();
		refreshView();
	}

	/** The package to remove first, or null. */
	public String getPackage()
	{
		return conflictingPackage;
	}

	public void applyLicenseState()
	{
		if (licensed != LicenseState.isActive())
		{
			licensed = !licensed;
			refreshView();
		}
	}

	public boolean isLicensed()
	{
		return licensed;
	}

	/** The licence line of the main card. */
	public String getLicenseText(Context context)
	{
		return AppComponent.getInstance().getLicense().getStatusText(context);
	}

	private void refreshView()
	{
		Refreshable refreshable = view.get();
		if (refreshable != null)
		{
			refreshable.refreshFragment();
		}
	}
}
