package com.cyrovik.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class FloatingActionMenuListLayoutTest
{
    @Test
    public void fabOpensTheMenuAndAnItemClickReachesTheScreen()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FloatingActionMenuListLayout menu = new FloatingActionMenuListLayout(activity, null);
        activity.setContentView(menu);
        menu.inflateMenu(R.menu.selection);
        List<MenuItem> clicked = new ArrayList<>();
        menu.setClickListener(clicked::add);

        menu.fab.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(FloatingActionMenuListLayout.State.OPENED, menu.state);
        assertEquals(1, menu.menuContainer.getChildCount());

        menu.menuEntries[0].view.performClick();
        assertEquals(R.id.actionDelete, clicked.get(0).getItemId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(FloatingActionMenuListLayout.State.CLOSED, menu.state);
    }
}
