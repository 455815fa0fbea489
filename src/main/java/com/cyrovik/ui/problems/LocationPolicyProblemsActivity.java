/*
 * Detail screen that asks the user to grant the location policy. Its fragment fills a shared
 * problem layout and picks the detail message by SDK level and a parental config flag. The action
 * button reports the problem to the filter controller, then sends the user to this app's settings
 * page. On every resume the fragment checks the policy again and closes the host once it is
 * granted, so coming back from settings after granting it dismisses the screen.
 */
package com.cyrovik.ui.problems;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyrovik.antivirus.lib.util.MyContext;

import unnamed.BaseDetailActivity;
import unnamed.FilterManager;
import unnamed.LayoutIds;
import unnamed.ParentalConfig;
import unnamed.PolicyChecks;
import unnamed.ProblemReport;
import unnamed.ScanLayoutIds;
import unnamed.StringIds;

public class LocationPolicyProblemsActivity extends BaseDetailActivity
{
    /**
     * The fragment is both the view builder and the button's click listener.
     */
    public static class LocationPolicyProblemsFragment extends Fragment implements View.OnClickListener
    {

        public static Fragment newInstance()
        {
            return new LocationPolicyProblemsFragment();
        }

        @Override
        public void onClick(View v)
        {
            // The report is sent before settings opens, whether or not an activity is found for
            // the intent.
            FilterManager.getInstance().getController().report(new ProblemReport(ScanLayoutIds.PROBLEM_ID), true);

            try
            {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package URI makes the settings page open on this app's own detail page
                // instead of a list.
                intent.setData(Uri.parse("package:" + MyContext.getContext().getPackageName()));
                getActivity().startActivity(intent);
            }
            catch (ActivityNotFoundException anf)
            {
                // If no activity can handle the app detail intent, the general settings screen
                // opens instead.
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                getActivity().startActivity(intent);
            }
        }

        public final boolean shouldFinishActivity()
        {
            // True only once the policy is granted and the host activity is still present, so
            // finishing is never called on null.
            return PolicyChecks.isLocationPolicyGranted() && getActivity() != null;
        }

        @Override
        public void onResume()
        {
            super.onResume();
            // Also runs on the first resume, so a screen opened while the policy is already
            // granted closes right away.
            if (shouldFinishActivity())
            {
                getActivity().finish();
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState)
        {
            View v = inflater.inflate(LayoutIds.PROBLEM_LAYOUT, container, false);

            ((TextView) v.findViewById(ScanLayoutIds.TITLE_TEXT)).setText(StringIds.TITLE);

            TextView detailText = v.findViewById(ScanLayoutIds.DETAIL_TEXT);
            // Both conditions are needed: on API 29 and up with the restriction flag set, the
            // API-29 message is shown, while API 28, or API 29 without the flag, falls back to the
            // default message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ParentalConfig.isLocationAccessRestricted())
            {
                detailText.setText(StringIds.MESSAGE_API_29);
            }
            else
            {
                detailText.setText(StringIds.MESSAGE_DEFAULT);
            }

            ((TextView) v.findViewById(ScanLayoutIds.EXTRA_TEXT)).setText(StringIds.LOCATION_DETAIL);

            ((Button) v.findViewById(ScanLayoutIds.ACTION_BUTTON)).setText(StringIds.BUTTON_TEXT);
            // The fragment handles the click itself.
            v.findViewById(ScanLayoutIds.ACTION_BUTTON).setOnClickListener(this);

            return v;
        }
    }

    @Override
    public Fragment createFragment()
    {
        // Each call builds a new fragment with no arguments.
        Fragment fragment = LocationPolicyProblemsFragment.newInstance();
        return fragment;
    }
}
