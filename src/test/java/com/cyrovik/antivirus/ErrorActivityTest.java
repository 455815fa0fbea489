package com.cyrovik.antivirus;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.cyrovik.antivirus.lib.activities.CyroVikErrorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.ErrorIds;

@RunWith(RobolectricTestRunner.class)
public class ErrorActivityTest
{
	@Test
	public void errorTextIsShownAsToast()
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CyroVikErrorActivity.class).putExtra("text", "No space left");
		Robolectric.buildActivity(CyroVikErrorActivity.class, intent).setup();
		TextView text = ShadowToast.getLatestToast().getView().findViewById(ErrorIds.errorText);
		assertEquals("No space left", text.getText().toString());
	}
}
