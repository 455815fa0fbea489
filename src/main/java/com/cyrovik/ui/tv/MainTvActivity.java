/*
 * Runs the TV main screen as a chain of startup steps driven by a StepNavigator. onCreate
 * registers seven step callbacks, and those callbacks call the static call* methods. Each step
 * method returns true when it started another screen or finished the activity, and false when it
 * had nothing to do. Results from the license and support screens (633, 425) either advance the
 * navigator by one step or switch the control source to SYSTEM and close. The permission screen
 * result (926) only increments a retry counter, which decides the next permission screen. The
 * launch intent is kept in pendingIntent until handleIntent accepts it, and later intents from
 * onNewIntent are handled directly.
 */
package com.cyrovik.ui.tv;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cyrovik.IComponent;
import com.cyrovik.ICyroVikLibApplication;
import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.ui.main.MainActivityProPresenter;
import com.cyrovik.ui.tv.permission.PermissionOnlyDialogsTvActivity;
import com.cyrovik.ui.tv.permission.PermissionTvActivity;

import java.util.Objects;

import unnamed.Step3Callback;
import unnamed.ScanLayoutIds;
import unnamed.StepNavigator;
import unnamed.SessionHelper;
import unnamed.Step4Callback;
import unnamed.Step7Callback;
import unnamed.ResetDialogFragment;
import unnamed.FilterManager;
import unnamed.PermissionHelper;
import unnamed.Step5Callback;
import unnamed.ArgumentsProvider;
import unnamed.LayoutIds;
import unnamed.RestartCounter;
import unnamed.Step6Callback;
import unnamed.Refreshable;
import unnamed.Step1Callback;
import unnamed.StringIds;
import unnamed.AppComponent;
import unnamed.Step2Callback;
import unnamed.BaseActivity2;
import unnamed.DialogResultListener;
import unnamed.LicenseState;

public class MainTvActivity extends BaseActivity2 implements Refreshable, DialogResultListener
{
	public final MainActivityProPresenter presenter;
	public final PermissionHelper permissionHelper;
	public final StepNavigator navigator;
	/**
	 * Holds the launch intent until clearPendingIntent finds that handleIntent acted on it; null
	 * afterwards.
	 */
	public Intent pendingIntent;
	/**
	 * Counts returns from the permission screens (request 926) whatever their result, and is reset
	 * to 0 once every permission is granted.
	 */
	public int permissionRetries;

	public MainTvActivity()
	{
		presenter = FilterManager.getPresenters().getPresenter();
		permissionHelper = AppComponent.getServices().getPermissionHelper();
		navigator = new StepNavigator();
	}

	// Static entry points used by the startup step callbacks.
	public static boolean callShowPackageSupport(MainTvActivity activity)
	{
		return activity.showPackageSupport();
	}

	public static boolean callRequestPermissions(MainTvActivity activity)
	{
		return activity.requestPermissions();
	}

	public static boolean callShowLicenseDialog(MainTvActivity activity)
	{
		return activity.showLicenseDialog();
	}

	public static boolean callRefreshPresenter(MainTvActivity activity)
	{
		return activity.refreshPresenter();
	}

	public static boolean callOpenLibraryActivity(MainTvActivity activity)
	{
		return activity.openLibraryActivity();
	}

	public static boolean callClearPendingIntent(MainTvActivity activity)
	{
		return activity.clearPendingIntent();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			case 425:
			case 633:
			{
				// Accepting the license or package dialog moves the navigator past the step that
				// launched it.
				if (resultCode == RESULT_OK)
				{
					navigator.setStep(navigator.getStep() + 1);
				}
				else
				{
					// Any other result, including a cancel by the back key, hands control to the
					// system and closes the main screen.
					AppComponent.getSettings().getControl().setControlSource(IComponent.ComponentControlSource.SYSTEM);
					finish();
				}
				break;
			}
			case 926:
			{
				// No step change here: the next time the permission step runs, the larger count
				// picks the next screen or ends the activity.
				permissionRetries++;
				break;
			}
			default:
			{
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.mainLayout);
		AppComponent.getMainState().getSettings().setHintShown(false);
		// Only on first creation, so the launch message is not shown again when the activity is
		// recreated with saved state.
		if (savedInstanceState == null)
		{
			int messageId = getIntent().getIntExtra("message_id", 0);
			if (messageId > 0)
			{
				Toast.makeText(MyContext.getContext(), messageId, Toast.LENGTH_LONG).show();
			}
		}
		// The launch intent is only stored here and is processed later by the clearPendingIntent
		// step.
		pendingIntent = getIntent();
		presenter.attachView(this);
		presenter.loadState();
		navigator.register(new Step1Callback(this), false);
		navigator.register(new Step2Callback(this), true);
		navigator.register(new Step3Callback(this), false);
		navigator.register(new Step4Callback(this), true);
		navigator.register(new Step5Callback(this), false);
		navigator.register(new Step6Callback(this), false);
		Objects.requireNonNull(presenter);
		navigator.register(new Step7Callback(presenter), false);
	}

	@Override
	public void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Automatic updates are switched off while this screen is in front, and the state is
		// reloaded before the navigator continues with its current step.
		AppComponent.getInstance().getComponent().setAutoUpdate(false);
		presenter.loadState();
		navigator.resume();
	}

	public final boolean showPackageSupport()
	{
		String pkg = presenter.getPackage();
		// Both a null and an empty package skip this step.
		if (pkg != null && !pkg.isEmpty())
		{
			SupportTvActivity.startWithPackage(this, pkg, 425);
			return true;
		}
		return false;
	}

	private boolean refreshPresenter()
	{
		// The session is reset before the license state is applied; the step returns false because
		// it opens no screen.
		SessionHelper.reset();
		presenter.applyLicenseState();
		return false;
	}

	public final boolean openLibraryActivity()
	{
		// Without the library the step reports false and nothing is started.
		if (!AppComponent.getInstance().getComponent().isLibraryAvailable())
		{
			return false;
		}
		startActivity(((ICyroVikLibApplication) getApplication()).getLibraryIntent(this));
		return true;
	}

	public final boolean requestPermissions()
	{
		String[] permissions = permissionHelper.getPermissions();
		// When everything is granted, the counter is reset and this step reports false.
		if (permissionHelper.areGranted(permissions))
		{
			permissionRetries = 0;
			return false;
		}

		Intent dialogActivity;
		// Example: 0 prior returns show PermissionOnlyDialogsTvActivity, 1 or 2 show
		// PermissionTvActivity, and 3 or more close the activity; every one of these cases returns
		// true.
		if (permissionRetries <= 0)
		{
			dialogActivity = new Intent(this, PermissionOnlyDialogsTvActivity.class);
			dialogActivity.putExtra("permissions", permissions);
			startActivityForResult(dialogActivity, 926);
		}
		else if (permissionRetries <= 2)
		{
			dialogActivity = new Intent(this, PermissionTvActivity.class);
			dialogActivity.putExtra("permissions", permissions);
			startActivityForResult(dialogActivity, 926);
		}
		else
		{
			finish();
		}
		return true;
	}

	public final boolean showLicenseDialog()
	{
		// When RestartCounter does not allow another restart, the license dialog is skipped.
		if (!RestartCounter.canRestart())
		{
			return false;
		}

		// An active license resets the restart counter and needs no dialog.
		if (LicenseState.isActive())
		{
			RestartCounter.reset();
			return false;
		}

		SupportTvActivity.startWithLicense(this, 633);
		return true;
	}

	private boolean clearPendingIntent()
	{
		// The intent is dropped only after it has been acted on; an intent that handleIntent
		// ignores stays pending.
		if (handleIntent(pendingIntent))
		{
			pendingIntent = null;
		}
		return false;
	}

	public final boolean handleIntent(Intent intent)
	{
		if (intent == null)
		{
			return false;
		}

		// An update request also opens the reset dialog over the content.
		if ("update_version".equals(intent.getAction()))
		{
			FilterManager.getFilters().getUpdateHandler().requestUpdate(this);
			showResetDialog(null);
			return true;
		}

		// Opens tab 3 of MainTvFragment when that fragment is in the container; the intent counts
		// as handled even when it is not.
		if (intent.hasExtra("open_row") && "helper".equals(intent.getStringExtra("open_row")))
		{
			Fragment fragment = getSupportFragmentManager().findFragmentById(ScanLayoutIds.fragmentContainer);
			if (fragment instanceof MainTvFragment)
			{
				((MainTvFragment) fragment).selectTab(3);
			}
			return true;
		}

		return false;
	}

	@Override
	public void refreshFragment()
	{
		Fragment fragment = getSupportFragmentManager().findFragmentById(ScanLayoutIds.fragmentContainer);
		if (fragment instanceof MainTvFragment)
		{
			((MainTvFragment) fragment).refreshContent();
		}
	}

	@Override
	public void onDialogResult(Fragment fragment, boolean isAccept)
	{
		// The navigator resumes whether the dialog was accepted or declined.
		navigator.resume();
	}

	@Override
	public void showResetDialog(Intent resetIntent)
	{
		Bundle initBundle = ArgumentsProvider.forActivity(this).getBundle();
		// The message text gets the dialog title in place of its format argument.
		ResetDialogFragment dlg = ResetDialogFragment.newInstance(initBundle, getString(StringIds.titleId), String.format(getString(StringIds.messageId), getString(StringIds.titleId)), getString(StringIds.positiveId), getString(StringIds.negativeId));
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Added to the back stack under "dialogReset", so the back key removes the dialog and
		// shows the previous content again.
		transaction.replace(android.R.id.content, dlg).addToBackStack("dialogReset");
		transaction.commit();
	}
}
