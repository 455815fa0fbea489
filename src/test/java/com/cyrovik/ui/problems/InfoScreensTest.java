package com.cyrovik.ui.problems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.app.GuidedStepSupportFragment;

import com.android.vending.billing.InAppBillingService;
import com.cyrovik.ui.about.AboutActivity;
import com.cyrovik.ui.tv.license.LicenseTvActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppComponent;
import unnamed.ParentalConfig;
import unnamed.R;

/** The about screen and the problem screens, which close once their problem is solved. */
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
}
