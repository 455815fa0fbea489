package com.cyrovik.antivirus.lib.util.observ;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeakLiveDataTest
{
    @Test
    public void thePostedValuesApplyInTurn()
    {
        WeakLiveData<Object, String> data = new WeakLiveData<>("A");
        data.postValue(null, "B");
        data.postValue(null, "A");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("A", data.getValue());
    }
}
