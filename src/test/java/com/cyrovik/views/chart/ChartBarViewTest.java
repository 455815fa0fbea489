package com.cyrovik.views.chart;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.Pair;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChartBarViewTest
{
    ChartBarView chart;
    final List<RectF> bars = new ArrayList<>();

    // Records the rectangles drawn in the bar colour.
    final Canvas canvas = new Canvas(Bitmap.createBitmap(480, 400, Bitmap.Config.ARGB_8888))
    {
        @Override
        public void drawRect(RectF rect, Paint paint)
        {
            if (paint.getColor() == Color.BLUE) bars.add(new RectF(rect));
        }
    };

    @Before
    public void setUp()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        chart = new ChartBarView(activity, null);
        FrameLayout root = new FrameLayout(activity);
        root.addView(chart, new FrameLayout.LayoutParams(480, 400));
        activity.setContentView(root);
        chart.layout(0, 0, 480, 400);
        chart.setColors(new int[]{Color.BLUE, Color.GREEN});
    }

    static List<long[]> values(long... first)
    {
        List<long[]> list = new ArrayList<>();
        for (long v : first) list.add(new long[]{v, 0});
        return list;
    }

    static List<Pair<String, String>> labels(int count)
    {
        List<Pair<String, String>> list = new ArrayList<>();
        for (int i = 0; i < count; i++) list.add(new Pair<>(String.valueOf(i), "group"));
        return list;
    }

    // Bar top for a value, as the chart scales it: chartTop is the maximum, chartBottom zero.
    float top(long value)
    {
        return (int) ((chart.maxValue - value) / (float) chart.maxValue * chart.chartHeight) + chart.chartTop;
    }

    void touch(int action, float x, float y)
    {
        long now = SystemClock.uptimeMillis();
        chart.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void drawsEachValueAsABarOfItsHeight()
    {
        chart.setData(values(10, 20, 40, 0, 30), labels(5));
        chart.draw(canvas);

        int slot = (480 - ChartBarView.RIGHT_AXIS_WIDTH) / 5;
        long[] shown = {10, 20, 40, 30};
        int[] index = {0, 1, 2, 4};
        assertEquals(4, bars.size());
        for (int i = 0; i < 4; i++) {
            RectF bar = bars.get(i);
            assertEquals(index[i] * slot + slot / 4f, bar.left, 0.5f);
            assertEquals(top(shown[i]) + ChartBarView.BAR_CORNER_RADIUS, bar.top, 1f);
            assertEquals(chart.chartBottom, bar.bottom, 0.5f);
        }

        // without labels the same bars are drawn
        bars.clear();
        chart.setData(values(10, 20, 40, 0, 30), new ArrayList<>());
        chart.draw(canvas);
        assertEquals(4, bars.size());
    }

    @Test
    public void dragScrollsToLaterBars()
    {
        long[] first = new long[30];
        for (int i = 0; i < 30; i++) first[i] = i + 1;
        chart.setData(values(first), labels(30));
        chart.draw(canvas);
        int slot = ChartBarView.MIN_BAR_WIDTH;
        assertEquals(slot, chart.slotWidth);

        // a drag away from the selection line scrolls by the finger's distance
        touch(MotionEvent.ACTION_DOWN, 300, chart.chartBottom - 5);
        chart.onDrag(chart, DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED).build());
        chart.onDrag(chart, DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_LOCATION)
                .setX(300 - 2.5f * slot).setY(chart.chartBottom - 5).build());
        assertEquals((int) (-2.5f * slot), chart.scrollOffset);

        bars.clear();
        chart.draw(canvas);
        // the first bar drawn is the third value, half scrolled out on the left
        assertEquals(-slot / 2 + slot / 4f, bars.get(0).left, 1f);
        assertEquals(top(3) + ChartBarView.BAR_CORNER_RADIUS, bars.get(0).top, 1f);
    }

    @Test
    public void tapOnABarPutsTheSelectedLineAtItsTop()
    {
        chart.setData(values(10, 20, 40, 0, 30), labels(5));
        chart.draw(canvas);
        int slot = chart.slotWidth;

        touch(MotionEvent.ACTION_DOWN, slot + slot / 2f, chart.chartBottom - 5);
        assertEquals(20, chart.selectedValue);
        assertEquals((long) top(20), chart.selectedY);
    }
}
