package com.cyrovik.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.widget.ListView;
import android.preference.PreferenceFragment;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.leanback.app.GuidedStepSupportFragment;

import com.android.vending.billing.InAppBillingService;
import com.cyrovik.license.billing.LicensePurchase;
import com.cyrovik.settings.HiddenSettings;
import com.cyrovik.settings.SettingsStore;
import com.cyrovik.ui.account.CheckPasswordActivity;
import com.cyrovik.ui.tv.license.LicenseTvActivity;

import com.cyrovik.antivirus.lib.ui.selectfile.SelectFileActivity;
import com.cyrovik.antivirus.lib.ui.settings.ScannerFragment;
import com.cyrovik.antivirus.lib.ui.settings.SpiderFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import unnamed.AppSettings;
import unnamed.GeneralExtraFragment;
import unnamed.R;
import unnamed.ResetDialogFragment;
import unnamed.ScanLayoutIds;
import unnamed.ScannerExtraFragment;
import unnamed.SettingsBackup;
import unnamed.SettingsFragment;

/** The phone settings: the list opens a page, the password check, the backup page's export and import, the reset and the enterprise switch. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest
{
	private static ProSettingsActivity open(String key)
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProSettingsActivity.class).putExtra("op:scr", key);
		ProSettingsActivity settings = Robolectric.buildActivity(ProSettingsActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return settings;
	}

	private static PreferenceFragment page(Activity settings)
	{
		return (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.fragment_container);
	}

	@Test
	public void theListOpensThePageThatIsClicked()
	{
		ProSettingsActivity settings = open(null);
		SettingsFragment.SettingsList list = (SettingsFragment.SettingsList) page(settings);
		assertEquals("Settings", settings.getTitle().toString());

		list.findPreference("pref_update").performClick(list.getPreferenceScreen());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(page(settings) instanceof ProUpdateFragment);
		assertEquals("Update", settings.getTitle().toString());
	}

	/** Clicks the entry under the key (list) or with the title (page) of the page in front; returns the page then in front. */
	private static PreferenceFragment click(Activity settings, Object keyOrTitle)
	{
		PreferenceScreen screen = page(settings).getPreferenceScreen();
		Preference entry = screen.findPreference(String.valueOf(keyOrTitle));
		for (int i = 0; entry == null; i++)
		{
			entry = settings.getString((Integer) keyOrTitle).equals(screen.getPreference(i).getTitle().toString()) ? screen.getPreference(i) : null;
		}
		entry.performClick(screen);
		shadowOf(Looper.getMainLooper()).idle();
		return page(settings);
	}

	@Test
	public void theGeneralPageOpensTheAppsSystemPageAndItsAdditionalSettings()
	{
		ProSettingsActivity settings = open(null);
		assertTrue(click(settings, "pref_general") instanceof ProGeneralFragment);
		click(settings, R.string.settings_app_details);
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
		assertTrue(click(settings, R.string.settings_addition_title) instanceof GeneralExtraFragment);
	}

	@Test
	public void theScannerPageOpensItsAdditionalSettings()
	{
		ProSettingsActivity settings = open(null);
		assertTrue(click(settings, "pref_scanner") instanceof ScannerFragment);
		assertTrue(click(settings, R.string.settings_addition_title) instanceof ScannerExtraFragment);
	}

	@Test
	public void theMonitorPageSwitchesTheMonitorAndItsGuardOffAndOn()
	{
		ProSettingsActivity settings = open(null);
		assertTrue(click(settings, "pref_mon") instanceof SpiderFragment);
		click(settings, R.string.settings_monitor);
		assertFalse(AppSettings.getInstance().isMonitoringEnabled());
		click(settings, R.string.settings_monitor);
		assertTrue(AppSettings.getInstance().isMonitoringEnabled());
		click(settings, R.string.settings_sysmon);
		assertTrue(AppSettings.getInstance().isRealtimeEnabled());
	}

	@Test
	public void withTheProtectionOnTheSettingsOpenAfterTheRightPassword()
	{
		// The check applies to a licensed program whose antitheft protection is on.
		InAppBillingService.setPaid(RuntimeEnvironment.getApplication());
		GuidedStepSupportFragment licence = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(
				Robolectric.buildActivity(LicenseTvActivity.class).setup().get().getSupportFragmentManager());
		licence.onGuidedActionClicked(licence.findActionById(3));
		HiddenSettings hidden = SettingsStore.getInstance().getSettings();
		hidden.isAntiTheftOn = true;
		hidden.password = "1234";
		AppSettings.getInstance().setMonitoringEnabled(false);

		ProSettingsActivity settings = open("pref_update");
		Intent asked = shadowOf(settings).getNextStartedActivityForResult().intent;
		assertEquals(CheckPasswordActivity.class.getName(), asked.getComponent().getClassName());
		assertEquals(null, page(settings));

		CheckPasswordActivity check = Robolectric.buildActivity(CheckPasswordActivity.class, asked).setup().get();
		EditText field = check.findViewById(R.id.check_password_edit);
		check.findViewById(R.id.check_password_ok).performClick();
		assertEquals(check.getString(R.string.check_password_empty), field.getError().toString());
		field.setText("123");
		check.findViewById(R.id.check_password_ok).performClick();
		assertEquals(check.getString(R.string.check_password_wrong), field.getError().toString());
		assertFalse(check.isFinishing());
		field.setText("1234");
		check.findViewById(R.id.check_password_ok).performClick();
		assertTrue(check.isFinishing());

		shadowOf(settings).receiveResult(asked, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(page(settings) instanceof ProUpdateFragment);
	}

	private static void answerYes()
	{
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Imports on the backup page: its import entry, yes to its question, then the file on the picker it starts for request 239. */
	private static void importFrom(ProSettingsActivity settings, String name)
	{
		click(settings, R.string.settings_import);
		answerYes();
		ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(239, started.requestCode);
		Intent pick = started.intent;
		SelectFileActivity picker = Robolectric.buildActivity(SelectFileActivity.class, pick).setup().get();
		ListView files = (ListView) picker.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
		for (int i = 0; i < files.getCount(); i++)
		{
			if (name.equals(files.getItemAtPosition(i)))
			{
				files.performItemClick(null, i, i);
			}
		}
		assertTrue(picker.isFinishing());
		shadowOf(settings).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	@Test
	public void anExportedBackupIsImportedFromThePickedFileAndAnotherFileChangesNothing() throws Exception
	{
		// The backup page offers the import only to a licensed program.
		InAppBillingService.setPaid(RuntimeEnvironment.getApplication());
		LicensePurchase.buySubscription(RuntimeEnvironment.getApplication());
		ProSettingsActivity settings = open(null);
		assertTrue(click(settings, "pref_backup") instanceof BackupFragment);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
		prefs.edit().putBoolean("scan_joke", true).commit();
		click(settings, R.string.settings_export);
		answerYes();
		assertTrue(SettingsBackup.getDefaultFile(settings).exists());
		prefs.edit().putBoolean("scan_joke", false).commit();

		importFrom(settings, "settings.bak");
		assertTrue(prefs.getBoolean("scan_joke", false));
		assertEquals(settings.getString(R.string.settings_import_done), ShadowToast.getTextOfLatestToast());

		Files.write(new File(settings.getExternalFilesDir(null), "notes.txt").toPath(), "no backup".getBytes());
		importFrom(settings, "notes.txt");
		assertTrue(prefs.getBoolean("scan_joke", false));
		assertEquals(settings.getString(R.string.settings_backup_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theResetPageAsksThenResetsTheSettings() throws Exception
	{
		InAppBillingService.setPaid(RuntimeEnvironment.getApplication());
		LicensePurchase.buySubscription(RuntimeEnvironment.getApplication());
		ProSettingsActivity settings = open(null);
		assertTrue(click(settings, "pref_reset") instanceof ProResetFragment);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
		prefs.edit().putBoolean("scan_joke", true).commit();

		click(settings, R.string.settings_reset_title);
		ResetDialogFragment question = null;
		for (Fragment shown : settings.getSupportFragmentManager().getFragments())
		{
			if (shown instanceof ResetDialogFragment)
			{
				question = (ResetDialogFragment) shown;
			}
		}
		assertTrue(prefs.getBoolean("scan_joke", false));
		assertEquals(settings.getString(R.string.settings_reset_question), ((TextView) question.getView().findViewById(ScanLayoutIds.tv_dialog_message)).getText().toString());
		question.getView().findViewById(ScanLayoutIds.tv_dialog_positive).performClick();
		assertFalse(prefs.contains("scan_joke"));
	}

	@Test
	public void theEnterpriseSwitchStoresItsStateAndShowsTheEnterpriseMode()
	{
		ProSettingsActivity settings = open(null);
		CheckBoxPreference esSwitch = ((EsFragment) click(settings, "pref_es")).esCheckBox;
		assertTrue(esSwitch.isEnabled());
		assertFalse(esSwitch.isChecked());
		click(settings, R.string.settings_es);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean(esSwitch.getKey(), false));

		AppSettings.getInstance().setAgentModeEnabled(true);
		assertTrue(((EsFragment) page(open("pref_es"))).esCheckBox.isChecked());
	}
}
