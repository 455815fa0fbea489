/*
 * Shows a password or fingerprint prompt that gates blocking or unblocking an app, with
 * PCBlockAppPresenter owning the PCBlockAppState. createIntent launches the screen in a new task.
 * onCreate binds the views, attaches this view to the presenter and calls init with the parcelled
 * args. User input is copied into the state by collectInput before each submit and on pause.
 * updateView redraws from that state, or, when a finish is requested, opens the target package and
 * closes the task. Fingerprint callbacks reach onResult, and the fingerprint manager is registered
 * only between onStart and onStop.
 */
package com.cyrovik.ui.parentalcontrol.block;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyrovik.antitheft.fingerprint.FingerprintController;
import com.cyrovik.antitheft.fingerprint.FingerprintView;
import com.cyrovik.antitheft.fingerprint.IFingerprintListener;
import com.cyrovik.antivirus.lib.util.MyContext;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.ActivityBoundsHelper;
import unnamed.ActivityOptionsHelper;
import unnamed.AppNavigator;
import unnamed.BaseActivity;
import unnamed.BlockAppArgs;
import unnamed.FeatureFlags;
import unnamed.FilterManager;
import unnamed.FingerprintAware;
import unnamed.FingerprintManagerFactory;
import unnamed.FingerprintSupport;
import unnamed.LayoutIds;
import unnamed.ParentalConfig;
import unnamed.PCBlockAppPresenter;
import unnamed.PCBlockAppState;
import unnamed.PCBlockAppView;
import unnamed.PCFingerprintManager;
import unnamed.ScanLayoutIds;
import unnamed.SimpleTextWatcher;
import unnamed.StringIds;

/**
 * One instance acts as the checkbox, click and fingerprint listener, so each handler checks view
 * ids or reasons itself.
 */
public class PCBlockAppActivity extends BaseActivity implements PCBlockAppView, CompoundButton.OnCheckedChangeListener, View.OnClickListener, IFingerprintListener, FingerprintAware
{
	public final FeatureFlags settings;
	public final PCBlockAppPresenter presenter;
	public final FingerprintController fingerprintHelper;
	public final PCFingerprintManager fingerprintManager;
	public final AppNavigator navigator;

	public TextInputLayout passwordLayout;
	public CheckBox checkBox;
	public TextView titleView;
	public TextView subtitleView;
	public Button confirmButton;
	public FrameLayout optionContainer;

	public PCBlockAppActivity()
	{
		settings = FilterManager.getAppComponent().getFeatureFlags();
		presenter = FilterManager.getPresenterComponent().getPresenter();
		fingerprintHelper = new FingerprintController();
		navigator = FilterManager.getNavigationComponent().getNavigator();
		// createFingerprintManager runs in the constructor, so it must not use views, which are
		// only bound in onCreate.
		fingerprintManager = this.createFingerprintManager();
	}

	/**
	 * Despite its name, this starts the activity itself and always returns true.
	 */
	static public boolean createIntent(final Context context, final BlockAppArgs args)
	{
		Intent intent = new Intent(context, PCBlockAppActivity.class);
		intent.putExtra("args", args);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// On API 24 to 30 the screen launches adjacent with bounds covering the whole display,
		// e.g. a 1080x2340 display gives Rect(0, 0, 1080, 2340). setFlags replaces the earlier
		// flags, so NEW_TASK is repeated here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
		{
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT);
			int displayWidth = ParentalConfig.getDisplayMetrics().widthPixels;
			int displayHeight = ParentalConfig.getDisplayMetrics().heightPixels;
			Rect bounds = new Rect(0, 0, displayWidth, displayHeight);
			ActivityOptions options = ActivityOptionsHelper.create();
			ActivityBoundsHelper.applyBounds(options, bounds);
			context.startActivity(intent, options.toBundle());
		} else
		{
			context.startActivity(intent);
		}

		return true;
	}

	@Override
	public void onBackPressed()
	{
		// The fingerprint helper gets the first chance to consume back. Otherwise the presenter
		// cancels before the activity closes.
		if (fingerprintHelper.handleBackPress())
			return;

		presenter.cancel();
		super.onBackPressed();
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
	{
		if (buttonView.getId() == ScanLayoutIds.checkBoxId)
		{
			presenter.getState().checkboxChecked = isChecked;
		}
	}

	@Override
	public void onClick(final View v)
	{
		if (v.getId() == ScanLayoutIds.confirmButtonId)
		{
			collectInput();
			presenter.submit();
		} else if (v.getId() == ScanLayoutIds.optionContainerId)
		{
			// Opening the fingerprint option clears the error. updateView then sees
			// fingerprintOpened, empties the password and resets the helper.
			presenter.getState().error = null;
			presenter.getState().fingerprintOpened = true;
			updateView();
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.pcBlockApp);

		passwordLayout = findViewById(ScanLayoutIds.passwordLayoutId);
		checkBox = findViewById(ScanLayoutIds.checkBoxId);
		titleView = findViewById(ScanLayoutIds.titleId);
		subtitleView = findViewById(ScanLayoutIds.subtitleId);
		confirmButton = findViewById(ScanLayoutIds.confirmButtonId);
		optionContainer = findViewById(ScanLayoutIds.optionContainerId);

		passwordLayout.getEditText().setOnEditorActionListener(this::handleEditorAction);
		passwordLayout.getEditText().addTextChangedListener(new SimpleTextWatcher()
		{
			@Override
			public void afterTextChanged(final Editable s)
			{
				// Any edit clears the error and redraws, so the confirm button tracks whether text
				// is present.
				presenter.getState().error = null;
				updateView();
			}
		});

		passwordLayout.getEditText().requestFocus();
		checkBox.setOnCheckedChangeListener(this);
		confirmButton.setOnClickListener(this);
		optionContainer.setOnClickListener(this);
		presenter.attachView(this);

		final BlockAppArgs args = getIntent().getParcelableExtra("args");

		// The fingerprint view is attached only on supported devices.
		if (FingerprintSupport.isSupported())
		{
			fingerprintHelper.attachView((FingerprintView) findViewById(ScanLayoutIds.fingerprintViewId), this);
		}

		// The flag is true only on a fresh start and false when restoring from saved state.
		this.presenter.init(args, savedInstanceState == null);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		presenter.detachView(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Saving on pause keeps the typed password and checkbox in the presenter state.
		collectInput();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		updateView();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Paired with unregister in onStop, so fingerprint events arrive only while the screen is
		// started.
		this.fingerprintManager.register(this);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		this.fingerprintManager.unregister(this);
	}

	@Override
	public void updateView()
	{
		final BlockAppArgs args = presenter.getArgs();
		final PCBlockAppState state = presenter.getState();

		// The listener is detached so that setChecked below does not run onCheckedChanged and
		// write back into the state. A full redraw reattaches it at the end.
		this.checkBox.setOnCheckedChangeListener(null);

		if (state.finishRequested)
		{
			// After navigating to the package, the flag is cleared so a later redraw does not
			// navigate again.
			this.navigator.navigate(this, args.packageName, true);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			{
				this.finishAndRemoveTask();
			} else
			{
				this.finish();
			}

			state.finishRequested = false;

			return;
		}

		// From API 31 the adjacent-bounds launch in createIntent no longer applies, so a
		// multi-window screen is cancelled and started again with the same args.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
		{
			// Relaunch the screen when it is shown in multi-window mode
			if (this.isInMultiWindowMode())
			{
				this.presenter.cancel();
				createIntent(MyContext.getContext(), this.presenter.getArgs());

				return;
			}
		}

		titleView.setText(args.isUnblock ? StringIds.titleUnblock : StringIds.titleBlock);
		subtitleView.setText(args.isUnblock ? StringIds.subtitleUnblock : StringIds.subtitleBlock);
		checkBox.setVisibility(presenter.isCheckboxVisible() ? View.VISIBLE : View.GONE);
		checkBox.setChecked(state.checkboxChecked);
		optionContainer.setVisibility(fingerprintHelper.isAvailable() ? View.VISIBLE : View.GONE);
		passwordLayout.setError(state.error);
		// Enabled once a password is typed, unless the presenter blocks input.
		confirmButton.setEnabled(passwordLayout.getEditText().getText().length() > 0 && !presenter.isInputBlocked());

		if (fingerprintHelper.isPanelOpen() || presenter.getState().fingerprintOpened)
		{
			passwordLayout.clearFocus();
			passwordLayout.setError(null);

			// The emptiness check matters because setText fires the text watcher, which calls
			// updateView again. On that second pass the field is empty, so the recursion stops.
			if (passwordLayout.getEditText().getText() != null && !passwordLayout.getEditText().getText().toString().isEmpty())
				passwordLayout.getEditText().setText(null);

			fingerprintHelper.reset();
		}

		checkBox.setOnCheckedChangeListener(this);
	}

	public PCFingerprintManager createFingerprintManager()
	{
		return FingerprintManagerFactory.create(this);
	}

	/**
	 * Called before every submit and on pause, so the presenter always sees the latest view values
	 * before it acts.
	 */
	public final void collectInput()
	{
		PCBlockAppState state = presenter.getState();
		state.password = passwordLayout.getEditText().getText().toString();
		state.checkboxChecked = checkBox.isChecked();
		// This overwrites any fingerprintOpened set by the option tap with the helper's actual
		// panel state.
		state.fingerprintOpened = fingerprintHelper.isPanelOpen();
		presenter.save(state);
	}

	private boolean handleEditorAction(final TextView v, final int actionId, final KeyEvent event)
	{
		// A hardware Enter key-down or the IME GO action submits like the confirm button.
		// Returning true consumes the event.
		if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) || actionId == EditorInfo.IME_ACTION_GO)
		{
			collectInput();
			presenter.submit();

			return true;
		}

		return false;
	}

	@Override
	public void onFingerprintRequired()
	{
		FingerprintManagerFactory.startFingerprint(this);
	}

	@Override
	public void finishAfterNavigate()
	{
		final BlockAppArgs args = presenter.getArgs();
		// This follows the same navigate-and-close path as finishRequested in updateView, but
		// without touching the state flag.
		this.navigator.navigate(this, args.packageName, true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			this.finishAndRemoveTask();
		} else
		{
			this.finish();
		}
	}

	@Override
	public View getFingerprintAnchor()
	{
		return this.findViewById(ScanLayoutIds.fingerprintAnchorId);
	}

	@Override
	public void onResult(final Reason reason)
	{
		// Only SUCCESS reaches the presenter, but every result clears fingerprintOpened.
		if (reason == IFingerprintListener.Reason.SUCCESS)
		{
			presenter.onFingerprintSuccess();
		}

		presenter.getState().fingerprintOpened = false;
	}
}
