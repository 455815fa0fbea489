package com.cyrovik.views.chart;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Pair;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.ScanLayoutIds;

@RunWith(RobolectricTestRunner.class)
public class ChartComponentViewTest
{
    final List<RectF> bars = new ArrayList<>();
    final Canvas canvas = new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888))
    {
        @Override
        public void drawRect(float left, float top, float right, float bottom, Paint paint)
        {
            if (paint.getColor() == Color.BLUE) bars.add(new RectF(left, top, right, bottom));
        }
    };

    @Test
    public void cardReportsIntervalsDrawsValuesAndScrollsByArrows()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChartComponentView card = new ChartComponentView(activity, null);
        activity.setContentView(card);
        card.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        card.layout(0, 0, 600, 400);
        List<Integer> intervals = new ArrayList<>();
        card.setOnIntervalListener(intervals::add);
        card.intervalGroup.check(ScanLayoutIds.INTERVAL_DAY);
        assertEquals(List.of(86400), intervals);

        List<long[]> values = new ArrayList<>();
        List<Pair<String, String>> texts = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            values.add(new long[]{i + 1, 0});
            texts.add(new Pair<>(String.valueOf(i), "day"));
        }
        card.setColors(new int[]{Color.BLUE, Color.GREEN});
        card.setValues(values);
        card.setXTexts(texts);
        ChartComponentBarView chart = card.chartView;
        chart.draw(canvas);
        RectF firstBar = bars.get(0);
        assertEquals(chart.barWidth / 4f, firstBar.left, 1);

        // the left arrow brings the next bar in, the right one goes back
        card.leftArrow.performClick();
        assertEquals(-chart.barWidth, chart.scrollOffset);
        bars.clear();
        chart.draw(canvas);
        assertEquals(chart.barWidth / 4f, bars.get(0).left, 1);
        assertEquals(firstBar.top - (firstBar.bottom - firstBar.top), bars.get(0).top, 1);
        card.rightArrow.performClick();
        assertEquals(0, chart.scrollOffset);
    }
}
