/*
 * Detail screen that asks the user to grant notification policy access. Its fragment fills the
 * shared problem layout with fixed notification texts and wires the action button to open the
 * notification-policy settings. The fragment re-checks the grant on each resume and finishes the
 * host once it holds.
 */
package com.cyrovik.ui.problems;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyrovik.accessibility_service.model.ScreenInfo;

import unnamed.BaseDetailActivity;
import unnamed.FilterManager;
import unnamed.LayoutIds;
import unnamed.PolicyChecks;
import unnamed.ScanLayoutIds;
import unnamed.StringIds;

public class NotificationPolicyProblemsActivity extends BaseDetailActivity
{
    public static class NotificationPolicyProblemsFragment extends Fragment implements View.OnClickListener
    {

        public static Fragment newInstance()
        {
            return new NotificationPolicyProblemsFragment();
        }

        @Override
        public void onClick(View v)
        {
            // The notification-policy settings action exists only from API 23 (M); below that the
            // click does nothing at all.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                // Tells the filter controller that a settings screen group is about to open,
                // before the settings intent is started.
                FilterManager.getInstance().getController().openGroup(2000L, ScreenInfo.ScreenGroup.Settings);
                try
                {
                    Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                    getActivity().startActivity(intent);
                }
                catch (ActivityNotFoundException anf)
                {
                    // If no activity handles the notification-policy settings intent, the general
                    // settings screen opens instead.
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    getActivity().startActivity(intent);
                }
            }
        }

        public final boolean shouldFinishActivity()
        {
            // Finish only while the host activity exists and notification policy is granted.
            return PolicyChecks.isNotificationPolicyGranted() && getActivity() != null;
        }


        @Override
        public void onResume()
        {
            super.onResume();
            // This check runs on every resume, including the first one, so returning from settings
            // with access granted closes the screen, and opening it while access is already
            // granted closes it at once.
            if (shouldFinishActivity())
            {
                getActivity().finish();
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState)
        {
            // Uses the same layout and view IDs as the location screen; only the detail texts
            // differ.
            View v = inflater.inflate(LayoutIds.PROBLEM_LAYOUT, container, false);

            ((TextView) v.findViewById(ScanLayoutIds.TITLE_TEXT)).setText(StringIds.TITLE);
            ((TextView) v.findViewById(ScanLayoutIds.DETAIL_TEXT)).setText(StringIds.NOTIFICATION_DETAIL);
            ((TextView) v.findViewById(ScanLayoutIds.EXTRA_TEXT)).setText(StringIds.NOTIFICATION_EXTRA);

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
        Fragment fragment = NotificationPolicyProblemsFragment.newInstance();
        return fragment;
    }
}
