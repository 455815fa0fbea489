/*
 * Runs the settings screen, which uses two fragment managers on one container. The injected
 * navigator drives the support manager, and framework PreferenceFragment pages are pushed on the
 * framework manager through startPreferencePanel. Both back stacks report to onBackStackChanged,
 * so the title and the visible SettingsFragment pages are refreshed whichever stack moves.
 * Shared-preference changes are forwarded by key to the injected handler. Listeners registered in
 * onCreate are removed in onDestroy.
 */
package com.cyrovik.antivirus.lib.ui.settings;

import android.app.ActivityManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import unnamed.SettingsNavigator;
import unnamed.BaseActivity;
import unnamed.ColorUtils;
import unnamed.StatusBarUtils;
import unnamed.SettingsFragment;
import unnamed.SettingsPreferenceHandler;
import unnamed.AppComponent;
import unnamed.R;

public class SettingsActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener, FragmentManager.OnBackStackChangedListener, PreferenceFragment.OnPreferenceStartFragmentCallback
{
	public final SettingsPreferenceHandler preferenceHandler = AppComponent.getAppComponent().getPreferenceHandler();
	public final SettingsNavigator navigator = AppComponent.getAppComponent().getNavigator();
	public Toolbar toolbar;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		toolbar = findViewById(R.id.toolbar_main);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setTitle(getTitle());

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
		{
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			StatusBarUtils.applyStatusBarColor(window, ColorUtils.getColor(this, R.color.cyrovik_yellow_statusbar));

			ActivityManager.TaskDescription tsk = new ActivityManager.TaskDescription(getString(R.string.cyrovik_recentapps_title), null, ColorUtils.getColor(this, R.color.cyrovik_yellow_toolbar));
			setTaskDescription(tsk);
		}

		// The navigator must be attached before openScreen below, since it needs the manager and
		// container to place fragments.
		navigator.attach(getSupportFragmentManager(), R.id.fragment_container);
		getSupportFragmentManager().addOnBackStackChangedListener(this);
		// The framework manager is registered as well because preference pages opened by
		// startPreferencePanel live on that stack, not the support one.
		getFragmentManager().addOnBackStackChangedListener(this::onBackStackChanged);
		PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
		refreshSettingsTitle();

		// Only on a first launch: after recreation the managers restore their own fragments, and
		// opening the screen again would stack a duplicate.
		if (savedInstanceState == null && getIntent() != null)
		{
			String key = getIntent().getStringExtra("op:scr");
			navigator.openScreen(key);
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		navigator.detach();
		getSupportFragmentManager().removeOnBackStackChangedListener(this);
		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		refreshSettingsTitle();
	}

	@Override
	public void onBackStackChanged()
	{
		refreshSettingsTitle();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
	{
		preferenceHandler.onPreferenceChanged(key);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// The hardware menu key is swallowed here
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_MENU:
				return true;
		}

		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * The settings title is set only when the support back stack is empty. Every SettingsFragment
	 * currently in the support manager is then asked to refresh, so values edited on a deeper page
	 * show once Back returns.
	 */
	public void refreshSettingsTitle()
	{
		if (getSupportFragmentManager().getBackStackEntryCount() == 0)
		{
			setTitle(getString(R.string.act_settings_title));
		}

		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		for (Fragment fragment : fragments)
		{
			if (fragment instanceof SettingsFragment)
			{
				((SettingsFragment) fragment).refresh();
			}
		}
	}

	/**
	 * Shows a page (a framework preference fragment) over the current one, Back returning to it:
	 * the PreferenceActivity call that the pages make.
	 */
	public void startPreferencePanel(String fragmentClass, Bundle args, int titleRes, CharSequence titleText, android.app.Fragment resultTo, int resultRequestCode)
	{
		// The page replaces whatever framework fragment is in the container and is added to the
		// back stack, so Back pops it. A nonzero titleRes wins over titleText for the breadcrumb
		// title.
		getFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, android.app.Fragment.instantiate(this, fragmentClass, args))
				.setBreadCrumbTitle(titleRes != 0 ? getText(titleRes) : titleText)
				.addToBackStack(null).commit();
	}

	/** A preference of a page that names a page (android:fragment) opens it. */
	@Override
	public boolean onPreferenceStartFragment(PreferenceFragment caller, Preference pref)
	{
		startPreferencePanel(pref.getFragment(), pref.getExtras(), pref.getTitleRes(), pref.getTitle(), null, 0);
		// Returning true tells the framework the request was handled, so it does not try to open
		// the page itself.
		return true;
	}
}
