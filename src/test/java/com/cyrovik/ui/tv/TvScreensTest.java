package com.cyrovik.ui.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Process;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidedAction;
import androidx.leanback.widget.GuidedDatePickerAction;

import com.cyrovik.ui.tv.base.activity.DialogTvActivity;
import com.cyrovik.ui.tv.license.LicenseTvActivity;
import com.cyrovik.ui.tv.permission.PermissionTvActivity;
import com.cyrovik.ui.tv.problems.ProblemsTvActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppSettings;
import unnamed.R;

/** The TV problems and dialog screens. */
@RunWith(RobolectricTestRunner.class)
public class TvScreensTest
{
	private static GuidedStepSupportFragment page(FragmentActivity screen)
	{
		return (GuidedStepSupportFragment) screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	@Test
	public void eachProblemOpensTheScreenThatSolvesIt()
	{
		Application app = RuntimeEnvironment.getApplication();
		app.getSystemService(AppOpsManager.class).setMode("android:manage_external_storage", Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
		ProblemsTvActivity screen = Robolectric.buildActivity(ProblemsTvActivity.class).setup().get();
		GuidedStepSupportFragment problems = page(screen);
		problems.onGuidedActionClicked(problems.findActionById(2));
		assertEquals(LicenseTvActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		problems.onGuidedActionClicked(problems.findActionById(1));
		assertEquals(PermissionTvActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theDialogHostAnswersWithTheButtonAndThePickedDate()
	{
		Application app = RuntimeEnvironment.getApplication();
		DialogTvActivity confirm = Robolectric.buildActivity(DialogTvActivity.class, DialogTvActivity.createIntent(app, 5).putExtra("message", "Delete?")).setup().get();
		assertEquals("Delete?", page(confirm).getGuidanceStylist().getDescriptionView().getText().toString());
		page(confirm).onGuidedActionClicked(page(confirm).findActionById(GuidedAction.ACTION_ID_CANCEL));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(confirm).getResultCode());
		assertTrue(confirm.isFinishing());

		DialogTvActivity date = Robolectric.buildActivity(DialogTvActivity.class, DialogTvActivity.createIntent(app, 7).putExtra("date", 86400000L * 100)).setup().get();
		page(date).onGuidedActionClicked(page(date).findActionById(GuidedAction.ACTION_ID_OK));
		Intent answer = shadowOf(date).getResultIntent();
		assertEquals(((GuidedDatePickerAction) page(date).findActionById(1)).getDate(), answer.getLongExtra("date", 0));
		assertTrue(answer.getBooleanExtra("end", false));

		// Started without a type, it closes at once.
		assertTrue(Robolectric.buildActivity(DialogTvActivity.class).setup().get().isFinishing());
	}

	@Test
	public void theServerMessageNamesTheServerOfTheSettings()
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.cyrovik.ui.tv.dialog.DialogTvActivity.class).putExtra("type", 1);
		com.cyrovik.ui.tv.dialog.DialogTvActivity screen = Robolectric.buildActivity(com.cyrovik.ui.tv.dialog.DialogTvActivity.class, intent).setup().get();
		GuidedStepSupportFragment message = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(screen.getSupportFragmentManager());
		assertTrue(message.getGuidanceStylist().getDescriptionView().getText().toString().contains(AppSettings.getInstance().getUpdateServer()));
		message.onGuidedActionClicked(message.findActionById(GuidedAction.ACTION_ID_OK));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theProtectionStatusOpensTheProblems()
	{
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ProtectionStatusTVFragment()).commitNow();
		host.findViewById(R.id.problems_button).performClick();
		assertEquals(ProblemsTvActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}
}
