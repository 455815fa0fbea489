package com.cyrovik.ui.parentalcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.cyrovik.parentalcontrol.room.ParentalControlRoomDatabase;
import com.cyrovik.parentalcontrol.room.entries.GroupEntry;
import com.cyrovik.ui.beatifulRecycler.BeautifulRecyclerView;
import com.cyrovik.ui.parentalcontrol.apps.groups.ParentalChangeGroupActivity;
import com.cyrovik.ui.parentalcontrol.apps.main.ParentalGroupsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ChangeGroupFragment;
import unnamed.GroupsFragment;

/**
 * The groups screen and its editor: a new group is saved with the apps checked for it, the swipe
 * buttons edit and delete it.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupScreensTest
{
	@Test
	public void aGroupIsMadeWithItsAppsThenEditedAndDeletedFromItsSwipeButtons()
	{
		Application app = RuntimeEnvironment.getApplication();
		ResolveInfo game = new ResolveInfo();
		game.activityInfo = new ActivityInfo();
		game.activityInfo.packageName = "com.example.game";
		game.activityInfo.name = "com.example.game.Main";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), game);

		ParentalChangeGroupActivity editor = Robolectric.buildActivity(ParentalChangeGroupActivity.class).setup().get();
		ChangeGroupFragment form = (ChangeGroupFragment) editor.getFragment();
		form.nameEdit.setText("Games");
		form.appList.setItemChecked(0, true);
		form.save();
		assertTrue(editor.isFinishing());

		ParentalGroupsActivity groups = Robolectric.buildActivity(ParentalGroupsActivity.class).setup().get();
		GroupsFragment list = (GroupsFragment) groups.getFragment();
		assertEquals(1, list.list.getAdapter().getItemCount());
		GroupEntry saved = list.groups.get(0);
		ParentalControlRoomDatabase db = ParentalControlRoomDatabase.getInstance(app);
		assertEquals("com.example.game", db.getAppRuleDao().getApps(saved.id).get(0).packageName);
		db.close();

		list.onActionClick(0, BeautifulRecyclerView.ActionType.EDIT);
		Intent edit = shadowOf(app).getNextStartedActivity();
		assertEquals(saved.id, edit.getLongExtra("GroupId", -1));
		ChangeGroupFragment editing = (ChangeGroupFragment) Robolectric.buildActivity(ParentalChangeGroupActivity.class, edit).setup().get().getFragment();
		assertEquals("Games", editing.nameEdit.getText().toString());
		assertTrue(editing.appList.isItemChecked(0));

		list.onActionClick(0, BeautifulRecyclerView.ActionType.DELETE);
		assertEquals(0, list.list.getAdapter().getItemCount());
	}
}
