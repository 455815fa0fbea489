package com.cyrovik.ui.problems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.app.GuidedStepSupportFragment;

import com.android.vending.billing.InAppBillingService;
import com.cyrovik.activities.SpaceActivity;
import com.cyrovik.antivirus.lib.ui.licagreement.LicenseAgreementActivity;
import com.cyrovik.ui.about.AboutActivity;
import com.cyrovik.ui.tv.license.LicenseTvActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppComponent;
import unnamed.ParentalConfig;
import unnamed.R;
import unnamed.RestartCounter;

/** The about, licence agreement and space screens, and the problem screens, which close once their problem is solved. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest
{
	@Test
	public void aboutShowsTheLicenceAndItsEndDateOrTheAgentOnAPhone()
	{
		Application app = RuntimeEnvironment.getApplication();
		ParentalConfig.setEnabled(true);
		InAppBillingService.setPaid(app);
		GuidedStepSupportFragment licence = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(
				Robolectric.buildActivity(LicenseTvActivity.class).setup().get().getSupportFragmentManager());
		licence.onGuidedActionClicked(licence.findActionById(3));

		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		TextView text = about.findViewById(R.id.about_license);
		assertEquals(View.VISIBLE, text.getVisibility());
		assertTrue(text.getText().toString(), text.getText().toString().endsWith(AppComponent.getInstance().getLicense().getExpiryDate(app)));

		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals(View.GONE, about.findViewById(R.id.about_license).getVisibility());
		assertTrue(((TextView) about.findViewById(R.id.about_agent_status)).getText().toString().endsWith(app.getString(R.string.about_agent_disconnected)));
	}

	@Test
	public void theLocationProblemOpensTheProgramsSettingsPageAndClosesOnceAllowed()
	{
		Application app = RuntimeEnvironment.getApplication();
		ActivityController<LocationPolicyProblemsActivity> controller = Robolectric.buildActivity(LocationPolicyProblemsActivity.class).setup();
		LocationPolicyProblemsActivity screen = controller.get();
		assertFalse(screen.isFinishing());
		screen.findViewById(R.id.problem_action).performClick();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());

		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		controller.pause().resume();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theNotificationProblemOpensTheDoNotDisturbAccessAndClosesOnceGiven()
	{
		ActivityController<NotificationPolicyProblemsActivity> controller = Robolectric.buildActivity(NotificationPolicyProblemsActivity.class).setup();
		NotificationPolicyProblemsActivity screen = controller.get();
		screen.findViewById(R.id.problem_action).performClick();
		assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());

		shadowOf(screen.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
		controller.pause().resume();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theParentalProblemStaysWhileParentalControlCannotWork()
	{
		ParentalConfig.setEnabled(true);
		ActivityController<ParentalProblemsActivity> controller = Robolectric.buildActivity(ParentalProblemsActivity.class).setup();
		assertFalse(controller.get().isFinishing());
		assertEquals(controller.get().getString(R.string.parental_control_title), ((TextView) controller.get().findViewById(R.id.title_text)).getText().toString());

		ParentalConfig.setEnabled(false);
		controller.pause().resume();
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void theLicenceAgreementShowsItsText()
	{
		LicenseAgreementActivity screen = Robolectric.buildActivity(LicenseAgreementActivity.class).setup().get();
		TextView text = (TextView) ((ViewGroup) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView()).getChildAt(0);
		assertEquals(screen.getString(R.string.terms_text), text.getText().toString());
	}

	@Test
	public void theSpaceMessageClosesTheScreenWithItAndIsSkippedWhenAsked()
	{
		SpaceActivity screen = Robolectric.buildActivity(SpaceActivity.class).setup().get();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains(screen.getString(R.string.space_name)));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());

		RestartCounter.getPrefs(screen).edit().putBoolean("skip_info", true).commit();
		assertTrue(Robolectric.buildActivity(SpaceActivity.class).setup().get().isFinishing());
	}
}
