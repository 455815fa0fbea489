package com.cyrovik.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatingActionSearchLayoutTest
{
    @Test
    public void searchReportsOpeningThenOpenedAndTheMenuFabFollows()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        FloatingActionSearchLayout search = new FloatingActionSearchLayout(activity, null);
        FloatingActionMenuListLayout menu = new FloatingActionMenuListLayout(activity, null);
        root.addView(menu);
        root.addView(search);
        activity.setContentView(root);
        List<FloatingActionSearchLayout.State> states = new ArrayList<>();
        List<String> queries = new ArrayList<>();
        search.setListener(new FloatingActionSearchLayout.SearchListener()
        {
            @Override
            public void onStateChanged(FloatingActionSearchLayout.State newState)
            {
                states.add(newState);
                menu.onSearchStateChanged(newState);
            }

            @Override
            public void onSearchChanged(String currentText) { queries.add(currentText); }
        });

        search.fab.performClick();
        assertEquals(Arrays.asList(FloatingActionSearchLayout.State.OPENING), states);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(FloatingActionSearchLayout.State.OPENED, states.get(1));
        assertTrue(menu.fab.isOrWillBeHidden());

        search.searchInput.setText("mail");
        assertEquals(Arrays.asList("mail"), queries);

        search.backIcon.performClick();
        assertEquals(FloatingActionSearchLayout.State.CLOSING, states.get(2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(FloatingActionSearchLayout.State.CLOSED, states.get(3));
        assertEquals("", search.getSearch());
        assertTrue(menu.fab.isOrWillBeShown());
    }
}
