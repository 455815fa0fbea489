package com.cyrovik.ui.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.HeaderItem;

import com.android.vending.billing.InAppBillingService;

import com.cyrovik.antivirus.lib.activities.EmptyActivity;
import com.cyrovik.antivirus.lib.ui.statistics.StatisticQuarantineTabActivity;
import com.cyrovik.ui.tv.license.LicenseTvActivity;
import com.cyrovik.ui.tv.permission.PermissionOnlyDialogsTvActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppComponent;
import unnamed.AppSettings;
import unnamed.CheckableAction;
import unnamed.ListRow;
import unnamed.ResetDialogFragment;
import unnamed.RestartCounter;
import unnamed.RowData;
import unnamed.ScanLayoutIds;
import unnamed.StringIds;
import unnamed.UpdateHandler;

@RunWith(RobolectricTestRunner.class)
public class MainTvActivityTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp()
	{
		// A device where everything is granted and the agreement accepted, unless a test says otherwise.
		AppSettings.getInstance().setTermsAccepted(true);
	}

	private ActivityController<MainTvActivity> launch(Intent intent)
	{
		ActivityController<MainTvActivity> controller = Robolectric.buildActivity(MainTvActivity.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	private ActivityController<MainTvActivity> launchFromLauncher()
	{
		Robolectric.buildActivity(EmptyActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		Intent main = shadowOf(app).getNextStartedActivity();
		return launch(main);
	}

	private static MainTvFragment fragment(Activity activity)
	{
		return (MainTvFragment) ((MainTvActivity) activity).getSupportFragmentManager().findFragmentById(ScanLayoutIds.fragmentContainer);
	}

	private static ListRow row(MainTvFragment fragment, String header)
	{
		for (int i = 0; i < fragment.rowsAdapter.size(); i++)
		{
			ListRow row = (ListRow) fragment.rowsAdapter.get(i);
			if (row.getHeaderItem().getName().equals(header))
			{
				return row;
			}
		}
		throw new AssertionError("no row " + header);
	}

	private static void click(MainTvFragment fragment, String header, String title)
	{
		ListRow row = row(fragment, header);
		for (int i = 0; i < row.getAdapter().size(); i++)
		{
			Object item = row.getAdapter().get(i);
			if (((CheckableAction) item).getTitle().equals(title))
			{
				fragment.onItemClicked(null, item, null, (RowData) row);
				return;
			}
		}
		throw new AssertionError("no card " + title);
	}

	private Intent nextStarted()
	{
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	private void drainStarted()
	{
		while (shadowOf(app).getNextStartedActivity() != null)
		{
		}
	}

	@Test
	public void homeScreenFromTheLauncherShowsItsRows()
	{
		MainTvFragment fragment = fragment(launchFromLauncher().get());

		List<String> headers = new ArrayList<>();
		for (int i = 0; i < fragment.rowsAdapter.size(); i++)
		{
			HeaderItem header = ((ListRow) fragment.rowsAdapter.get(i)).getHeaderItem();
			headers.add(header.getName());
		}
		assertEquals(List.of("Protection", "Scanner", "Firewall", "Helper", "Tools"), headers);
		assertEquals(3, row(fragment, "Scanner").getAdapter().size());
		assertEquals(3, row(fragment, "Firewall").getAdapter().size());
		// A key-licensed build shows the licence card among the six tools.
		assertEquals(6, row(fragment, "Tools").getAdapter().size());
		assertEquals("License", ((CheckableAction) row(fragment, "Tools").getAdapter().get(0)).getTitle());
	}

	@Test
	public void toolClicksSendTheirIntentsWithoutALicenceAndTheUpdateDialogReturnsToTheRows()
	{
		MainTvActivity activity = launch(new Intent(app, MainTvActivity.class)).get();
		drainStarted();

		click(fragment(activity), "Tools", "Statistics");
		Intent statistics = nextStarted();
		assertEquals(StatisticQuarantineTabActivity.class.getName(), statistics.getComponent().getClassName());
		assertEquals(0, statistics.getIntExtra("tab", -1));

		click(fragment(activity), "Tools", "Quarantine");
		assertEquals(1, nextStarted().getIntExtra("tab", -1));

		click(fragment(activity), "Tools", "Update");
		shadowOf(Looper.getMainLooper()).idle();
		unnamed.UpdateDialogs update = (unnamed.UpdateDialogs) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
		update.onGuidedActionClicked(update.findActionById(2));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(fragment(activity).getView().isAttachedToWindow());
		assertEquals(5, fragment(activity).rowsAdapter.size());
	}

	@Test
	public void theProtectionCardShowsTheLicenceBoughtMeanwhile()
	{
		ActivityController<MainTvActivity> controller = launch(new Intent(app, MainTvActivity.class)).pause();
		InAppBillingService.setPaid(app);
		LicenseTvActivity screen = Robolectric.buildActivity(LicenseTvActivity.class).setup().get();
		GuidedStepSupportFragment page = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(screen.getSupportFragmentManager());
		page.onGuidedActionClicked(page.findActionById(3));
		controller.resume();
		shadowOf(Looper.getMainLooper()).idle();

		TextView card = controller.get().findViewById(ScanLayoutIds.card_description);
		assertEquals(AppComponent.getInstance().getLicense().getStatusText(app), card.getText().toString());
	}

	@Test
	public void withoutALicenceCardsOutsideToolsOpenTheLicenceScreen()
	{
		MainTvActivity activity = launch(new Intent(app, MainTvActivity.class)).get();
		drainStarted();

		assertFalse(((CheckableAction) row(fragment(activity), "Scanner").getAdapter().get(0)).isEnabled());
		for (String[] card : new String[][]{{"Scanner", "Fast scan"}, {"Firewall", "Enable"}, {"Helper", "Helper"}})
		{
			click(fragment(activity), card[0], card[1]);
			assertEquals(LicenseTvActivity.class.getName(), nextStarted().getComponent().getClassName());
			assertNull(nextStarted());
		}
		// The licence card of Tools leads there too, while the other tools stay usable.
		click(fragment(activity), "Tools", "License");
		assertEquals(LicenseTvActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void intentsShowAMessageAskForAnUpdateAndOpenTheHelperRow()
	{
		ActivityController<MainTvActivity> controller = launch(new Intent(app, MainTvActivity.class).putExtra("message_id", StringIds.update_started));
		assertEquals(app.getString(StringIds.update_started), ShadowToast.getTextOfLatestToast());

		controller.newIntent(new Intent().putExtra("open_row", "helper"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, fragment(controller.get()).getSelectedPosition());

		controller.newIntent(new Intent("update_version"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(UpdateHandler.UPDATE_SERVICE, shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertTrue(controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof ResetDialogFragment);
	}

	@Test
	public void firstStartRunsTheStepsInOrderAndEndsOnTheHomeScreen()
	{
		AppSettings.getInstance().setTermsAccepted(false);
		AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
		shadowOf(appOps).setMode("android:manage_external_storage", Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
		ActivityController<MainTvActivity> controller = launch(new Intent(Intent.ACTION_MAIN).setClass(app, MainTvActivity.class));
		ShadowActivity main = shadowOf(controller.get());

		// 2: the missing file access is asked for.
		ShadowActivity.IntentForResult permissions = main.getNextStartedActivityForResult();
		assertEquals(PermissionOnlyDialogsTvActivity.class.getName(), permissions.intent.getComponent().getClassName());
		assertEquals(926, permissions.requestCode);
		shadowOf(appOps).setMode("android:manage_external_storage", Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
		main.receiveResult(permissions.intent, Activity.RESULT_OK, null);
		controller.pause().resume();

		// 3: the licence question, since there is no licence.
		ShadowActivity.IntentForResult license = main.getNextStartedActivityForResult();
		assertEquals(SupportTvActivity.class.getName(), license.intent.getComponent().getClassName());
		assertEquals(3, license.intent.getIntExtra("dial", 0));
		main.receiveResult(license.intent, Activity.RESULT_OK, null);
		controller.pause().resume();

		// 5: the library's agreement, once.
		AppSettings.getInstance().setTermsAccepted(true);
		controller.pause().resume();

		List<String> started = new ArrayList<>();
		for (Intent i; (i = main.getNextStartedActivity()) != null; )
		{
			started.add(0, i.getComponent().getShortClassName());
		}
		assertEquals(List.of(".ui.tv.permission.PermissionOnlyDialogsTvActivity", ".ui.tv.SupportTvActivity", ".ui.tv.terms.TermsTvActivity"), started);
		assertEquals(7, controller.get().navigator.getStep());
		assertFalse(controller.get().isFinishing());
	}

	@Test
	public void decliningTheLicenceQuestionClosesTheProgram()
	{
		ActivityController<MainTvActivity> controller = launch(new Intent(app, MainTvActivity.class));
		ShadowActivity.IntentForResult license = shadowOf(controller.get()).getNextStartedActivityForResult();
		assertEquals(633, license.requestCode);

		shadowOf(controller.get()).receiveResult(license.intent, Activity.RESULT_CANCELED, null);

		assertTrue(controller.get().isFinishing());
		assertEquals("SYSTEM", RestartCounter.getPrefs(app).getString("control_source", null));
	}

	@Test
	public void theStartUpQuestionsAnswerWithTheirResult()
	{
		SupportTvActivity license = Robolectric.buildActivity(SupportTvActivity.class, new Intent(app, SupportTvActivity.class).putExtra("dial", 3)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		dialog.findViewById(ScanLayoutIds.tv_dialog_positive).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Activity.RESULT_OK, shadowOf(license).getResultCode());
		assertTrue(license.isFinishing());

		// Removing the other edition: yes counts only once the package is gone.
		shadowOf(app.getPackageManager()).installPackage(packageInfo("com.cyrovik.lite"));
		SupportTvActivity delete = Robolectric.buildActivity(SupportTvActivity.class,
				new Intent(app, SupportTvActivity.class).putExtra("dial", 5).putExtra("pkg", "com.cyrovik.lite")).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(ScanLayoutIds.tv_dialog_positive).performClick();
		ShadowActivity.IntentForResult uninstall = shadowOf(delete).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_DELETE, uninstall.intent.getAction());
		shadowOf(app.getPackageManager()).deletePackage("com.cyrovik.lite");
		shadowOf(delete).receiveResult(uninstall.intent, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Activity.RESULT_OK, shadowOf(delete).getResultCode());
	}

	@Test
	public void aRestartBurstSkipsTheLicenceQuestion()
	{
		RestartCounter.getInstance().setRestartCount(6);
		ActivityController<MainTvActivity> controller = launch(new Intent(app, MainTvActivity.class));

		assertNull(shadowOf(controller.get()).getNextStartedActivity());
		assertEquals(7, controller.get().navigator.getStep());
	}

	@Test
	public void anotherInstalledEditionIsOfferedForRemovalFirst()
	{
		shadowOf(app.getPackageManager()).installPackage(packageInfo("com.cyrovik.lite"));
		ActivityController<MainTvActivity> controller = launch(new Intent(app, MainTvActivity.class));

		ShadowActivity.IntentForResult delete = shadowOf(controller.get()).getNextStartedActivityForResult();
		assertEquals(425, delete.requestCode);
		assertEquals(5, delete.intent.getIntExtra("dial", 0));
		assertEquals("com.cyrovik.lite", delete.intent.getStringExtra("pkg"));
	}

	private static android.content.pm.PackageInfo packageInfo(String name)
	{
		android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
		info.packageName = name;
		return info;
	}
}
