package com.cyrovik.ui.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.cyrovik.ui.tv.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppSettings;
import unnamed.R;
import unnamed.ScanLayoutIds;

/** The TV settings that the home screen's Tools row opens: its list, a nested screen and Back. */
@RunWith(RobolectricTestRunner.class)
public class TvSettingsTest
{
	private static PreferenceFragmentCompat screen(SettingsActivity settings)
	{
		shadowOf(Looper.getMainLooper()).idle();
		Fragment container = settings.getSupportFragmentManager().findFragmentById(R.id.tv_settings);
		return (PreferenceFragmentCompat) container.getChildFragmentManager().findFragmentById(ScanLayoutIds.fw_settings_container);
	}

	@Test
	public void aNestedScreenOpensOverTheListAndItsSettingsAreTheProgramsOnes()
	{
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		PreferenceFragmentCompat list = screen(settings);
		list.findPreference("tv_scanner").performClick();

		PreferenceFragmentCompat scanner = screen(settings);
		assertEquals("tv_scanner", scanner.getPreferenceScreen().getKey());
		CheckBoxPreference adware = scanner.findPreference("scan_adware");
		adware.performClick();
		assertFalse(AppSettings.getInstance().isAdwareEnabled());

		settings.getOnBackPressedDispatcher().onBackPressed();
		assertNotNull(screen(settings).findPreference("tv_update"));
	}
}
