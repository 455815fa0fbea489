package com.cyrovik.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class SwipeActionsContainerTest
{
    SwipeActionsContainer row;

    void touch(int action, float x)
    {
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 40, 0));
    }

    @Test
    public void leftSwipeRevealsButtonsAndATapReportsOne()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        row = new SwipeActionsContainer(activity, null);
        TextView content = new TextView(activity);
        row.addView(content);
        parent.addView(row, new FrameLayout.LayoutParams(400, 80));
        activity.setContentView(parent);
        row.setActionButtons(new SwipeActionsContainer.ActionButton(1, R.drawable.swipe_delete_icon, Color.RED),
                new SwipeActionsContainer.ActionButton(2, R.drawable.ic_arrow, Color.BLUE));
        shadowOf(Looper.getMainLooper()).idle();
        List<Integer> clicked = new ArrayList<>();
        row.setActionClickListener(button -> clicked.add(button.getActionId()));

        touch(MotionEvent.ACTION_DOWN, 380);
        touch(MotionEvent.ACTION_MOVE, 300);
        touch(MotionEvent.ACTION_MOVE, 180);
        touch(MotionEvent.ACTION_UP, 180);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(row.expanded);
        assertEquals(-160, content.getTranslationX(), 1);

        row.draw(new Canvas(Bitmap.createBitmap(400, 80, Bitmap.Config.ARGB_8888)));
        touch(MotionEvent.ACTION_DOWN, 350);
        touch(MotionEvent.ACTION_UP, 350);
        assertEquals(List.of(2), clicked);
    }
}
