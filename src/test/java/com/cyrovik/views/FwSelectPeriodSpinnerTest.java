package com.cyrovik.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.Period;

@RunWith(RobolectricTestRunner.class)
public class FwSelectPeriodSpinnerTest
{
    final List<Object> picked = new ArrayList<>();
    Activity activity;

    @Before
    public void setUp()
    {
        // the selection is static: start each test from "today"
        FwSelectPeriodSpinner.selectedPosition = 0;
        FwSelectPeriodSpinner.customPeriod = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    FwSelectPeriodSpinner show()
    {
        FwSelectPeriodSpinner spinner = new FwSelectPeriodSpinner(activity, null);
        activity.setContentView(spinner);
        spinner.setSelectPeriodListener(new FwSelectPeriodSpinner.PeriodSelectListener()
        {
            @Override
            public void onPeriodSelected(Period period) { picked.add(period); }

            @Override
            public void onCustomPeriodRequested() { picked.add("custom"); }
        });
        return spinner;
    }

    @Test
    public void givesThePickedPeriodAndAskedForCustomRange()
    {
        FwSelectPeriodSpinner spinner = show();
        assertEquals("Today", spinner.selectedText.getText().toString());

        spinner.performClick();
        assertTrue(spinner.popupWindow.isShowing());
        spinner.popupWindow.performItemClick(2);
        assertEquals(Period.week(), picked.get(0));
        assertEquals("Week", spinner.selectedText.getText().toString());

        spinner.performClick();
        spinner.popupWindow.performItemClick(4);
        assertEquals("custom", picked.get(1));
        Period range = Period.custom(86400 * 10, 86400 * 13);
        spinner.setCustomPeriod(range);
        assertEquals(range, picked.get(2));
        DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT);
        assertEquals(f.format(new Date(86400_000L * 10)) + " - " + f.format(new Date(86400_000L * 13 - 1)),
                spinner.selectedText.getText().toString());
    }

    @Test
    public void savedStateCrossesAParcelAndRestoresTheCustomRange()
    {
        FwSelectPeriodSpinner spinner = show();
        spinner.performClick();
        spinner.popupWindow.performItemClick(4);
        Period range = Period.custom(86400 * 20, 86400 * 21);
        spinner.setCustomPeriod(range);
        Parcelable state = spinner.onSaveInstanceState();

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(state, 0);
        parcel.setDataPosition(0);
        Parcelable read = parcel.readParcelable(FwSelectPeriodSpinner.class.getClassLoader());
        parcel.recycle();

        FwSelectPeriodSpinner.selectedPosition = 0;
        FwSelectPeriodSpinner.customPeriod = null;
        FwSelectPeriodSpinner restored = new FwSelectPeriodSpinner(activity, null);
        assertNull(FwSelectPeriodSpinner.customPeriod);
        restored.onRestoreInstanceState(read);
        restored.init();
        assertEquals(range, FwSelectPeriodSpinner.customPeriod);
        assertEquals(DateFormat.getDateInstance(DateFormat.SHORT).format(new Date(86400_000L * 20)),
                restored.selectedText.getText().toString());
    }
}
