/*
 * Shows the "text" extra from the launching intent in a long, centered toast built from an
 * inflated custom layout, then sends the activity's task to the background so that only the toast
 * stays in view.
 */
package com.cyrovik.antivirus.lib.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.ErrorIds;
import unnamed.ErrorLayouts;

public class CyroVikErrorActivity extends Activity {
    public Toast errorToast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle b = this.getIntent().getExtras();

        final LayoutInflater inflater = getLayoutInflater();
        final View layout = inflater.inflate(ErrorLayouts.errorLayout, null);

        final TextView tv = (TextView) layout.findViewById(ErrorIds.errorText);
        tv.setText(b.getString("text"));

        // The toast is created with the application context, not this activity, so it does not
        // depend on the activity staying in front.
        errorToast = new Toast(getApplicationContext());
        errorToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        errorToast.setDuration(Toast.LENGTH_LONG);
        errorToast.setView(layout);
        errorToast.show();

        // Passing true moves the task back even when this activity is not the task's root.
        moveTaskToBack(true);
    }
}
