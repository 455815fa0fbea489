package com.cyrovik.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ParentalConfig;

@RunWith(RobolectricTestRunner.class)
public class CompatTextViewTest
{
    @Test
    public void eachTextTakesItsOwnDirection()
    {
        ParentalConfig.setEnabled(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_SUPPORTS_RTL;
        CompatTextView view = new CompatTextView(activity, null);
        activity.setContentView(view);
        view.setText("\u05e9\u05dc\u05d5\u05dd");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TextView.TEXT_DIRECTION_RTL, view.getTextDirection());
        view.setText("hello");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TextView.TEXT_DIRECTION_LTR, view.getTextDirection());
    }
}
