package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ToolbarFragmentActivityTest
{
	public static class Page extends Fragment
	{
	}

	public static class Screen extends ToolbarFragmentActivity
	{
		@Override
		public Fragment createFragment()
		{
			return new Page();
		}

		@Override
		public boolean isNavigationEnabled()
		{
			return true;
		}
	}

	@Test
	public void hostsItsFragmentUnderTheClassNameAndHonoursAnyUpHookName()
	{
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		Fragment page = screen.getSupportFragmentManager().findFragmentByTag(Page.class.getName());
		assertTrue(page instanceof Page);
		assertSame(page, screen.getFragment());
		assertNotEquals(0, screen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
	}

	@Test
	public void confirmDialogAnswerReachesAListenerOfEitherName()
	{
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		boolean[] answer = new boolean[2];
		ConfirmDialog dialog = ConfirmDialog.newInstance(0, StringIds.error_message);
		dialog.setConfirmListener(new ConfirmDialog.ConfirmListener()
		{
			@Override
			public void onConfirmResult(ConfirmDialog d, boolean confirmed)
			{
				answer[0] = true;
				answer[1] = confirmed;
			}
		});
		PreferenceHelper.show(dialog, screen.getSupportFragmentManager(), "confirm");
		ShadowLooper.idleMainLooper();
		((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(true, answer[0]);
		assertEquals(true, answer[1]);
	}
}
